/*
 * Forwards every invoke call unchanged to the shared callTool invoker from
 * DevMcpProxyTools_callTool_Invoker_p8ino9G7E5R_dsLsjJcNlHPcGEY.get(), so constructing this
 * wrapper touches no container state.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Lazily delegates to the shared invoker instance.
 */
public class DevMcpProxyTools_callTool_LazyInvoker_p8ino9G7E5R_dsLsjJcNlHPcGEY
        implements Invoker {
	 
	public DevMcpProxyTools_callTool_LazyInvoker_p8ino9G7E5R_dsLsjJcNlHPcGEY() {
	}
	 
	public Object invoke(Object bean, Object[] args) {
		try {
			return 
					DevMcpProxyTools_callTool_Invoker_p8ino9G7E5R_dsLsjJcNlHPcGEY.get().invoke(bean, args)
			;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

 	/**
 	 * Throws any Throwable, checked ones included, unwrapped; the unchecked cast spares invoke a
 	 * throws clause.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}
}
