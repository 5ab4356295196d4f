/*
 * Creates the logs invoker only on the first invoke and then forwards each call. Any Throwable is
 * rethrown as is, without wrapping.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_logs_LazyInvoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_logs_Invoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_logs_LazyInvoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
