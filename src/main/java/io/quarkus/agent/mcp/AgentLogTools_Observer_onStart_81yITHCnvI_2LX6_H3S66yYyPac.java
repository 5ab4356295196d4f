/*
 * Delivers StartupEvent to AgentLogTools.onStart. On each notification it gets the declaring bean
 * from the supplier and looks for an active application context. It reuses the existing contextual
 * instance or creates one, then calls onStart on that instance directly rather than through the
 * client proxy. getDeclaringBeanIdentifier returns the same identifier string that
 * AgentLogTools_Bean reports.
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

public class AgentLogTools_Observer_onStart_81yITHCnvI_2LX6_H3S66yYyPac
    implements
          InjectableObserverMethod<Object> {

    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public AgentLogTools_Observer_onStart_81yITHCnvI_2LX6_H3S66yYyPac(Supplier supplier) {
        try {
            this.declaringProviderSupplier = supplier;
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Loaded by name, without initialization, through the thread's context class loader.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, classLoader);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return AgentLogTools.class;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return "IxYZNKu427A-A6G0FzFtRO_ZeYU";
    }

    @Override
    public String toString() {
        return "Observer [method=io.quarkus.agent.mcp.AgentLogTools#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    @Override
    public void notify(EventContext eventContext) {
        Contextual contextual = (Contextual) this.declaringProviderSupplier.get();
        Context context = Arc.requireContainer().getActiveContext(ApplicationScoped.class);
        // With no active application context the event is dropped without error and onStart never
        // runs.
        if (context == null) {
            return;
        }
        // The one-argument get only returns an existing instance; the two-argument form creates it
        // on first use.
        Object instance = context.get(contextual);
        if (instance == null) {
            instance = context.get(contextual, new CreationalContextImpl(contextual));
        }
        ((AgentLogTools) instance).onStart((StartupEvent) eventContext.getEvent());
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
