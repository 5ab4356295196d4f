/*
 * Lets the CDI container build, hand out and tear down the application-scoped ContainerManager.
 * The constructor wraps each of the six String configuration fields in a FixedValueSupplier around
 * a CurrentInjectionPointProvider, which carries the field's type, qualifiers and reflective
 * Field; the RagSqlLoader supplier is kept as passed. create() makes a ContainerManager and sets
 * its seven fields in order from those providers. get(CreationalContext) returns a lazily built
 * client proxy, not that instance. destroy() unwraps the instance, calls
 * releaseContainerReferences and releases the creational context, and logs any failure instead of
 * throwing it.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.UncaughtExceptions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.jboss.logging.Logger;

/**
 * Also a Supplier whose get() returns itself, so the bean can be passed wherever a supplier of it
 * is expected.
 */
public class ContainerManager_Bean implements InjectableBean, Supplier {

  /**
   * Holds two bean types: ContainerManager, loaded by name in the constructor, and Object.
   */
  private final Set types;
  /**
   * Volatile so a proxy written by one thread is seen fully built by others; if two threads race
   * in proxy(), each may build one and the last write wins, but both are built from the same
   * identifier.
   */
  private volatile ContainerManager_ClientProxy proxy;
  /**
   * Each config provider yields the InjectableReferenceProvider for the ContainerManager field of
   * the same name; create() calls get() on it, then get(context) for the value.
   */
  private final Supplier defaultImageTagProvider;
  private final Supplier imageProvider;
  private final Supplier imagePrefixProvider;
  private final Supplier pgDatabaseProvider;
  private final Supplier pgPasswordProvider;
  private final Supplier pgUserProvider;
  /**
   * Unlike the config providers, kept exactly as passed, with no injection-point wrapper.
   */
  private final Supplier ragSqlLoaderProvider;

  /**
   * Reads the volatile field once into a local, so the null check and the return see the same
   * value.
   */
  private ContainerManager_ClientProxy proxy() {
    ContainerManager_ClientProxy proxy = this.proxy;
    if (proxy == null) {
        // The identifier must equal getIdentifier(), because the proxy uses it to look this bean
        // up in the container.
        proxy = new ContainerManager_ClientProxy("oWfeMndOjPdl028O933pNeSPpKU");
        this.proxy = proxy;
    }
    return proxy;
  }

