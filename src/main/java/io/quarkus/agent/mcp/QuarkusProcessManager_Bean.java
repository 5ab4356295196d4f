/*
 * Describes the application-scoped QuarkusProcessManager bean to the ArC container, and covers
 * building, handing out and tearing down its instances. The constructor resolves the bean types
 * and prepares one reference provider for each injected field. create() runs the no-arg
 * constructor and then fills appLogEnabled, executor and gradleCmd, in that order, from those
 * providers. get(CreationalContext) returns the lazily built QuarkusProcessManager_ClientProxy,
 * which looks the real instance up through this bean's identifier. destroy() calls stopAll() on
 * the unwrapped instance before it releases the creational context.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.UncaughtExceptions;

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
import org.eclipse.microprofile.context.ManagedExecutor;
import org.jboss.logging.Logger;

public class QuarkusProcessManager_Bean implements InjectableBean, Supplier {

    /**
     * Bean types reported by getTypes(): the class loaded by name in the constructor, plus Object.
     */
    private final Set types;

    /**
     * Cached client proxy. It is volatile so that a proxy built on one thread is fully visible to
     * other threads.
     */
    private volatile QuarkusProcessManager_ClientProxy proxy;

    private QuarkusProcessManager_ClientProxy proxy() {
        // Reads the field once into a local. Two racing threads may each build a proxy, and the
        // last write wins. Either proxy works, because both resolve the same bean by identifier on
        // every call.
        QuarkusProcessManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new QuarkusProcessManager_ClientProxy("Yurw0j6oSxpbUooCZyOC3cXHRdQ");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Providers for appLogEnabled, executor and gradleCmd, in that order. create() calls get() on
     * each one to obtain an InjectableReferenceProvider.
     */
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier3;

    public QuarkusProcessManager_Bean(Supplier injectProviderSupplier1Value,
            Supplier injectProviderSupplier2Value,
            Supplier injectProviderSupplier3Value) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // With initialize=false, the class is loaded through the context class loader without
            // running its static initializers.
            Class<?> beanClass = Class.forName("io.quarkus.agent.mcp.QuarkusProcessManager", false, cl);
            this.types = Set.of(beanClass, Object.class);
            Set appLogEnabledQualifiers = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.app-log.enabled",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            // The full annotation set of the field adds @Inject, while the qualifier set holds
            // only the ConfigProperty literal.
            Set appLogEnabledAnnotations = new HashSet<>();
            appLogEnabledAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.app-log.enabled",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            appLogEnabledAnnotations.add(InjectLiteral.INSTANCE);
            Field injectionMember1 = Reflections.findField(QuarkusProcessManager.class, "appLogEnabled");
            // The required type is Optional<Boolean>, matching the field's generic type, so an
            // unset property can come back as an empty Optional.
            Type requiredType1 = new ParameterizedTypeImpl(Optional.class, new Type[] { Boolean.class }, null);
            // Wraps the first incoming supplier with this injection point's type, qualifiers,
            // annotations and field, so the provider knows the current injection point when it
            // produces the value.
            CurrentInjectionPointProvider currentInjectionPointProvider1 = new CurrentInjectionPointProvider(this,
                    injectProviderSupplier1Value, requiredType1, appLogEnabledQualifiers, appLogEnabledAnnotations, injectionMember1, -1, false);
            // FixedValueSupplier returns this one wrapper on every get().
            this.injectProviderSupplier1 = new FixedValueSupplier(currentInjectionPointProvider1);
            // The executor supplier is stored as passed, with no injection-point wrapper.
            this.injectProviderSupplier2 = injectProviderSupplier2Value;
            Set gradleCmdQualifiers = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.process.gradle-cmd",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Set gradleCmdAnnotations = new HashSet<>();
            gradleCmdAnnotations.add(InjectLiteral.INSTANCE);
            gradleCmdAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.process.gradle-cmd",
                    "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Field injectionMember2 = Reflections.findField(QuarkusProcessManager.class, "gradleCmd");
            Type requiredType2 = new ParameterizedTypeImpl(Optional.class, new Type[] { String.class }, null);
            // The third constructor argument feeds gradleCmd, while the second went straight to
            // executor.
            CurrentInjectionPointProvider currentInjectionPointProvider2 = new CurrentInjectionPointProvider(this,
                    injectProviderSupplier3Value, requiredType2, gradleCmdQualifiers, gradleCmdAnnotations, injectionMember2, -1, false);
            this.injectProviderSupplier3 = new FixedValueSupplier(currentInjectionPointProvider2);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public QuarkusProcessManager create(CreationalContext creationalContext) {
        try {
            // The fields are set only after construction, so the QuarkusProcessManager constructor
            // runs while all three are still unset.
            QuarkusProcessManager instance = new QuarkusProcessManager();
            try {
                InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier1.get();
                // A child creational context ties whatever the provider creates to this instance's
                // context, so creationalContext.release() in destroy() can clean it up.
                CreationalContextImpl childCreationalContext = CreationalContextImpl.child(injectProvider,
                        creationalContext);
                instance.appLogEnabled = (Optional) injectProvider.get(childCreationalContext);
            } catch (RuntimeException ex) {
                // The message carries the field's full signature, so a failure names the injection
                // point that broke. The fields after it are not attempted.
                throw new RuntimeException("Error injecting " + "java.util.Optional<java.lang.Boolean> "
                        + "io.quarkus.agent.mcp.QuarkusProcessManager.appLogEnabled", ex);
            }
            try {
                InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier2.get();
                CreationalContextImpl childCreationalContext = CreationalContextImpl.child(injectProvider,
                        creationalContext);
                instance.executor = (ManagedExecutor) injectProvider.get(childCreationalContext);
            } catch (RuntimeException ex) {
                throw new RuntimeException("Error injecting " + "org.eclipse.microprofile.context.ManagedExecutor "
                        + "io.quarkus.agent.mcp.QuarkusProcessManager.executor", ex);
            }
            try {
                InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier3.get();
                CreationalContextImpl childCreationalContext = CreationalContextImpl.child(injectProvider,
                        creationalContext);
                instance.gradleCmd = (Optional) injectProvider.get(childCreationalContext);
            } catch (RuntimeException ex) {
                throw new RuntimeException("Error injecting " + "java.util.Optional<java.lang.String> "
                        + "io.quarkus.agent.mcp.QuarkusProcessManager.gradleCmd", ex);
            }
            return instance;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }

    }

    public void destroy(QuarkusProcessManager instance, CreationalContext creationalContext) {
        try {
            // unwrap yields the underlying instance, so stopAll() runs on it directly.
            QuarkusProcessManager bean = (QuarkusProcessManager) ClientProxy.unwrap(instance);
            // Stopping comes before release, so dependents held in the creational context are
            // still live while the instance stops. If stopAll() throws, release() is skipped and
            // the error is only logged.
            bean.stopAll();
            creationalContext.release();
        } catch (Throwable e) {
            Logger logger = UncaughtExceptions.LOGGER;
            String message = "Error occurred while destroying instance of CLASS bean [types=[io.quarkus.agent.mcp.QuarkusProcessManager, java.lang.Object], qualifiers=[@Any, @Default], target=io.quarkus.agent.mcp.QuarkusProcessManager]";
            // Full stack trace only when debug logging is enabled
            if (!logger.isDebugEnabled()) {
                logger.error(message + ": " + e);
            } else {
                logger.error(message, e);
            }
        }
    }

    @Override
    public void destroy(Object instance, CreationalContext ctx) {
        destroy((QuarkusProcessManager) instance, ctx);
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Returns the shared proxy, not a new instance. The application context calls create() when it
     * needs a real instance.
     */
    @Override
    public QuarkusProcessManager get(CreationalContext creationalContext) {
        return proxy();
    }

    /**
     * The proxy looks the bean up by this identifier, and equals() compares on it.
     */
    @Override
    public String getIdentifier() {
        return "Yurw0j6oSxpbUooCZyOC3cXHRdQ";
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
        return QuarkusProcessManager.class;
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
        // Equality rests only on the identifier, so any InjectableBean that reports the same
        // identifier counts as equal.
        return "Yurw0j6oSxpbUooCZyOC3cXHRdQ".equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 501596659;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is rethrown
     * unchanged without being declared or wrapped. The method never returns. Its return type only
     * lets callers write throw rethrow(...), so final fields count as definitely assigned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
