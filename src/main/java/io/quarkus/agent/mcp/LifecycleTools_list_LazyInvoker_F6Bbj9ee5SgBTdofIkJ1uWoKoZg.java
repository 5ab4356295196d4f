/*
 * Postpones creating the list invoker until the first invoke and then delegates to it. Throwables,
 * including checked ones, propagate unwrapped through sneakyThrow.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_list_LazyInvoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_list_Invoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_list_LazyInvoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
