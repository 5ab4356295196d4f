/*
 * Forwards every invoke call unchanged to the shared installSkills invoker from
 * DevMcpProxyTools_installSkills_Invoker_V265_X0Mf59piUNdni_r80aoyfA.get(), so creating this
 * wrapper does not reach the container.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Lazily delegates to the shared invoker instance.
 */
public class DevMcpProxyTools_installSkills_LazyInvoker_V265_X0Mf59piUNdni_r80aoyfA
        implements Invoker {
	 
	public DevMcpProxyTools_installSkills_LazyInvoker_V265_X0Mf59piUNdni_r80aoyfA() {
	}
	 
	public Object invoke(Object bean, Object[] args) {
		try {
			return 
					DevMcpProxyTools_installSkills_Invoker_V265_X0Mf59piUNdni_r80aoyfA.get().invoke(bean, args)
			;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

 	/**
 	 * Throws any Throwable, checked ones too, without wrapping; the unchecked cast means invoke
 	 * declares no checked exceptions.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}
}
