/*
 * Client proxy for RagSqlLoader. Each call to discoverSqlFragments, ensureLoaded or toString is
 * forwarded to the instance the application context holds, looked up again through the bean found
 * by identifier in the constructor. Extending RagSqlLoader lets the proxy be injected as that
 * type.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

public class RagSqlLoader_ClientProxy extends RagSqlLoader implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public RagSqlLoader_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanId);
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private RagSqlLoader arc$delegate() {
        return (RagSqlLoader) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public List<String> discoverSqlFragments(String basePath, String explicitList) {
        // bean is null only while the RagSqlLoader constructor runs, before this subclass assigns
        // its fields. Calls made at that point use the inherited code.
        if (bean == null) {
            return super.discoverSqlFragments(basePath, explicitList);
        }
        return arc$delegate().discoverSqlFragments(basePath, explicitList);
    }

    @Override
    public void ensureLoaded(String absoluteSqlPath, String jdbcUrl, String user,
            int maxTokens, String embModel, String embDir, String explicitList) {
        if (bean == null) {
            super.ensureLoaded(absoluteSqlPath, jdbcUrl, user, maxTokens, embModel, embDir, explicitList);
        } else {
            // All seven arguments are forwarded in order. The proxy keeps no loading state of its
            // own, so repeated calls share whatever state the one real instance holds.
            arc$delegate().ensureLoaded(absoluteSqlPath, jdbcUrl, user, maxTokens, embModel, embDir, explicitList);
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
