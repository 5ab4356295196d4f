package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Calls appLog on the singleton instance. The obj argument is ignored.
 */
public class AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4
    implements
          Invoker {

    private final Supplier instance;
    private static final AtomicReference INSTANCE = new AtomicReference();

    @Override
    public Object invoke(Object obj, Object[] objArr) {
        // A fresh root context is created per call and released in finally, even when appLog
        // throws.
        CreationalContext creationalContext = new CreationalContextImpl(null);
        InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) this.instance.get();
        InjectableReferenceProvider unwrap = injectableReferenceProvider;
        Object obj2 = unwrap.get(CreationalContextImpl.child(unwrap, creationalContext));
        try {
            // objArr must hold a String, a String, then an Integer. A wrong type throws
            // ClassCastException. Nulls pass through.
            return ((AppLogTools) obj2).appLog((String) objArr[0], (String) objArr[1],
                    (Integer) objArr[2]);
        } finally {
            creationalContext.release();
        }
    }

    public AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4() {
        this.instance = (Supplier) Arc.requireContainer().bean("sshJEGFIPkSU9F4tYvL2hLlP_88");
    }

    public static Invoker get() {
        Object obj = INSTANCE.get();
        if (obj == null) {
            // Racing threads may each construct an invoker, but all of them return the one that
            // was stored first.
            INSTANCE.compareAndSet(null, new AppLogTools_appLog_Invoker_XpTUyuZwY__tKmkHAqsXqhqAqq4());
            obj = INSTANCE.get();
        }
        return (Invoker) obj;
    }
}
