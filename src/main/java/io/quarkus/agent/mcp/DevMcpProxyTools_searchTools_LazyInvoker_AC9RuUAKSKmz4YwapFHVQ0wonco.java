/*
 * Forwards every invoke call unchanged to the shared searchTools invoker from
 * DevMcpProxyTools_searchTools_Invoker_AC9RuUAKSKmz4YwapFHVQ0wonco.get(), so creating this wrapper
 * does not touch the container.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Lazily delegates to the shared invoker instance.
 */
public class DevMcpProxyTools_searchTools_LazyInvoker_AC9RuUAKSKmz4YwapFHVQ0wonco
        implements Invoker {
	 
	public DevMcpProxyTools_searchTools_LazyInvoker_AC9RuUAKSKmz4YwapFHVQ0wonco() {
	}
	 
	public Object invoke(Object bean, Object[] args) {
		try {
			return 
					DevMcpProxyTools_searchTools_Invoker_AC9RuUAKSKmz4YwapFHVQ0wonco.get().invoke(bean, args)
			;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

 	/**
 	 * Throws any Throwable, checked ones included, without wrapping; the unchecked cast lets
 	 * invoke skip a throws clause.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}
}
