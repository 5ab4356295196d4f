/*
 * Stands in for the single QuarkusProcessManager instance. It extends that class so it can be
 * injected wherever the type is expected. Each overridden method forwards to the real instance,
 * which is fetched from the application context at the time of the call. The constructor resolves
 * the bean by identifier and takes the first context registered for the bean's scope.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class QuarkusProcessManager_ClientProxy extends QuarkusProcessManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public QuarkusProcessManager_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanId);
        // Takes the first context for the scope. Because bean.getScope() is called here, a null
        // bean makes construction fail, so bean can be null only while the superclass constructor
        // runs.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private QuarkusProcessManager arc$delegate() {
        // The delegate is resolved on each call and not cached, so a call reaches the instance the
        // context currently holds.
        return (QuarkusProcessManager) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        // Returns the real instance behind this proxy, resolved the same way as every forwarded
        // call.
        return arc$delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public QuarkusInstance getInstance(String id) {
        // bean is still unassigned while the superclass constructor runs, so calls made then fall
        // back to the inherited code.
        if (bean == null) {
            return super.getInstance(id);
        }
        return arc$delegate().getInstance(id);
    }

    @Override
    public Map<String, QuarkusInstance> listInstances() {
        if (bean == null) {
            return super.listInstances();
        }
        return arc$delegate().listInstances();
    }

    @Override
    public void restart(String id) {
        if (bean == null) {
            super.restart(id);
        } else {
            arc$delegate().restart(id);
        }
    }

    @Override
    public QuarkusInstance runningInstance(String id) {
        if (bean == null) {
            return super.runningInstance(id);
        }
        return arc$delegate().runningInstance(id);
    }

    @Override
    public Integer start(String moduleName, String baseUrl, Integer requestedPort, String gradleArgs) {
        if (bean == null) {
            return super.start(moduleName, baseUrl, requestedPort, gradleArgs);
        }
        return arc$delegate().start(moduleName, baseUrl, requestedPort, gradleArgs);
    }

    @Override
    public void stop(String id) {
        if (bean == null) {
            super.stop(id);
        } else {
            arc$delegate().stop(id);
        }
    }

    @Override
    public void stopAll() {
        // Through the proxy, stopAll() reaches the shared instance, which is the same method the
        // bean's destroy() calls on the unwrapped instance.
        if (bean == null) {
            super.stopAll();
        } else {
            arc$delegate().stopAll();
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
