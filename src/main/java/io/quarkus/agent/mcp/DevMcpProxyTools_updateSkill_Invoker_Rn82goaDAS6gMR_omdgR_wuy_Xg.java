/*
 * Calls updateSkill on the DevMcpProxyTools instance supplied by the container, passing six array
 * elements cast to String, and returns the resulting ToolResponse. One shared invoker is built on
 * first use through get, and its constructor fixes which container bean supplies the target.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class DevMcpProxyTools_updateSkill_Invoker_Rn82goaDAS6gMR_omdgR_wuy_Xg implements Invoker {

    private final Supplier instance;

    public DevMcpProxyTools_updateSkill_Invoker_Rn82goaDAS6gMR_omdgR_wuy_Xg() {
        // The looked-up bean is stored as a Supplier whose result invoke casts to a reference
        // provider, so the identifier must resolve to a bean that supports both.
        this.instance = (Supplier) Arc.requireContainer().bean("xonR2AWLnjOEwnIMNq07tNa8iHM");
    }

    @Override
    public Object invoke(Object instance, Object[] args) {
        CreationalContextImpl creationalContext = new CreationalContextImpl<>(null);
        InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) this.instance.get();
        CreationalContextImpl beanCreationalContext = CreationalContextImpl.child(beanProvider, creationalContext);
        DevMcpProxyTools bean = (DevMcpProxyTools) beanProvider.get(beanCreationalContext);
        Object arg0 = args[0] ;
        Object arg1 = args[1] ;
        Object arg2 = args[2] ;
        Object arg3 = args[3] ;
        Object arg4 = args[4] ;
        Object arg5 = args[5] ;
        try {

            ToolResponse ret = bean.updateSkill((java.lang.String)arg0, (java.lang.String)arg1, (java.lang.String)arg2, (java.lang.String)arg3, (java.lang.String)arg4, (java.lang.String)arg5);
            // The context is released on both the normal and the throwing path, so anything
            // created for this call is let go either way.
            creationalContext.release();
            return ret;
        } catch (Throwable t) {
            creationalContext.release();
            throw t;
        }
    }

    private static final AtomicReference INSTANCE = new AtomicReference();

    public static Invoker get() {

        Object ret = INSTANCE.get();
        if (ret == null) {
          // If two threads race here, both may build an invoker, but compareAndSet keeps only the
          // first one stored, and the re-read makes both threads return that same instance.
          INSTANCE.compareAndSet(null, new DevMcpProxyTools_updateSkill_Invoker_Rn82goaDAS6gMR_omdgR_wuy_Xg());
          ret = INSTANCE.get();
        }
        return (Invoker) ret;

    }

}
