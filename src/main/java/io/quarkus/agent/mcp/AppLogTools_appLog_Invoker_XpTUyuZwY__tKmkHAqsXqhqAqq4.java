/*
 * One shared invoker for AppLogTools.appLog. get stores a single instance, whose constructor looks
 * up the bean by identifier. invoke gets the singleton instance from that bean and calls appLog
 * with three arguments.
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
 * Calls appLog on the singleton instance. The target argument is ignored.
 */
public class AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4
    implements
          Invoker {

    private final Supplier instance;
    private static final AtomicReference INSTANCE = new AtomicReference();

    @Override
    public Object invoke(Object target, Object[] args) {
        CreationalContext creationalContext = new CreationalContextImpl(null);
        InjectableReferenceProvider provider = (InjectableReferenceProvider) this.instance.get();
        // AppLogTools_Bean returns the singleton instance itself, not a proxy, and creates it on
        // the first request.
        Object bean = provider.get(CreationalContextImpl.child(provider, creationalContext));
        try {
            // args must hold a String, a String, then an Integer. A wrong type throws
            // ClassCastException. Nulls pass through.
            return ((AppLogTools) bean).appLog((String) args[0], (String) args[1],
                    (Integer) args[2]);
        } finally {
            // Released in finally so the context is freed whether appLog returns or throws.
            creationalContext.release();
        }
    }

    public AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4() {
        this.instance = (Supplier) Arc.requireContainer().bean("sshJEGFIPkSU9F4tYvL2hLlP_88");
    }

    public static Invoker get() {
        Object invoker = INSTANCE.get();
        // Racing threads may each construct an invoker, but compareAndSet keeps the first and each
        // caller re-reads INSTANCE, so all share one.
        if (invoker == null) {
            INSTANCE.compareAndSet(null, new AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4());
            invoker = INSTANCE.get();
        }
        return (Invoker) invoker;
    }
}
