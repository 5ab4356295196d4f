/*
 * Calls LifecycleTools.start with four arguments, cast in order to String, String, Integer and
 * String. It resolves the bean per call through the descriptor found by identifier and shares one
 * invoker through get().
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LifecycleTools_start_Invoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg implements Invoker {
   /**
    * Evaluated when the invoker is built, which requires a running container.
    */
   private final Supplier instance = (Supplier)Arc.requireContainer().bean("1ERiCbQhOM0Wh8ygejfblP8LnUQ");
   private static final AtomicReference INSTANCE = new AtomicReference();

   /**
    * The per-call root context is released in finally whether or not start throws. target is
    * unused. Fewer than four arguments raises ArrayIndexOutOfBoundsException, and a mismatched
    * type such as a Long in position 2 raises ClassCastException.
    */
   public Object invoke(Object target, Object[] arguments) {
      CreationalContextImpl context = new CreationalContextImpl(null);
      Object provider = this.instance.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object tools = ((InjectableReferenceProvider)provider).get(childContext);
      Object first = arguments[0];
      Object second = arguments[1];
      Object third = arguments[2];
      Object fourth = arguments[3];
      try {
         return ((LifecycleTools)tools).start((String)first, (String)second, (Integer)third, (String)fourth);
      } finally {
         context.release();
      }
   }

   /**
    * Only the first instance stored by compareAndSet survives, and every caller returns it.
    */
   public static Invoker get() {
      Object invoker = INSTANCE.get();
      if (invoker == null) {
         INSTANCE.compareAndSet(null, new LifecycleTools_start_Invoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg());
         invoker = INSTANCE.get();
      }

      return (Invoker)invoker;
   }
}
