/*
 * Delays building the restart invoker until the first invoke and then delegates to it. Thrown
 * exceptions, checked or not, pass through unwrapped.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_restart_LazyInvoker_bdU7jqgUNGlliHnL7dq2pNRIwlM implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_restart_Invoker_bdU7jqgUNGlliHnL7dq2pNRIwlM.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_restart_LazyInvoker_bdU7jqgUNGlliHnL7dq2pNRIwlM.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
