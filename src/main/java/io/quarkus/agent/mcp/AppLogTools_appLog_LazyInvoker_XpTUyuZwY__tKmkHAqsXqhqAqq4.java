/*
 * Defers building the real appLog invoker, and its bean lookup, until the first invoke; any
 * throwable from it is rethrown unchanged, checked or not.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class AppLogTools_appLog_LazyInvoker_XpTUyuZwY__tKmkHAqsXqhqAqq4
    implements
          Invoker {

    @Override
    public Object invoke(Object target, Object[] args) {
        try {
            return AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4.get().invoke(target, args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
