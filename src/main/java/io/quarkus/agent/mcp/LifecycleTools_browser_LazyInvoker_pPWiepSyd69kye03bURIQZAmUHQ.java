/*
 * Defers building the browser invoker, and its container lookup, until the first invoke and then
 * forwards each call. Any Throwable, checked or not, is rethrown unchanged.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_browser_LazyInvoker_pPWiepSyd69kye03bURIQZAmUHQ implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_browser_Invoker_pPWiepSyd69kye03bURIQZAmUHQ.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_browser_LazyInvoker_pPWiepSyd69kye03bURIQZAmUHQ.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