  /**
   * The parameters follow the field order, and each config supplier is wrapped with metadata
   * describing its target field. Any failure, checked or not, leaves through rethrow.
   */
  public ContainerManager_Bean(Supplier defaultImageTagSupplier, Supplier imageSupplier, Supplier imagePrefixSupplier, Supplier pgDatabaseSupplier, Supplier pgPasswordSupplier, Supplier pgUserSupplier, Supplier ragSqlLoaderSupplier) {
    try {
    // The false argument loads the class without initializing it, using the current thread's
    // context class loader.
    types = Set.of(Class.forName("io.quarkus.agent.mcp.ContainerManager", false, Thread.currentThread().getContextClassLoader()), Object.class);
    Set defaultImageTagQualifiers0;
    // The qualifier set holds the @ConfigProperty literal with its property name and default, here
    // "latest" when the property is unset. The second set holds every annotation on the field, so
    // it adds @Inject.
    defaultImageTagQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.image-tag", "latest"));
    Set defaultImageTagInjectQualifiers0;
    defaultImageTagInjectQualifiers0 = new HashSet<>();
    defaultImageTagInjectQualifiers0.add(InjectLiteral.INSTANCE);
    defaultImageTagInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.image-tag", "latest"));
    Field defaultImageTagField0;
    // The Field found by name is handed to the provider as the member being injected.
    defaultImageTagField0 = Reflections.findField(ContainerManager.class, "defaultImageTag");
    Type defaultImageTagType0;
    defaultImageTagType0 = String.class;
    // FixedValueSupplier makes every get() return this same provider object, so it is built once
    // per bean and not once per instance.
    defaultImageTagProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, defaultImageTagSupplier, defaultImageTagType0, defaultImageTagQualifiers0, defaultImageTagInjectQualifiers0, defaultImageTagField0, -1, false));
    Set imageQualifiers0;
    imageQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.image", "pgvector/pgvector:pg17"));
    Set imageInjectQualifiers0;
    imageInjectQualifiers0 = new HashSet<>();
    imageInjectQualifiers0.add(InjectLiteral.INSTANCE);
    imageInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.image", "pgvector/pgvector:pg17"));
    Field imageField0;
    imageField0 = Reflections.findField(ContainerManager.class, "image");
    Type imageType0;
    imageType0 = String.class;
    imageProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, imageSupplier, imageType0, imageQualifiers0, imageInjectQualifiers0, imageField0, -1, false));
    Set imagePrefixQualifiers0;
    imagePrefixQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.image-prefix", "ghcr.io/quarkusio/chappie-ingestion-quarkus"));
    Set imagePrefixInjectQualifiers0;
    imagePrefixInjectQualifiers0 = new HashSet<>();
    imagePrefixInjectQualifiers0.add(InjectLiteral.INSTANCE);
    imagePrefixInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.image-prefix", "ghcr.io/quarkusio/chappie-ingestion-quarkus"));
    Field imagePrefixField0;
    imagePrefixField0 = Reflections.findField(ContainerManager.class, "imagePrefix");
    Type imagePrefixType0;
    imagePrefixType0 = String.class;
    imagePrefixProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, imagePrefixSupplier, imagePrefixType0, imagePrefixQualifiers0, imagePrefixInjectQualifiers0, imagePrefixField0, -1, false));
    Set pgDatabaseQualifiers0;
    pgDatabaseQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-database", "quarkus"));
    Set pgDatabaseInjectQualifiers0;
    pgDatabaseInjectQualifiers0 = new HashSet<>();
    // Insertion order differs from the fields above, but these are sets, so the result is the
    // same.
    pgDatabaseInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-database", "quarkus"));
    pgDatabaseInjectQualifiers0.add(InjectLiteral.INSTANCE);
    Field pgDatabaseField0;
    pgDatabaseField0 = Reflections.findField(ContainerManager.class, "pgDatabase");
    Type pgDatabaseType0;
    pgDatabaseType0 = String.class;
    pgDatabaseProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, pgDatabaseSupplier, pgDatabaseType0, pgDatabaseQualifiers0, pgDatabaseInjectQualifiers0, pgDatabaseField0, -1, false));
    Set pgPasswordQualifiers0;
    pgPasswordQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-password", "quarkus"));
    Set pgPasswordInjectQualifiers0;
    pgPasswordInjectQualifiers0 = new HashSet<>();
    pgPasswordInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-password", "quarkus"));
    pgPasswordInjectQualifiers0.add(InjectLiteral.INSTANCE);
    Field pgPasswordField0;
    pgPasswordField0 = Reflections.findField(ContainerManager.class, "pgPassword");
    Type pgPasswordType0;
    pgPasswordType0 = String.class;
    pgPasswordProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, pgPasswordSupplier, pgPasswordType0, pgPasswordQualifiers0, pgPasswordInjectQualifiers0, pgPasswordField0, -1, false));
    Set pgUserQualifiers0;
    pgUserQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-user", "quarkus"));
    Set pgUserInjectQualifiers0;
    pgUserInjectQualifiers0 = new HashSet<>();
    pgUserInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.doc-search.pg-user", "quarkus"));
    pgUserInjectQualifiers0.add(InjectLiteral.INSTANCE);
    Field pgUserField0;
    pgUserField0 = Reflections.findField(ContainerManager.class, "pgUser");
    Type pgUserType0;
    pgUserType0 = String.class;
    pgUserProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, pgUserSupplier, pgUserType0, pgUserQualifiers0, pgUserInjectQualifiers0, pgUserField0, -1, false));
    // The loader field has no config qualifiers, so the supplier passed in is used as it is.
    ragSqlLoaderProvider = ragSqlLoaderSupplier;
    } catch (Throwable e) {
    // rethrow lets checked exceptions such as ClassNotFoundException escape undeclared. Because
    // `throw` appears at the call site, the compiler also knows the final fields need no
    // assignment on this path.
    throw rethrow(e);
    }
  }

  /**
   * Fields are set one by one in the order below. If one provider throws, its RuntimeException is
   * wrapped with a message naming that field and the later fields stay unset. For example, a
   * failure on image leaves imagePrefix through ragSqlLoader null.
   */
  public ContainerManager create(CreationalContext context0) {
    ContainerManager instance0;
    try {
    instance0 = new ContainerManager();
    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#defaultImageTag"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.doc-search.image-tag", defaultValue="latest")]
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider defaultImageTagIP0;
        defaultImageTagIP0 = (InjectableReferenceProvider)defaultImageTagProvider.get();
        // CreationalContextImpl.child ties whatever the provider creates to context0, so it is
        // released together with this instance.
        instance0.defaultImageTag = (String)defaultImageTagIP0.get(CreationalContextImpl.child(defaultImageTagIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.ContainerManager.defaultImageTag", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#image"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.doc-search.image", defaultValue="pgvector/pgvector:pg17")]
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider imageIP0;
        imageIP0 = (InjectableReferenceProvider)imageProvider.get();
        instance0.image = (String)imageIP0.get(CreationalContextImpl.child(imageIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.ContainerManager.image", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#imagePrefix"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.doc-search.image-prefix", defaultValue="ghcr.io/quarkusio/chappie-ingestion-quarkus")]
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider imagePrefixIP0;
        imagePrefixIP0 = (InjectableReferenceProvider)imagePrefixProvider.get();
        instance0.imagePrefix = (String)imagePrefixIP0.get(CreationalContextImpl.child(imagePrefixIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.ContainerManager.imagePrefix", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#pgDatabase"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.doc-search.pg-database", defaultValue="quarkus")]
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider pgDatabaseIP0;
        pgDatabaseIP0 = (InjectableReferenceProvider)pgDatabaseProvider.get();
        instance0.pgDatabase = (String)pgDatabaseIP0.get(CreationalContextImpl.child(pgDatabaseIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.ContainerManager.pgDatabase", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#pgPassword"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.doc-search.pg-password", defaultValue="quarkus")]
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider pgPasswordIP0;
        pgPasswordIP0 = (InjectableReferenceProvider)pgPasswordProvider.get();
        instance0.pgPassword = (String)pgPasswordIP0.get(CreationalContextImpl.child(pgPasswordIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.ContainerManager.pgPassword", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#pgUser"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.doc-search.pg-user", defaultValue="quarkus")]
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider pgUserIP0;
        pgUserIP0 = (InjectableReferenceProvider)pgUserProvider.get();
        instance0.pgUser = (String)pgUserIP0.get(CreationalContextImpl.child(pgUserIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.lang.String io.quarkus.agent.mcp.ContainerManager.pgUser", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.ContainerManager#ragSqlLoader"
        // Target is io.quarkus.agent.mcp.ContainerManager
        InjectableReferenceProvider ragSqlLoaderIP0;
        ragSqlLoaderIP0 = (InjectableReferenceProvider)ragSqlLoaderProvider.get();
        // The only field that is not a String: a RagSqlLoader obtained from the unwrapped
        // supplier.
        instance0.ragSqlLoader = (RagSqlLoader)ragSqlLoaderIP0.get(CreationalContextImpl.child(ragSqlLoaderIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting io.quarkus.agent.mcp.RagSqlLoader io.quarkus.agent.mcp.ContainerManager.ragSqlLoader", e);
    }

    } catch (Exception e) {
    // Runtime exceptions, including the per-field wrappers, pass through unchanged; only checked
    // exceptions are turned into CreationException.
    if (e instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)e;
    throw new CreationException(e);
    }

    return instance0;
  }

  /**
   * ClientProxy.unwrap lets either a proxy or a plain instance be passed.
   * releaseContainerReferences runs before ctx.release(), so if it throws, release is skipped and
   * only the log entry follows.
   */
  public void destroy(ContainerManager instance, CreationalContext ctx) {
    try {
    Object instance0 = ClientProxy.unwrap(instance);
    ((ContainerManager)instance0).releaseContainerReferences();
    ctx.release();
    } catch (Throwable e) {
    Logger logger0 = UncaughtExceptions.LOGGER;
    // With debug logging off, only the message and e.toString() are logged; with it on, the
    // exception is passed so the stack trace appears.
    if (!logger0.isDebugEnabled()) {
        StringBuilder sb0;
        sb0 = new StringBuilder();
        sb0.append("Error occurred while destroying instance of CLASS bean [types=[io.quarkus.agent.mcp.ContainerManager, java.lang.Object], qualifiers=[@Any, @Default], target=io.quarkus.agent.mcp.ContainerManager]");
        sb0.append(": ").append(e);
        logger0.error(sb0.toString());
    } else {
        logger0.error("Error occurred while destroying instance of CLASS bean [types=[io.quarkus.agent.mcp.ContainerManager, java.lang.Object], qualifiers=[@Any, @Default], target=io.quarkus.agent.mcp.ContainerManager]", e);
    }

    }
    return;
  }

  /**
   * The untyped InjectableBean entry point, cast down to the typed overload.
   */
  public void destroy(Object instance, CreationalContext creationalContext) {
    destroy((ContainerManager)instance, (CreationalContext)creationalContext);
  }

  public Object get() {
    return this;
  }

  /**
   * The argument is ignored: callers always get the shared proxy, and the real instance comes from
   * the application context when a proxy method runs.
   */
  public ContainerManager get(CreationalContext creationalContext) {
    return proxy();
  }

  public String getIdentifier() {
    return "oWfeMndOjPdl028O933pNeSPpKU";
  }

  public Set getTypes() {
    return types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return ContainerManager.class;
  }

  public boolean isSuppressed() {
    return false;
  }

  /**
   * Equality is by identifier string alone, so any InjectableBean reporting the same identifier
   * counts as equal.
   */
  public boolean equals(Object obj) {
    boolean equals;
    if (this == obj) {
        equals = true;
    } else if (obj == null) {
        equals = false;
    } else if (!(obj instanceof InjectableBean)) {
        equals = false;
    } else {
        equals = "oWfeMndOjPdl028O933pNeSPpKU".equals(((InjectableBean)obj).getIdentifier());
    }

    return equals;
  }

  public int hashCode() {
    // A fixed constant, so every instance of this class hashes alike.
    return 2043830741;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without declaring it as checked
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
    // RuntimeException return type exists only so callers can write `throw rethrow(e)`.
    throw (T) thrown;
  }
}
