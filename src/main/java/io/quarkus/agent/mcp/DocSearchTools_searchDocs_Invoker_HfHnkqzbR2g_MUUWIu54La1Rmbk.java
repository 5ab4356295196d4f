/*
 * Calls searchDocs on the DocSearchTools singleton, found by its bean identifier, with a String,
 * an Integer and a String from the argument array, and returns the ToolResponse. A single shared
 * invoker is created lazily by get.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class DocSearchTools_searchDocs_Invoker_HfHnkqzbR2g_MUUWIu54La1Rmbk implements Invoker {

    private final Supplier instance;

    public DocSearchTools_searchDocs_Invoker_HfHnkqzbR2g_MUUWIu54La1Rmbk() {
        // This identifier matches DocSearchTools_Bean, whose get() returns itself, so invoke
        // receives that bean as the reference provider.
        this.instance = (Supplier) Arc.requireContainer().bean("_W3KQUlk-8D3dcCXXd_hQf_SoDo");
    }

    @Override
    public Object invoke(Object instance, Object[] args) {
        CreationalContextImpl creationalContext = new CreationalContextImpl<>(null);
        InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) this.instance.get();
        CreationalContextImpl beanCreationalContext = CreationalContextImpl.child(beanProvider, creationalContext);
        // The singleton context hands back the same DocSearchTools on every call, and the instance
        // parameter is not used; args needs indexes 0 to 2.
        DocSearchTools bean = (DocSearchTools) beanProvider.get(beanCreationalContext);
        Object arg0 = args[0] ;
        Object arg1 = args[1] ;
        Object arg2 = args[2] ;
        try {

            ToolResponse ret = bean.searchDocs((java.lang.String)arg0, (java.lang.Integer)arg1, (java.lang.String)arg2);
            // The context is released on both the success and the exception path.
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
          // When threads race, compareAndSet keeps the first stored invoker, and the re-read
          // returns that one to everyone.
          INSTANCE.compareAndSet(null, new DocSearchTools_searchDocs_Invoker_HfHnkqzbR2g_MUUWIu54La1Rmbk());
          ret = INSTANCE.get();
        }
        return (Invoker) ret;

    }

}
