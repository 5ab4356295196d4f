/*
 * Forwards every invoke call unchanged to the shared skills invoker from
 * DevMcpProxyTools_skills_Invoker_oHTiJ2sNVpOH8czA5B4nrUfNjDM.get(), so constructing this wrapper
 * needs no container.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Lazily delegates to the shared invoker instance.
 */
public class DevMcpProxyTools_skills_LazyInvoker_oHTiJ2sNVpOH8czA5B4nrUfNjDM
        implements Invoker {
	 
	public DevMcpProxyTools_skills_LazyInvoker_oHTiJ2sNVpOH8czA5B4nrUfNjDM() {
	}
	 
	public Object invoke(Object bean, Object[] args) {
		try {
			return 
					DevMcpProxyTools_skills_Invoker_oHTiJ2sNVpOH8czA5B4nrUfNjDM.get().invoke(bean, args)
			;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

 	/**
 	 * Throws any Throwable, checked ones included, unwrapped, so invoke declares no checked
 	 * exceptions.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}
}
