/*
 * Describes the application-scoped EmbeddingModelLoader to the container. Instead of a real
 * instance, get(CreationalContext) hands out one lazily made client proxy, which resolves the real
 * instance on each call. create builds the plain instance with no fields injected, and identity
 * rests on a fixed identifier string.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;

import java.util.Set;
import java.util.function.Supplier;

public class EmbeddingModelLoader_Bean implements InjectableBean, Supplier {

    private final Set types;
    /**
     * volatile so that a proxy stored by one thread is seen fully built by others.
     */
    private volatile EmbeddingModelLoader_ClientProxy proxy;

    private EmbeddingModelLoader_ClientProxy proxy() {
        EmbeddingModelLoader_ClientProxy proxy = this.proxy;
        // Unsynchronized, so a race can build more than one proxy, with the last write kept; every
        // proxy carries the same bean identifier.
        if (proxy == null) {
            proxy = new EmbeddingModelLoader_ClientProxy("4Q8Lk_nbYldC2CjN8CqunGSyM1U");
            this.proxy = proxy;
        }
        return proxy;
    }

    public EmbeddingModelLoader_Bean() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Class beanClass = null;
        try {
            beanClass = Class.forName("io.quarkus.agent.mcp.EmbeddingModelLoader", false, classLoader);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        this.types = Set.of(beanClass, Object.class);
    }

    @Override
    public EmbeddingModelLoader create(CreationalContext creationalContext) {
        // Called by the application context when the instance is first needed; no injection or
        // post-construction steps run here.
        return new EmbeddingModelLoader();
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public EmbeddingModelLoader get(CreationalContext creationalContext) {
        // Returns the proxy instead of the instance, so injecting this bean does not create the
        // underlying EmbeddingModelLoader.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "4Q8Lk_nbYldC2CjN8CqunGSyM1U";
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
        return EmbeddingModelLoader.class;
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
        // Equality depends only on the identifier, the same one the proxy and observer use to find
        // this bean.
        return "4Q8Lk_nbYldC2CjN8CqunGSyM1U".equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 1562320835;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
