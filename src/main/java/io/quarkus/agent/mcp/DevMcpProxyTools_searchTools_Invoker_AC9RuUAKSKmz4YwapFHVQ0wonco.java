/*
 * Calls DevMcpProxyTools.searchTools with args[0] and args[1] cast to String. The target comes
 * from the container on each call, and the instance argument is ignored. Because the provider is
 * the singleton bean, every call hits the same DevMcpProxyTools. get() shares one invoker, made on
 * first request.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.invoke.Invoker;

/**
 * Invoker for {@link io.quarkus.agent.mcp.DevMcpProxyTools#searchTools}.
 */
public class DevMcpProxyTools_searchTools_Invoker_AC9RuUAKSKmz4YwapFHVQ0wonco
        implements Invoker {
	/**
	 * Fetched by bean identifier when each invoker object is built, so the container must already
	 * be running.
	 */
	private final java.util.function.Supplier instance = (java.util.function.Supplier) io.quarkus.arc.Arc.requireContainer().bean("xonR2AWLnjOEwnIMNq07tNa8iHM");
	 
	private static final java.util.concurrent.atomic.AtomicReference INSTANCE = new java.util.concurrent.atomic.AtomicReference();

	public Object invoke(Object instance, Object[] args) {
		
		// A fresh context for each call, released whether searchTools returns or throws.
		jakarta.enterprise.context.spi.CreationalContext factoryCreationalContext = new io.quarkus.arc.impl.CreationalContextImpl<>(null);
	
		Object provider = this.instance.get();
		Object bean = ((io.quarkus.arc.InjectableReferenceProvider) provider).get(io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider) provider, factoryCreationalContext));
		Object ret;
		try {
			// args needs at least two elements, or an ArrayIndexOutOfBoundsException is thrown; a
			// non-String element causes a ClassCastException.
			ret = ((io.quarkus.agent.mcp.DevMcpProxyTools) bean).searchTools((java.lang.String) args[0],(java.lang.String) args[1]);
			factoryCreationalContext.release();
			return ret;
		} catch (java.lang.Throwable t) {
			factoryCreationalContext.release();
			throw t;
		}
	}

       /**
	* Returns a shared singleton invoker instance.
	*
	* @return a singleton instance of Invoker
	*/
	public static Invoker get() {
		Object ret = INSTANCE.get();

		if (ret == null) {
			// If threads race, compareAndSet keeps only the first instance, and every caller
			// returns that one.
			INSTANCE.compareAndSet(null, new DevMcpProxyTools_searchTools_Invoker_AC9RuUAKSKmz4YwapFHVQ0wonco());
			ret = INSTANCE.get();
		}

		return (Invoker) ret;
	}

       /**
	* Constructs a new instance.
	*/
	 DevMcpProxyTools_searchTools_Invoker_AC9RuUAKSKmz4YwapFHVQ0wonco() {
	}

}
