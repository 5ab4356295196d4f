/*
 * Describes the application-scoped RagSqlLoader bean to the ArC container. The constructor only
 * resolves the bean types. create() calls the no-arg constructor and injects nothing.
 * get(CreationalContext) hands out the lazily built RagSqlLoader_ClientProxy, which looks the real
 * instance up by identifier on each call.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class RagSqlLoader_Bean implements InjectableBean, Supplier {

    private final Set types;

    private volatile RagSqlLoader_ClientProxy proxy;

    private RagSqlLoader_ClientProxy proxy() {
        // Racing threads may each build a proxy. The volatile write publishes whichever one lands
        // last, and all of them resolve the same bean.
        RagSqlLoader_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new RagSqlLoader_ClientProxy("BgZtw2-Iw35MiLQusfAvvdEbEy4");
            this.proxy = proxy;
        }
        return proxy;
    }

    public RagSqlLoader_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Loads the class by name through the context class loader without initializing it. A
            // missing class aborts construction through rethrow().
            Class<?> beanClass = Class.forName("io.quarkus.agent.mcp.RagSqlLoader", false, cl);
            this.types = Set.of(beanClass, Object.class);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public RagSqlLoader create(CreationalContext creationalContext) {
        try {
            // With no fields to inject, creation is just the constructor. Its unchecked exceptions
            // pass through, and checked ones become CreationException.
            return new RagSqlLoader();
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }

    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public RagSqlLoader get(CreationalContext creationalContext) {
        // Callers get the shared proxy. The application context calls create() when the real
        // instance is first needed.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "BgZtw2-Iw35MiLQusfAvvdEbEy4";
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
        return RagSqlLoader.class;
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
        // Identity rests on the identifier string alone.
        return "BgZtw2-Iw35MiLQusfAvvdEbEy4".equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 971959580;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * Throws its argument unchecked through the generic cast, so constructor failures need no
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
