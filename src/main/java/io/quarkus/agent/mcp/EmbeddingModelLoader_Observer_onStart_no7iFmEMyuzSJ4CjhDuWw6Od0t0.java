/*
 * Lets the container deliver StartupEvent to EmbeddingModelLoader.onStart. The constructor loads
 * the event class to report as the observed type, and the supplier given to it yields the
 * declaring bean. On each notify the active application context supplies the existing instance, or
 * creates one, and onStart runs on it directly, without going through the client proxy.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class EmbeddingModelLoader_Observer_onStart_no7iFmEMyuzSJ4CjhDuWw6Od0t0 implements InjectableObserverMethod<Object> {

    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public EmbeddingModelLoader_Observer_onStart_no7iFmEMyuzSJ4CjhDuWw6Od0t0(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Class eventClass = null;
        try {
            // The event class is loaded without initializing it; a loading failure is rethrown as
            // is, even if checked.
            eventClass = Class.forName("io.quarkus.runtime.StartupEvent", false, classLoader);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        observedType = eventClass;
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return EmbeddingModelLoader.class;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        // Ties this observer to the EmbeddingModelLoader bean through the same identifier that
        // bean reports.
        return "4Q8Lk_nbYldC2CjN8CqunGSyM1U";
    }

    @Override
    public String toString() {
        return "Observer [method=io.quarkus.agent.mcp.EmbeddingModelLoader#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    @Override
    public void notify(EventContext eventContext) {
        Contextual declaringProvider = (Contextual) declaringProviderSupplier.get();
        Context context = Arc.requireContainer()
                .getActiveContext(ApplicationScoped.class);
        // With no active application context the event is dropped silently, and onStart is not
        // called.
        if (context == null) {
            return;
        }
        // The one-argument get returns only an existing instance, and the second call with a fresh
        // creational context creates it when none exists yet, so startup builds the loader
        // eagerly.
        Object instance = context.get(declaringProvider);
        if (instance == null) {
            instance = context.get(declaringProvider,
                    new CreationalContextImpl(declaringProvider));
        }
        ((EmbeddingModelLoader) instance).onStart(((StartupEvent) eventContext.getEvent()));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
