/*
 * Describes DocSearchTools to the container as a singleton bean and builds its instance. The
 * constructor loads the bean class and wraps the four configuration suppliers so that each carries
 * its ConfigProperty key, default and target field. create then makes a bare DocSearchTools and
 * fills seven fields in a fixed order, wrapping any injection failure in an error that names the
 * field. Callers go through get(CreationalContext), which lets the singleton context keep one
 * instance, and the bean is identified and compared only by its identifier string.
 */
package io.quarkus.agent.mcp;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.inject.Singleton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class DocSearchTools_Bean implements InjectableBean, Supplier {

    /**
     * Holds exactly two types, the loaded DocSearchTools class and Object, so only those can be
     * used to look this bean up.
     */
    private final Set types;
    private final Supplier containerManagerSupplier, embeddingModelLoaderSupplier, mapperSupplier;
    /**
     * Each of these four yields a provider for a configuration value; the constructor replaces the
     * given suppliers with wrapped ones before create reads them.
     */
    private final Supplier minScoreSupplier, pgDatabaseSupplier, pgPasswordSupplier, pgUserSupplier;

    public DocSearchTools_Bean(
            Supplier containerManagerSupplier, Supplier embeddingModelLoaderSupplier,
            Supplier mapperSupplier, Supplier minScoreSupplier,
            Supplier pgDatabaseSupplier, Supplier pgPasswordSupplier,
            Supplier pgUserSupplier) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Class beanClass = null;
        try {
            // The class is loaded by name through the thread's context class loader without
            // running its static initializers; a failure is rethrown unchanged, even if checked.
            beanClass = Class.forName("io.quarkus.agent.mcp.DocSearchTools", false, classLoader);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        this.types = Set.of(beanClass, Object.class);
        this.containerManagerSupplier = containerManagerSupplier;
        this.embeddingModelLoaderSupplier = embeddingModelLoaderSupplier;
        this.mapperSupplier = mapperSupplier;
        // Wraps the min-score provider with an injection point of type double, qualified by key
        // agent-mcp.doc-search.min-score with default 0.82 and tied to the minScore field, so the
        // value source can see which field it fills.
        this.minScoreSupplier = new FixedValueSupplier(
                new CurrentInjectionPointProvider(this, minScoreSupplier,
                        double.class,
                        Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.min-score", "0.82")),
                        new HashSet(Arrays.asList(
                                new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.min-score", "0.82"),
                                InjectLiteral.INSTANCE)),
                        Reflections.findField(DocSearchTools.class, "minScore"), -1, false));
        // Same wrapping for pgDatabase, a String under key agent-mcp.doc-search.pg-database.
        this.pgDatabaseSupplier = new FixedValueSupplier(
                new CurrentInjectionPointProvider(this, pgDatabaseSupplier, java.lang.String.class,
                        Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-database", "quarkus")),
                        new HashSet(Arrays.asList(
                                new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-database", "quarkus"),
                                InjectLiteral.INSTANCE)),
                        Reflections.findField(DocSearchTools.class, "pgDatabase"), -1, false));
        // Same wrapping for pgPassword, under key agent-mcp.doc-search.pg-password.
        this.pgPasswordSupplier = new FixedValueSupplier(
                new CurrentInjectionPointProvider(this, pgPasswordSupplier, java.lang.String.class,
                        Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-password", "quarkus")),
                        new HashSet(Arrays.asList(
                                new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-password", "quarkus"),
                                InjectLiteral.INSTANCE)),
                        Reflections.findField(DocSearchTools.class, "pgPassword"), -1, false));
        // Same wrapping for pgUser, under key agent-mcp.doc-search.pg-user.
        this.pgUserSupplier = new FixedValueSupplier(
                new CurrentInjectionPointProvider(this, pgUserSupplier, java.lang.String.class,
                        Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-user", "quarkus")),
                        new HashSet(Arrays.asList(
                                new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-user", "quarkus"),
                                InjectLiteral.INSTANCE)),
                        Reflections.findField(DocSearchTools.class, "pgUser"), -1, false));
    }

    @Override
    public DocSearchTools create(CreationalContext creationalContext) {
        // The no-argument constructor runs first, and the fields are set afterward in order, so
        // code running in that constructor sees every injected field unset.
        DocSearchTools bean = new DocSearchTools();
        try {
            // Each dependency is fetched with a child of the given creational context, which ties
            // the dependency to this instance's creation.
            InjectableReferenceProvider provider = (InjectableReferenceProvider) containerManagerSupplier
                    .get();
            bean.containerManager = (ContainerManager) (provider.get(CreationalContextImpl.child(
                    provider, creationalContext)));
        } catch (RuntimeException runtimeException) {
            // A RuntimeException from the provider is wrapped in one naming the type and field, so
            // a failed start points at the exact injection.
            throw new RuntimeException(
                    "Error injecting io.quarkus.agent.mcp.ContainerManager io.quarkus.agent.mcp.DocSearchTools.containerManager",
                    runtimeException);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) embeddingModelLoaderSupplier
                    .get();
            bean.embeddingModelLoader = (EmbeddingModelLoader) (provider.get(
                    CreationalContextImpl.child(provider, creationalContext)));
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException(
                    "Error injecting io.quarkus.agent.mcp.EmbeddingModelLoader io.quarkus.agent.mcp.DocSearchTools.embeddingModelLoader",
                    runtimeException);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) mapperSupplier
                    .get();
            bean.mapper = (ObjectMapper) (provider.get(
                    CreationalContextImpl.child(provider, creationalContext)));
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException(
                    "Error injecting com.fasterxml.jackson.databind.ObjectMapper io.quarkus.agent.mcp.DocSearchTools.mapper",
                    runtimeException);
        }
        try {
            // The provider is read from the supplier twice here, once to call get and once as the
            // owner of the child context.
            Object value = ((InjectableReferenceProvider) minScoreSupplier.get())
                    .get(CreationalContextImpl.child(
                            (InjectableReferenceProvider) minScoreSupplier.get(),
                            creationalContext));
            // minScore is a primitive double, so a null result is replaced by 0.0 before unboxing;
            // without this the cast would throw NullPointerException.
            if (value == null) {
                value = 0.0;
            }
            bean.minScore = (double) value;
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException("Error injecting double io.quarkus.agent.mcp.DocSearchTools.minScore",
                    runtimeException);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) pgDatabaseSupplier
                    .get();
            bean.pgDatabase = (String) (provider.get(
                    CreationalContextImpl.child(provider, creationalContext)));
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException(
                    "Error injecting java.lang.String io.quarkus.agent.mcp.DocSearchTools.pgDatabase",
                    runtimeException);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) pgPasswordSupplier
                    .get();
            bean.pgPassword = (String) (provider.get(
                    CreationalContextImpl.child(provider, creationalContext)));
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException(
                    "Error injecting java.lang.String io.quarkus.agent.mcp.DocSearchTools.pgPassword",
                    runtimeException);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) pgUserSupplier
                    .get();
            bean.pgUser = (String) (provider
                    .get(CreationalContextImpl.child(provider, creationalContext)));
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.DocSearchTools.pgUser",
                    runtimeException);
        }
        return bean;
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public DocSearchTools get(CreationalContext creationalContext) {
        return (DocSearchTools) Arc.requireContainer().getActiveContext(Singleton.class)
                .get(this, new CreationalContextImpl(this));
    }

    @Override
    public String getIdentifier() {
        // This identifier is what invokers pass to the container to find this bean, and equals
        // compares on it.
        return "_W3KQUlk-8D3dcCXXd_hQf_SoDo";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Class getBeanClass() {
        return DocSearchTools.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean reporting the same identifier counts as equal, even if it is a
        // different object or class.
        return "_W3KQUlk-8D3dcCXXd_hQf_SoDo".equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A fixed value, so every instance of this class hashes alike, matching equals on the
        // constant identifier.
        return -1583326149;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * The unchecked cast to T lets a checked throwable pass through without being declared or
     * wrapped; the RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
