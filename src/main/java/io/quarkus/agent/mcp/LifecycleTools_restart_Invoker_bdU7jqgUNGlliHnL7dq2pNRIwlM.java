/*
 * Calls LifecycleTools.restart with argument 0 cast to String. It resolves the bean on every call
 * via the descriptor found by identifier, and get() lazily shares one invoker.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LifecycleTools_restart_Invoker_bdU7jqgUNGlliHnL7dq2pNRIwlM implements Invoker {
   /**
    * Resolved at construction time, so the container must already be available.
    */
   private final Supplier instance = (Supplier)Arc.requireContainer().bean("1ERiCbQhOM0Wh8ygejfblP8LnUQ");
   private static final AtomicReference INSTANCE = new AtomicReference();

   /**
    * The root context is released in finally even if restart throws. target is ignored. An empty
    * arguments array raises ArrayIndexOutOfBoundsException, and a non-String first entry raises
    * ClassCastException.
    */
   public Object invoke(Object target, Object[] arguments) {
      CreationalContextImpl context = new CreationalContextImpl(null);
      Object provider = this.instance.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object tools = ((InjectableReferenceProvider)provider).get(childContext);
      Object first = arguments[0];
      try {
         return ((LifecycleTools)tools).restart((String)first);
      } finally {
         context.release();
      }
   }

   /**
    * Racing threads all end up with the instance stored first by compareAndSet.
    */
   public static Invoker get() {
      Object invoker = INSTANCE.get();
      if (invoker == null) {
         INSTANCE.compareAndSet(null, new LifecycleTools_restart_Invoker_bdU7jqgUNGlliHnL7dq2pNRIwlM());
         invoker = INSTANCE.get();
      }

      return (Invoker)invoker;
   }
}
