/*
 * Delivers StartupEvent notifications to StartupObserver.onStart. notify() takes the declaring
 * bean from the supplier and finds the active application context. It reuses the instance already
 * held there or creates one, then calls onStart on that real instance instead of on a client
 * proxy. If no application context is active, this observer drops the event.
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

/**
 * Observer notification method:
 * <code>io.quarkus.agent.mcp.StartupObserver#onStart(io.quarkus.runtime.StartupEvent)</code>
 *
 */
public class StartupObserver_Observer_onStart_RlBVwy_kGCk_UKa1eDtjbikeIPo
        implements InjectableObserverMethod<Object> {

    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public StartupObserver_Observer_onStart_RlBVwy_kGCk_UKa1eDtjbikeIPo(Supplier declaringProviderSupplierValue) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplierValue;
            // The observed type is loaded by name without initialization. getObservedType()
            // reports it so the container can match StartupEvent.
            observedType = Class.forName("io.quarkus.runtime.StartupEvent", false,
                    Thread.currentThread().getContextClassLoader());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public Type getObservedType() {
        return observedType;
    }

    public Class getBeanClass() {
        return StartupObserver.class;
    }

    public String getDeclaringBeanIdentifier() {
        return "-ngadBbBX3nndEn7ruUCSCrXCiQ";
    }

    @Override
    public String toString() {
        return "Observer [method=io.quarkus.agent.mcp.StartupObserver#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    public void notify(EventContext ctx) {
        // The supplier has to yield the declaring bean as a Contextual. A bean descriptor whose
        // get() returns itself fits this.
        Contextual bean = (Contextual) declaringProviderSupplier.get();
        Context context = Arc.requireContainer().getActiveContext(ApplicationScoped.class);
        if (context == null) {
            // Context not active and normal scope - skip
            return;
        }
        // The first lookup passes no creational context and returns null when no instance exists
        // yet, so an existing instance is reused.
        Object beanInstance = context.get(bean);
        if (beanInstance == null) {
            // bean instance not created yet
            CreationalContextImpl creationalContext = new CreationalContextImpl(bean);
            // The new creational context belongs to the new instance. The context then runs the
            // bean's create(), which also injects the bean's fields.
            beanInstance = context.get(bean, creationalContext);
        }
        // The cast relies on the observed type being StartupEvent.
        StartupEvent event = (StartupEvent) ctx.getEvent();
        ((StartupObserver) beanInstance).onStart(event);
    }

    /**
     * Unchecked rethrow for constructor failures, such as StartupEvent failing to load.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
