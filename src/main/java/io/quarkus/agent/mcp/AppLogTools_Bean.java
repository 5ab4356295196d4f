/*
 * Describes the singleton-scoped AppLogTools bean to the container. create makes a new AppLogTools
 * and injects its processManager field from the provider given to the constructor. get with a
 * creational context asks the active Singleton context for the instance, so create runs only when
 * that context has none yet. Unlike the application-scoped bean there is no client proxy: callers
 * get the instance itself. Identity rests on the identifier string alone.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class AppLogTools_Bean
    implements
          InjectableBean,
          Supplier {

    private final Set types;
    private final Supplier injectProviderSupplier;

    public AppLogTools_Bean(Supplier injectProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class type = Class.forName("io.quarkus.agent.mcp.AppLogTools", false, classLoader);
            this.types = Set.of(type, Object.class);
            // Stored as given, unlike AgentLogTools_Bean, which wraps its provider; create calls
            // get on it for each new instance.
            this.injectProviderSupplier = injectProviderSupplier;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public AppLogTools create(CreationalContext creationalContext) {
        try {
            AppLogTools appLogTools;
            appLogTools = new AppLogTools();
            try {
                InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) injectProviderSupplier
                        .get();
                // The child creational context ties the injected QuarkusProcessManager reference
                // to this instance's creation.
                appLogTools.processManager = (QuarkusProcessManager) injectableReferenceProvider
                        .get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            } catch (RuntimeException exception) {
                throw new RuntimeException(
                        "Error injecting io.quarkus.agent.mcp.QuarkusProcessManager io.quarkus.agent.mcp.AppLogTools.processManager",
                        exception);
            }
            return appLogTools;
        } catch (Exception exception) {
            // Runtime exceptions, including the injection error above, pass through unchanged; a
            // checked exception becomes a CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            throw new CreationException(exception);
        }
    }

    /**
     * Returning itself lets invokers fetch this bean by identifier as a Supplier and use the
     * result as an InjectableReferenceProvider.
     */
    @Override
    public Object get() {
        return this;
    }

    @Override
    public AppLogTools get(CreationalContext creationalContext) {
        // The passed creational context is ignored; a fresh one owned by this bean goes to the
        // Singleton context for the case where it must create the instance.
        return (AppLogTools) Arc.requireContainer().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl(this));
    }

    @Override
    public String getIdentifier() {
        return "sshJEGFIPkSU9F4tYvL2hLlP_88";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Class getBeanClass() {
        return AppLogTools.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Any InjectableBean with the same identifier is equal, whatever its class.
        if (!(object instanceof InjectableBean)) {
            return false;
        }
        InjectableBean bean = (InjectableBean) object;
        return "sshJEGFIPkSU9F4tYvL2hLlP_88".equals(bean.getIdentifier());
    }

    @Override
    public int hashCode() {
        return -858154013;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
