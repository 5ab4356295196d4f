/*
 * Defers building the shared searchDocs invoker until the first call, then forwards every call to
 * it and rethrows any throwable as is, without wrapping.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

public class DocSearchTools_searchDocs_LazyInvoker_HfHnkqzbR2g_MUUWIu54La1Rmbk implements Invoker {

    @Override
    public Object invoke(Object instance, Object[] args) {
        try {

            return DocSearchTools_searchDocs_Invoker_HfHnkqzbR2g_MUUWIu54La1Rmbk.get().invoke(instance, args);
        } catch(Throwable t) { throw rethrow(t); }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
