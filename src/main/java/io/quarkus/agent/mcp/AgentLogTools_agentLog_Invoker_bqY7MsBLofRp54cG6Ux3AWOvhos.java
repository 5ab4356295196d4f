/*
 * One shared invoker for AgentLogTools.agentLog. get stores a single instance, whose constructor
 * looks up the bean by identifier. invoke reaches the bean's client proxy and calls agentLog with
 * the two arguments.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Calls agentLog on the bean instance. The target argument is ignored.
 */
public class AgentLogTools_agentLog_Invoker_bqY7MsBLofRp54cG6Ux3AWOvhos
    implements
          Invoker {

    private final Supplier instance;
    private static final AtomicReference INSTANCE = new AtomicReference();

    @Override
    public Object invoke(Object target, Object[] args) {
        CreationalContext creationalContext = new CreationalContextImpl(null);
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.instance.get();
        // The bean supplies its client proxy, so the call reaches the current application-scoped
        // instance through it.
        Object bean = provider.get(CreationalContextImpl.child(provider, creationalContext));
        try {
            // args must hold a String, then an Integer. A wrong type throws ClassCastException.
            // Nulls pass through.
            return ((AgentLogTools) bean).agentLog((String) args[0], (Integer) args[1]);
        } finally {
            // Released in finally so the context is freed whether agentLog returns or throws.
            creationalContext.release();
        }
    }

    public AgentLogTools_agentLog_Invoker_bqY7MsBLofRp54cG6Ux3AWOvhos() {
        this.instance = (Supplier) Arc.requireContainer().bean("IxYZNKu427A-A6G0FzFtRO_ZeYU");
    }

    public static Invoker get() {
        Object invoker = INSTANCE.get();
        // Threads racing here may each construct an invoker, but compareAndSet keeps only the
        // first and every caller re-reads INSTANCE, so all get the same object.
        if (invoker == null) {
            INSTANCE.compareAndSet(null, new AgentLogTools_agentLog_Invoker_bqY7MsBLofRp54cG6Ux3AWOvhos());
            invoker = INSTANCE.get();
        }
        return (Invoker) invoker;
    }
}
