/*
 * Forwards each call to the shared updateSkill invoker, so that invoker and its container lookup
 * are built only on the first invoke; any throwable is rethrown unwrapped.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class DevMcpProxyTools_updateSkill_LazyInvoker_Rn82goaDAS6gMR_omdgR_wuy_Xg implements Invoker {

    @Override
    public Object invoke(Object instance, Object[] args) {
        try {

            return DevMcpProxyTools_updateSkill_Invoker_Rn82goaDAS6gMR_omdgR_wuy_Xg.get().invoke(instance, args);
        } catch(Throwable t) { throw rethrow(t); }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
