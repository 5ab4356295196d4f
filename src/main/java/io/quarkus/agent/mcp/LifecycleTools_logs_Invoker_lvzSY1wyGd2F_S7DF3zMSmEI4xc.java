/*
 * Calls LifecycleTools.logs with argument 0 cast to String and argument 1 cast to Integer. It
 * resolves the bean per call through the descriptor found by identifier and shares one invoker via
 * get().
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LifecycleTools_logs_Invoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc implements Invoker {
   /**
    * Looked up at construction, so the container must be active then.
    */
   private final Supplier instance = (Supplier)Arc.requireContainer().bean("1ERiCbQhOM0Wh8ygejfblP8LnUQ");
   private static final AtomicReference INSTANCE = new AtomicReference();

   /**
    * A per-call root context is released in finally, even on failure. target is ignored. At least
    * two arguments are required, and a wrong element type raises ClassCastException; a null second
    * entry is passed on as null.
    */
   public Object invoke(Object target, Object[] arguments) {
      CreationalContextImpl context = new CreationalContextImpl(null);
      Object provider = this.instance.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object tools = ((InjectableReferenceProvider)provider).get(childContext);
      Object first = arguments[0];
      Object second = arguments[1];
      try {
         return ((LifecycleTools)tools).logs((String)first, (Integer)second);
      } finally {
         context.release();
      }
   }

   /**
    * compareAndSet keeps the first instance, so racing callers all return the same invoker.
    */
   public static Invoker get() {
      Object invoker = INSTANCE.get();
      if (invoker == null) {
         INSTANCE.compareAndSet(null, new LifecycleTools_logs_Invoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc());
         invoker = INSTANCE.get();
      }

      return (Invoker)invoker;
   }
}
