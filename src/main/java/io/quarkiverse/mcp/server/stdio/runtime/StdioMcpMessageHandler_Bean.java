/*
 * Registers StdioMcpMessageHandler with the ArC container as a singleton bean. The constructor
 * takes a supplier per injected dependency, resolves the bean's type set and wraps three injection
 * points locally: the config, the InitialCheck list and the McpMetrics Instance. create() unwraps
 * each supplier into a reference provider, gives each its own child creational context and passes
 * the results to the handler constructor in its declared parameter order. get(CreationalContext)
 * goes through the singleton context, so callers share one handler instead of each building a new
 * one.
 */
package io.quarkiverse.mcp.server.stdio.runtime;

import io.quarkiverse.mcp.server.runtime.ConnectionManager;
import io.quarkiverse.mcp.server.runtime.McpMetadata;
import io.quarkiverse.mcp.server.runtime.NotificationManagerImpl;
import io.quarkiverse.mcp.server.runtime.PromptCompletionManagerImpl;
import io.quarkiverse.mcp.server.runtime.PromptManagerImpl;
import io.quarkiverse.mcp.server.runtime.ResourceManagerImpl;
import io.quarkiverse.mcp.server.runtime.ResourceTemplateCompletionManagerImpl;
import io.quarkiverse.mcp.server.runtime.ResourceTemplateManagerImpl;
import io.quarkiverse.mcp.server.runtime.ResponseHandlers;
import io.quarkiverse.mcp.server.runtime.ToolManagerImpl;
import io.quarkiverse.mcp.server.runtime.config.McpServersRuntimeConfig;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ListProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.vertx.core.Vertx;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Singleton;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Acts both as the bean's metadata and lifecycle object (InjectableBean) and as a Supplier of
 * itself, so it can be handed to code that expects a supplier of the bean.
 */
public class StdioMcpMessageHandler_Bean implements InjectableBean, Supplier {

    /**
     * Unmodifiable set built once in the constructor and returned by getTypes; it fixes which
     * injection points this bean can satisfy.
     */
    private final Set types;

    /**
     * Unlike most supplier fields, this one wraps a provider built locally, so its get() returns
     * that provider no matter what the caller passed in.
     */
    private final Supplier configSupplier;

    private final Supplier connectionManagerSupplier;

    private final Supplier promptManagerSupplier;

    private final Supplier toolManagerSupplier;

    private final Supplier resourceManagerSupplier;

    private final Supplier promptCompletionManagerSupplier;

    private final Supplier resourceTemplateManagerSupplier;

    private final Supplier resourceTemplateCompletionManagerSupplier;

    private final Supplier notificationManagerSupplier;

    private final Supplier responseHandlersSupplier;

    /**
     * Built entirely in the constructor; no matching constructor parameter exists, because the
     * list is assembled from all InitialCheck beans at injection time.
     */
    private final Supplier initialChecksSupplier;

    private final Supplier mcpMetadataSupplier;

    private final Supplier vertxSupplier;

    /**
     * Also built locally; yields an Instance handle for McpMetrics, so the handler can look
     * metrics up lazily or find none.
     */
    private final Supplier metricsInstanceSupplier;

