/*
 * Calls LifecycleTools.list with no parameters, resolving the bean on every call through the
 * descriptor found by identifier. get() lazily keeps one shared invoker.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LifecycleTools_list_Invoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg implements Invoker {
   /**
    * Evaluated at construction, so the container must be running when the first invoker is built.
    */
   private final Supplier instance = (Supplier)Arc.requireContainer().bean("1ERiCbQhOM0Wh8ygejfblP8LnUQ");
   private static final AtomicReference INSTANCE = new AtomicReference();

   /**
    * Neither target nor arguments is read, so an empty or null array works. The root context is
    * released in finally even when list throws.
    */
   public Object invoke(Object target, Object[] arguments) {
      CreationalContextImpl context = new CreationalContextImpl(null);
      Object provider = this.instance.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object tools = ((InjectableReferenceProvider)provider).get(childContext);
      try {
         return ((LifecycleTools)tools).list();
      } finally {
         context.release();
      }
   }

   /**
    * Under a race, compareAndSet keeps the first instance and all callers return it.
    */
   public static Invoker get() {
      Object invoker = INSTANCE.get();
      if (invoker == null) {
         INSTANCE.compareAndSet(null, new LifecycleTools_list_Invoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg());
         invoker = INSTANCE.get();
      }

      return (Invoker)invoker;
   }
}
