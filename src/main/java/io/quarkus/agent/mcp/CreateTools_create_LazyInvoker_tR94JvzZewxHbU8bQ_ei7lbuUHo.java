/*
 * Forwards every invoke call, with its bean and argument array unchanged, to the shared invoker
 * that CreateTools_create_Invoker_tR94JvzZewxHbU8bQ_ei7lbuUHo.get() returns, looked up anew on
 * each call.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Lazily delegates to the shared invoker instance.
 */
public class CreateTools_create_LazyInvoker_tR94JvzZewxHbU8bQ_ei7lbuUHo
        implements Invoker {
	 
	public CreateTools_create_LazyInvoker_tR94JvzZewxHbU8bQ_ei7lbuUHo() {
	}
	 
	public Object invoke(Object bean, Object[] args) {
		try {
			return 
					CreateTools_create_Invoker_tR94JvzZewxHbU8bQ_ei7lbuUHo.get().invoke(bean, args)
			;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

 	/**
 	 * Throws any Throwable, checked ones included, without wrapping; the unchecked cast to T lets
 	 * invoke avoid declaring checked exceptions.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}
}
