/*
 * Builds the start invoker lazily on the first invoke and then forwards each call. Any Throwable
 * propagates unchanged through sneakyThrow.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class LifecycleTools_start_LazyInvoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg implements Invoker {
   public Object invoke(Object target, Object[] arguments) {
      try {
         return LifecycleTools_start_Invoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg.get().invoke(target, arguments);
      } catch (Throwable thrown) {
         throw LifecycleTools_start_LazyInvoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg.sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
