/*
 * Waits until the first invoke to build the status invoker and then forwards each call. Checked
 * and unchecked throwables are rethrown without wrapping.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_status_LazyInvoker_uhqNyVSoY4dXLke2fcQlWy6_YuQ implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_status_Invoker_uhqNyVSoY4dXLke2fcQlWy6_YuQ.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_status_LazyInvoker_uhqNyVSoY4dXLke2fcQlWy6_YuQ.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
