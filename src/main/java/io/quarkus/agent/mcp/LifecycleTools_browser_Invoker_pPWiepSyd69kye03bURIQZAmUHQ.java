/*
 * Calls LifecycleTools.browser with the first two argument entries cast to String. It resolves the
 * bean on each call through the descriptor found by identifier, and get() keeps one shared
 * invoker.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LifecycleTools_browser_Invoker_pPWiepSyd69kye03bURIQZAmUHQ implements Invoker {
   /**
    * The lookup happens when the invoker is constructed, so the container must already be running
    * at that point.
    */
   private final Supplier instance = (Supplier)Arc.requireContainer().bean("1ERiCbQhOM0Wh8ygejfblP8LnUQ");
   private static final AtomicReference INSTANCE = new AtomicReference();

   /**
    * A root creational context is made per call and released in finally, so dependents created
    * while resolving the bean are released even if browser throws. target is unused. Fewer than
    * two arguments raises ArrayIndexOutOfBoundsException, and a non-String entry raises
    * ClassCastException.
    */
   public Object invoke(Object target, Object[] arguments) {
      CreationalContextImpl context = new CreationalContextImpl(null);
      Object provider = this.instance.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object tools = ((InjectableReferenceProvider)provider).get(childContext);
      Object first = arguments[0];
      Object second = arguments[1];
      try {
         return ((LifecycleTools)tools).browser((String)first, (String)second);
      } finally {
         context.release();
      }
   }

   /**
    * If threads race, compareAndSet stores only the first instance and every caller rereads and
    * returns that one.
    */
   public static Invoker get() {
      Object invoker = INSTANCE.get();
      if (invoker == null) {
         INSTANCE.compareAndSet(null, new LifecycleTools_browser_Invoker_pPWiepSyd69kye03bURIQZAmUHQ());
         invoker = INSTANCE.get();
      }

      return (Invoker)invoker;
   }
}
