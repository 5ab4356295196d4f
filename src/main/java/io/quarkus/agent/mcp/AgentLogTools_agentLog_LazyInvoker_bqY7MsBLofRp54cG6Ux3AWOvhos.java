/*
 * Defers building the real agentLog invoker, and its bean lookup, until the first invoke; any
 * throwable from it is rethrown unchanged, checked or not.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class AgentLogTools_agentLog_LazyInvoker_bqY7MsBLofRp54cG6Ux3AWOvhos
    implements
          Invoker {

    @Override
    public Object invoke(Object target, Object[] args) {
        try {
            return AgentLogTools_agentLog_Invoker_bqY7MsBLofRp54cG6Ux3AWOvhos.get().invoke(target, args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
