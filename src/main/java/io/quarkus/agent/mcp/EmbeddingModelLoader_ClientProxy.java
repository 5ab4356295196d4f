/*
 * Stands in for the application-scoped EmbeddingModelLoader wherever it is injected, passing each
 * call to the current instance in the application context. The constructor looks up the bean and
 * the first context registered for its scope once, and delegate asks that context for the instance
 * on every call, so creation waits until a method is actually used. Each override falls back to
 * the superclass while bean is still null.
 */
package io.quarkus.agent.mcp;

import dev.langchain4j.model.embedding.EmbeddingModel;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

/**
 * Client proxy for @ApplicationScoped io.quarkus.agent.mcp.EmbeddingModelLoader.
 */
public class EmbeddingModelLoader_ClientProxy extends EmbeddingModelLoader implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public EmbeddingModelLoader_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanId);
        // bean.getScope() would throw if the lookup returned null, so after this constructor
        // finishes bean is never null.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private EmbeddingModelLoader delegate() {
        // Fetches, or on first use creates, the single application-scoped instance from the stored
        // context on every call, so the proxy itself holds no instance.
        return (EmbeddingModelLoader) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public String getFailureMessage() {
        // bean is null only while the superclass constructor is running, before this constructor
        // assigns the field, so any call made then runs the superclass code on the proxy itself.
        if (bean == null) {
            return super.getFailureMessage();
        }
        return delegate().getFailureMessage();
    }

    @Override
    public EmbeddingModel getModel() {
        if (bean == null) {
            return super.getModel();
        }
        return delegate().getModel();
    }

    @Override
    public boolean isFailed() {
        if (bean == null) {
            return super.isFailed();
        }
        return delegate().isFailed();
    }

    @Override
    public boolean isReady() {
        if (bean == null) {
            return super.isReady();
        }
        return delegate().isReady();
    }

    @Override
    public void onStart(StartupEvent startupEvent) {
        if (bean == null) {
            super.onStart(startupEvent);
        } else {
            // Delegating means the startup handler runs on the real instance, not on this proxy.
            delegate().onStart(startupEvent);
        }
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return delegate().toString();
    }
}
