/*
 * Stands in for the application-scoped AgentLogTools: it extends that class and forwards every
 * overridden call to the current contextual instance. It resolves that instance through
 * ClientProxies from the bean and context found at construction. No instance is cached, so each
 * call looks it up again.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

public class AgentLogTools_ClientProxy extends AgentLogTools
    implements
          ClientProxy {

    private final InjectableBean bean;

    private final InjectableContext context;

    public AgentLogTools_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanId);
        // Takes the first context registered for the bean's scope.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private AgentLogTools delegate() {
        return (AgentLogTools) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return this.bean;
    }

    @Override
    public ToolResponse agentLog(String action, Integer lines) {
        // bean is still null while the superclass constructor runs, since final fields are set
        // afterwards; the inherited code then runs on the proxy itself.
        if (this.bean == null) {
            return super.agentLog(action, lines);
        }
        return delegate().agentLog(action, lines);
    }

    @Override
    public void onStart(StartupEvent startupEvent) {
        if (this.bean == null) {
            super.onStart(startupEvent);
        } else {
            delegate().onStart(startupEvent);
        }
    }

    @Override
    public String toString() {
        if (this.bean == null) {
            return super.toString();
        }
        return delegate().toString();
    }
}
