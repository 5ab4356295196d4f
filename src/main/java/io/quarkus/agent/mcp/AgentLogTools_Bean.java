/*
 * Describes the application-scoped AgentLogTools bean to the container. The constructor loads the
 * bean type and builds one injection-point provider for the Optional<Boolean> field logEnabled,
 * bound to config key agent-mcp.log.enabled. create builds a fresh instance and fills that field
 * from the provider. get with a creational context never returns that instance, only a lazily made
 * client proxy that finds the real one in the application scope on each call. Identity rests on
 * the identifier string alone.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class AgentLogTools_Bean
    implements
          InjectableBean,
          Supplier {

    private final Set types;
    private volatile AgentLogTools_ClientProxy proxy;
    private final Supplier injectProviderSupplier;

    /**
     * Reads the volatile field once into a local. Two racing threads may each build a proxy and
     * the last write wins, which does no harm because every proxy looks up the same bean by
     * identifier.
     */
    private AgentLogTools_ClientProxy proxy() {
        AgentLogTools_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new AgentLogTools_ClientProxy("IxYZNKu427A-A6G0FzFtRO_ZeYU");
            this.proxy = proxy;
        }
        return proxy;
    }

    public AgentLogTools_Bean(Supplier injectProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class type = Class.forName("io.quarkus.agent.mcp.AgentLogTools", false, classLoader);
            this.types = Set.of(type, Object.class);
            // Holds only the config qualifier. The annotations set below also carries @Inject, so it
            // is the full set of annotations on the field.
            Set qualifiers = Set
                    .of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.log.enabled",
                            "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Set annotations = new HashSet();
            annotations.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.log.enabled",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            annotations.add(InjectLiteral.INSTANCE);
            Field field = Reflections.findField(AgentLogTools.class, "logEnabled");
            Type requiredType = new ParameterizedTypeImpl(Optional.class, new Type[] { Boolean.class }, null);
            // Built once per bean with the config qualifier and the full annotation set, then
            // handed out through injectProviderSupplier each time create runs.
            this.injectProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectProviderSupplier,
                    requiredType, qualifiers, annotations, field, -1, false));
        } catch (Throwable throwable) {
            // rethrow throws the caught throwable itself, checked or not, without wrapping; its
            // RuntimeException return type only lets this line be written as a throw statement.
            throw rethrow(throwable);
        }
    }

    @Override
    public AgentLogTools create(CreationalContext creationalContext) {
        try {
            AgentLogTools agentLogTools;
            agentLogTools = new AgentLogTools();
            try {
                InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) injectProviderSupplier
                        .get();
                // The child creational context ties whatever the provider creates for this field
                // to the creation of this AgentLogTools instance.
                agentLogTools.logEnabled = (Optional) injectableReferenceProvider
                        .get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            } catch (RuntimeException exception) {
                // Wraps the failure with the field's full signature so the error names which
                // injection broke.
                throw new RuntimeException(
                        "Error injecting java.util.Optional<java.lang.Boolean> io.quarkus.agent.mcp.AgentLogTools.logEnabled",
                        exception);
            }
            return agentLogTools;
        } catch (Exception exception) {
            // Runtime exceptions, including the wrapped injection error above, pass through as
            // they are; a checked exception becomes a CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            throw new CreationException(exception);
        }
    }

    /**
     * The bean is its own Supplier: invokers fetch it by identifier, call get, and cast the result
     * to InjectableReferenceProvider.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Ignores the creational context and hands out the shared proxy; the container creates the
     * real instance through create when the proxy first needs it.
     */
    @Override
    public AgentLogTools get(CreationalContext creationalContext) {
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "IxYZNKu427A-A6G0FzFtRO_ZeYU";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return AgentLogTools.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof InjectableBean)) {
            return false;
        }
        InjectableBean bean = (InjectableBean) object;
        return "IxYZNKu427A-A6G0FzFtRO_ZeYU".equals(bean.getIdentifier());
    }

    /**
     * A constant, so all instances of this class hash alike, in line with equality that rests on
     * the identifier.
     */
    @Override
    public int hashCode() {
        return 1747496108;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
