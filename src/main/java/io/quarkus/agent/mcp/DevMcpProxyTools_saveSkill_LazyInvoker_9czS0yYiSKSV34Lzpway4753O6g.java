/*
 * Forwards every invoke call unchanged to the shared saveSkill invoker from
 * DevMcpProxyTools_saveSkill_Invoker_9czS0yYiSKSV34Lzpway4753O6g.get(), so constructing this
 * wrapper needs no container.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Lazily delegates to the shared invoker instance.
 */
public class DevMcpProxyTools_saveSkill_LazyInvoker_9czS0yYiSKSV34Lzpway4753O6g
        implements Invoker {
	 
	public DevMcpProxyTools_saveSkill_LazyInvoker_9czS0yYiSKSV34Lzpway4753O6g() {
	}
	 
	public Object invoke(Object bean, Object[] args) {
		try {
			return 
					DevMcpProxyTools_saveSkill_Invoker_9czS0yYiSKSV34Lzpway4753O6g.get().invoke(bean, args)
			;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

 	/**
 	 * Throws any Throwable, checked ones included, unwrapped, so invoke needs no throws clause.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}
}
