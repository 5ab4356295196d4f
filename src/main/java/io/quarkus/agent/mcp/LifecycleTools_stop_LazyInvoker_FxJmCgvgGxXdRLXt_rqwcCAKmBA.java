/*
 * Defers creating the stop invoker until the first invoke and then delegates to it. Any Throwable,
 * checked or not, is rethrown unchanged.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_stop_LazyInvoker_FxJmCgvgGxXdRLXt_rqwcCAKmBA implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_stop_Invoker_FxJmCgvgGxXdRLXt_rqwcCAKmBA.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_stop_LazyInvoker_FxJmCgvgGxXdRLXt_rqwcCAKmBA.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
