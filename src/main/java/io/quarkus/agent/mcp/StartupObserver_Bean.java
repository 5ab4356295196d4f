/*
 * Describes the application-scoped StartupObserver bean to the ArC container. The constructor
 * resolves the bean types and keeps the single supplier for the containerManager field. create()
 * runs the no-arg constructor and then sets that field from the supplier's provider.
 * get(CreationalContext) returns the lazily built StartupObserver_ClientProxy, while get() returns
 * this descriptor itself.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class StartupObserver_Bean implements InjectableBean, Supplier {

    private final Set types;

    private volatile StartupObserver_ClientProxy proxy;

    private StartupObserver_ClientProxy proxy() {
        StartupObserver_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new StartupObserver_ClientProxy("-ngadBbBX3nndEn7ruUCSCrXCiQ");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Supplier of the provider for containerManager, stored as passed with no injection-point
     * wrapper.
     */
    private final Supplier injectProviderSupplier1;

    public StartupObserver_Bean(Supplier injectProviderSupplier1Value) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class<?> beanClass = Class.forName("io.quarkus.agent.mcp.StartupObserver", false, cl);
            this.types = Set.of(beanClass, Object.class);
            this.injectProviderSupplier1 = injectProviderSupplier1Value;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public StartupObserver create(CreationalContext creationalContext) {
        try {
            // containerManager is set after construction, so the StartupObserver constructor
            // cannot use it, but onStart can.
            StartupObserver instance = new StartupObserver();
            try {
                InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier1.get();
                // The child context ties any instance the provider creates to this bean's
                // creational context.
                CreationalContextImpl childCreationalContext = CreationalContextImpl.child(injectProvider,
                        creationalContext);
                instance.containerManager = (ContainerManager) injectProvider.get(childCreationalContext);
            } catch (RuntimeException ex) {
                // The message names the failing field, and the outer catch rethrows this
                // RuntimeException unchanged.
                throw new RuntimeException("Error injecting " + "io.quarkus.agent.mcp.ContainerManager "
                        + "io.quarkus.agent.mcp.StartupObserver.containerManager", ex);
            }
            return instance;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            // Only checked exceptions reach this line, and they are wrapped.
            throw new CreationException(e);
        }

    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public StartupObserver get(CreationalContext creationalContext) {
        // Returns the proxy rather than an instance. The onStart observer method reads the real
        // instance from the context directly instead.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "-ngadBbBX3nndEn7ruUCSCrXCiQ";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return StartupObserver.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // Equality is by identifier. The observer's getDeclaringBeanIdentifier() returns the same
        // string, which links the observer to this bean.
        return "-ngadBbBX3nndEn7ruUCSCrXCiQ".equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 1266867558;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * The generic cast lets the constructor rethrow any Throwable unchecked.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