    /**
     * Takes twelve suppliers for a fourteen-argument handler constructor; the InitialCheck list
     * and the Instance handle have no supplier here and are created in this constructor.
     */
    public StdioMcpMessageHandler_Bean(Supplier configSupplier, Supplier connectionManagerSupplier,
            Supplier promptManagerSupplier, Supplier toolManagerSupplier, Supplier resourceManagerSupplier,
            Supplier promptCompletionManagerSupplier, Supplier resourceTemplateManagerSupplier,
            Supplier resourceTemplateCompletionManagerSupplier, Supplier notificationManagerSupplier,
            Supplier responseHandlersSupplier, Supplier mcpMetadataSupplier,
            Supplier vertxSupplier) {
        try {
            // Set.of rejects duplicates, so the three entries must stay distinct. Class.forName
            // with false loads each class through the context class loader without running its
            // static initializers. The parameterized entry lets the bean match McpMessageHandler
            // injection points typed with StdioMcpRequest.
            this.types = Set.of(
                    new ParameterizedTypeImpl(
                            Class.forName("io.quarkiverse.mcp.server.runtime.McpMessageHandler", false,
                                    Thread.currentThread().getContextClassLoader()),
                            new Type[] { Class.forName(
                                    "io.quarkiverse.mcp.server.stdio.runtime.StdioMcpMessageHandler$StdioMcpRequest",
                                    false, Thread.currentThread().getContextClassLoader()) },
                            null),
                    Class.forName("io.quarkiverse.mcp.server.stdio.runtime.StdioMcpMessageHandler", false,
                            Thread.currentThread().getContextClassLoader()),
                    Object.class);

            // The config is resolved through the current injection point (constructor parameter 0)
            this.configSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(
                    this, configSupplier,
                    Class.forName("io.quarkiverse.mcp.server.runtime.config.McpServersRuntimeConfig", false,
                            Thread.currentThread().getContextClassLoader()),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(),
                    Reflections.findConstructor(StdioMcpMessageHandler.class, McpServersRuntimeConfig.class,
                            ConnectionManager.class, PromptManagerImpl.class, ToolManagerImpl.class,
                            ResourceManagerImpl.class, PromptCompletionManagerImpl.class,
                            ResourceTemplateManagerImpl.class, ResourceTemplateCompletionManagerImpl.class,
                            NotificationManagerImpl.class, ResponseHandlers.class,
                            List.class, McpMetadata.class, Vertx.class, Instance.class),
                    0, false));
            // These providers are stored as given. Only the config, the list and the
            // Instance handle are wrapped here, because they depend on this bean or on its
            // constructor signature.
            this.connectionManagerSupplier = connectionManagerSupplier;
            // Each stored supplier must produce an InjectableReferenceProvider, since create()
            // casts every get() result to that type.
            this.promptManagerSupplier = promptManagerSupplier;
            this.toolManagerSupplier = toolManagerSupplier;
            this.resourceManagerSupplier = resourceManagerSupplier;
            this.promptCompletionManagerSupplier = promptCompletionManagerSupplier;
            this.resourceTemplateManagerSupplier = resourceTemplateManagerSupplier;
            this.resourceTemplateCompletionManagerSupplier = resourceTemplateCompletionManagerSupplier;
            this.notificationManagerSupplier = notificationManagerSupplier;
            this.responseHandlersSupplier = responseHandlersSupplier;
            // The 10 matches the index of the List parameter in the constructor signature
            // above. If parameters are reordered, update it together with that signature.
            this.initialChecksSupplier = new FixedValueSupplier(new ListProvider(
                    Class.forName("io.quarkiverse.mcp.server.InitialCheck", false,
                            Thread.currentThread().getContextClassLoader()),
                    new ParameterizedTypeImpl(
                            List.class,
                            new Type[] { Class.forName("io.quarkiverse.mcp.server.InitialCheck", false,
                                    Thread.currentThread().getContextClassLoader()) },
                            null),
                    Set.of(), null, null, null, 10, false, false));
            // Counting constructor parameters from 0: config 0, ConnectionManager 1 through
            // ResponseHandlers 9, List 10, McpMetadata 11, Vertx 12, Instance 13, which is where
            // the indices used in this constructor come from.
            this.mcpMetadataSupplier = mcpMetadataSupplier;
            this.vertxSupplier = vertxSupplier;
            // The 13 below matches the index of the Instance parameter in the
            // constructor signature. Any change to that signature must also update these numbers.
            this.metricsInstanceSupplier = new FixedValueSupplier(new InstanceProvider(
                    new ParameterizedTypeImpl(
                            Class.forName("jakarta.enterprise.inject.Instance", false,
                                    Thread.currentThread().getContextClassLoader()),
                            new Type[] { Class.forName("io.quarkiverse.mcp.server.runtime.McpMetrics", false,
                                    Thread.currentThread().getContextClassLoader()) },
                            null),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null,
                    13, false));
        } catch (Throwable throwable) {
            // rethrow lets a checked ClassNotFoundException from Class.forName escape unchanged,
            // without wrapping and without a throws clause on the constructor.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds one new handler. All providers and child contexts are obtained first, then every
     * reference is resolved inside the argument list, in the same order as the handler
     * constructor's parameters.
     */
    @Override
    public StdioMcpMessageHandler create(CreationalContext acquireCreationalContext) {
        try {
            // Supplier.get() here returns a provider, not the config itself; the actual value
            // comes later from configProvider.get with its child context.
            InjectableReferenceProvider configProvider = ((InjectableReferenceProvider) configSupplier.get());
            // Each dependency gets its own child of the handler's creational context, so dependent
            // objects created for it are tied to the handler's context and released with it.
            CreationalContextImpl configCreationalContext = CreationalContextImpl
                    .child(configProvider, acquireCreationalContext);
            InjectableReferenceProvider connectionManagerProvider = ((InjectableReferenceProvider) connectionManagerSupplier
                    .get());
            CreationalContextImpl connectionManagerCreationalContext = CreationalContextImpl
                    .child(connectionManagerProvider, acquireCreationalContext);
            InjectableReferenceProvider promptManagerProvider = ((InjectableReferenceProvider) promptManagerSupplier
                    .get());
            CreationalContextImpl promptManagerCreationalContext = CreationalContextImpl.child(promptManagerProvider,
                    acquireCreationalContext);
            InjectableReferenceProvider toolManagerProvider = ((InjectableReferenceProvider) toolManagerSupplier
                    .get());
            CreationalContextImpl toolManagerCreationalContext = CreationalContextImpl.child(toolManagerProvider,
                    acquireCreationalContext);
            InjectableReferenceProvider resourceManagerProvider = ((InjectableReferenceProvider) resourceManagerSupplier
                    .get());
            CreationalContextImpl resourceManagerCreationalContext = CreationalContextImpl.child(resourceManagerProvider,
                    acquireCreationalContext);
            InjectableReferenceProvider promptCompletionManagerProvider = ((InjectableReferenceProvider) promptCompletionManagerSupplier
                    .get());
            CreationalContextImpl promptCompletionManagerCreationalContext = CreationalContextImpl
                    .child(promptCompletionManagerProvider, acquireCreationalContext);
            InjectableReferenceProvider resourceTemplateManagerProvider = ((InjectableReferenceProvider) resourceTemplateManagerSupplier
                    .get());
            CreationalContextImpl resourceTemplateManagerCreationalContext = CreationalContextImpl
                    .child(resourceTemplateManagerProvider, acquireCreationalContext);
            InjectableReferenceProvider resourceTemplateCompletionManagerProvider = ((InjectableReferenceProvider) resourceTemplateCompletionManagerSupplier
                    .get());
            CreationalContextImpl resourceTemplateCompletionManagerCreationalContext = CreationalContextImpl
                    .child(resourceTemplateCompletionManagerProvider, acquireCreationalContext);
            InjectableReferenceProvider notificationManagerProvider = ((InjectableReferenceProvider) notificationManagerSupplier
                    .get());
            CreationalContextImpl notificationManagerCreationalContext = CreationalContextImpl
                    .child(notificationManagerProvider, acquireCreationalContext);
            InjectableReferenceProvider responseHandlersProvider = ((InjectableReferenceProvider) responseHandlersSupplier
                    .get());
            CreationalContextImpl responseHandlersCreationalContext = CreationalContextImpl
                    .child(responseHandlersProvider, acquireCreationalContext);
            // The list provider collects the InitialCheck beans, so the handler receives a List;
            // when there are none, the list comes back empty rather than failing.
            InjectableReferenceProvider initialChecksProvider = ((InjectableReferenceProvider) initialChecksSupplier.get());
            CreationalContextImpl initialChecksCreationalContext = CreationalContextImpl.child(initialChecksProvider,
                    acquireCreationalContext);
            InjectableReferenceProvider mcpMetadataProvider = ((InjectableReferenceProvider) mcpMetadataSupplier.get());
            CreationalContextImpl mcpMetadataCreationalContext = CreationalContextImpl
                    .child(mcpMetadataProvider, acquireCreationalContext);
            InjectableReferenceProvider vertxProvider = ((InjectableReferenceProvider) vertxSupplier.get());
            CreationalContextImpl vertxCreationalContext = CreationalContextImpl.child(vertxProvider, acquireCreationalContext);
            // This provider hands out the Instance handle itself; no McpMetrics bean is resolved
            // at this point, so creation does not fail when none exists.
            InjectableReferenceProvider metricsInstanceProvider = ((InjectableReferenceProvider) metricsInstanceSupplier
                    .get());
            CreationalContextImpl metricsInstanceCreationalContext = CreationalContextImpl
                    .child(metricsInstanceProvider, acquireCreationalContext);
            // Each cast must match the corresponding handler constructor parameter; a supplier
            // bound to the wrong type fails here with a ClassCastException, which passes through
            // the catch below unchanged.
            StdioMcpMessageHandler instance = new StdioMcpMessageHandler(
                    ((McpServersRuntimeConfig) configProvider.get(configCreationalContext)),
                    ((ConnectionManager) connectionManagerProvider.get(connectionManagerCreationalContext)),
                    ((PromptManagerImpl) promptManagerProvider.get(promptManagerCreationalContext)),
                    ((ToolManagerImpl) toolManagerProvider.get(toolManagerCreationalContext)),
                    ((ResourceManagerImpl) resourceManagerProvider.get(resourceManagerCreationalContext)),
                    ((PromptCompletionManagerImpl) promptCompletionManagerProvider
                            .get(promptCompletionManagerCreationalContext)),
                    ((ResourceTemplateManagerImpl) resourceTemplateManagerProvider
                            .get(resourceTemplateManagerCreationalContext)),
                    ((ResourceTemplateCompletionManagerImpl) resourceTemplateCompletionManagerProvider
                            .get(resourceTemplateCompletionManagerCreationalContext)),
                    ((NotificationManagerImpl) notificationManagerProvider.get(notificationManagerCreationalContext)),
                    ((ResponseHandlers) responseHandlersProvider.get(responseHandlersCreationalContext)),
                    ((List) initialChecksProvider.get(initialChecksCreationalContext)),
                    ((McpMetadata) mcpMetadataProvider.get(mcpMetadataCreationalContext)),
                    ((Vertx) vertxProvider.get(vertxCreationalContext)),
                    ((Instance) metricsInstanceProvider.get(metricsInstanceCreationalContext)));
            return instance;
        } catch (Exception e) {
            // Unchecked exceptions pass through as they are; checked ones thrown by a provider or
            // the handler constructor are wrapped in CreationException, the standard CDI signal
            // for a failed bean creation.
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            else
                throw new CreationException(e);
        }
    }

    /**
     * Supplier view of this object: it returns the bean itself, not a handler instance.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * The passed context is ignored; a fresh context owned by this bean is handed to the singleton
     * context, which returns the existing handler or, on first request, has this bean create one.
     */
    @Override
    public StdioMcpMessageHandler get(CreationalContext creationalContext) {
        return ((StdioMcpMessageHandler) Arc.requireContainer().getActiveContext(Singleton.class)
                .get(this, new CreationalContextImpl(this)));
    }

    /**
     * This value is the bean's identity: equals compares it, so it must stay the same literal as
     * the one used there.
     */
    @Override
    public String getIdentifier() {
        return "7eFRmpiaZR70dYe2zanLM5dQ3pg";
    }

    /**
     * Returns the set built in the constructor; it includes Object and the raw
     * StdioMcpMessageHandler class as well as the parameterized handler interface.
     */
    @Override
    public Set getTypes() {
        return types;
    }

    /**
     * Singleton is a pseudo-scope: injection points receive the handler directly, with no client
     * proxy, and one instance serves the whole container.
     */
    @Override
    public Class getScope() {
        return Singleton.class;
    }

    /**
     * Reports the handler class rather than this bean class, because the handler is what create()
     * instantiates.
     */
    @Override
    public Class getBeanClass() {
        return StdioMcpMessageHandler.class;
    }

    /**
     * Returning false keeps the bean eligible for resolution in every case; nothing in this class
     * turns it off.
     */
    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Two beans are equal when they report the same identifier, even if they are different
     * InjectableBean implementations.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Null and non-bean objects are ruled out first so that the cast below always succeeds.
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // The literal must match getIdentifier; otherwise an instance of this class would not
        // equal itself when reached through this comparison.
        return "7eFRmpiaZR70dYe2zanLM5dQ3pg".equals(((InjectableBean) obj).getIdentifier());
    }

    /**
     * A fixed hash agrees with equals for instances of this class, because all of them report the
     * same identifier.
     */
    @Override
    public int hashCode() {
        return -1029496280;
    }

    /**
     * The text format comes from the container's Beans helper, which keeps it uniform across
     * beans.
     */
    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as it is.
        // Declaring a RuntimeException return type lets callers write throw rethrow(...), which
        // tells the compiler the catch block never completes normally, so the final fields need no
        // assignment after it.
        throw (T) thrown;
    }

}
