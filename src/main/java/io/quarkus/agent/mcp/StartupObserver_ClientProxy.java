/*
 * Client proxy for StartupObserver. onStart and toString forward to the instance in the
 * application context, resolved through the bean looked up by identifier at construction.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

public class StartupObserver_ClientProxy extends StartupObserver implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public StartupObserver_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanId);
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private StartupObserver arc$delegate() {
        return (StartupObserver) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void onStart(StartupEvent ev) {
        // bean is null only during the superclass constructor. After that, every call goes to the
        // contextual instance, whose containerManager create() has already injected.
        if (bean == null) {
            super.onStart(ev);
        } else {
            arc$delegate().onStart(ev);
        }
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return arc$delegate().toString();
    }
}
