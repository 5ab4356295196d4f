/*
 * Lets the CDI container build and look up the singleton CreateTools. The constructor prepares the
 * provider for the Optional<String> field defaultQuarkusVersion and keeps the
 * QuarkusProcessManager supplier as given. create() makes a CreateTools and injects both fields in
 * order. get(CreationalContext) asks the active Singleton context, which calls create() the first
 * time it needs an instance. Unlike ContainerManager_Bean, no client proxy is involved, so callers
 * get the real instance.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.inject.Singleton;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class CreateTools_Bean implements InjectableBean, Supplier {

  /**
   * Holds two bean types: CreateTools, loaded by name in the constructor, and Object.
   */
  private final Set types;
  private final Supplier defaultQuarkusVersionProvider;
  private final Supplier processManagerProvider;

  public CreateTools_Bean(Supplier defaultQuarkusVersionSupplier, Supplier processManagerSupplier) {
    try {
    // The false argument loads the class without initializing it, through the thread context class
    // loader.
    types = Set.of(Class.forName("io.quarkus.agent.mcp.CreateTools", false, Thread.currentThread().getContextClassLoader()), Object.class);
    Set defaultQuarkusVersionQualifiers0;
    // The same @ConfigProperty literal goes into both qualifier sets; the second set also holds
    // @Inject, matching the annotations on the field.
    defaultQuarkusVersionQualifiers0 = Set.of(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.default-quarkus-version", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
    Set defaultQuarkusVersionInjectQualifiers0;
    defaultQuarkusVersionInjectQualifiers0 = new HashSet<>();
    defaultQuarkusVersionInjectQualifiers0.add(InjectLiteral.INSTANCE);
    defaultQuarkusVersionInjectQualifiers0.add(new ConfigProperty_ArcAnnotationLiteral("agent-mcp.default-quarkus-version", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
    Field defaultQuarkusVersionField0;
    defaultQuarkusVersionField0 = Reflections.findField(CreateTools.class, "defaultQuarkusVersion");
    Type defaultQuarkusVersionType0;
    // The parameterized type tells the config lookup that the field is Optional<String>. Under
    // MicroProfile Config, an unset property then gives an empty Optional instead of failing.
    defaultQuarkusVersionType0 = new ParameterizedTypeImpl(Optional.class, new Type[]{String.class}, null);
    // FixedValueSupplier returns this one provider on every get(), for every instance created.
    defaultQuarkusVersionProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, defaultQuarkusVersionSupplier, defaultQuarkusVersionType0, defaultQuarkusVersionQualifiers0, defaultQuarkusVersionInjectQualifiers0, defaultQuarkusVersionField0, -1, false));
    // The process manager has no config qualifiers, so the supplier is used as passed.
    processManagerProvider = processManagerSupplier;
    } catch (Throwable e) {
    // Lets checked exceptions such as ClassNotFoundException escape the constructor undeclared.
    throw rethrow(e);
    }
  }

  /**
   * Fields are injected in declaration order. A failure in one is wrapped with a message naming
   * that field, and the field after it stays unset.
   */
  public CreateTools create(CreationalContext context0) {
    CreateTools instance0;
    try {
    instance0 = new CreateTools();
    try {
        // Injection point is "field: io.quarkus.agent.mcp.CreateTools#defaultQuarkusVersion"
        // Qualifiers are: [@ConfigProperty(name="agent-mcp.default-quarkus-version", defaultValue="org.eclipse.microprofile.config.configproperty.unconfigureddvalue")]
        // Target is io.quarkus.agent.mcp.CreateTools
        InjectableReferenceProvider defaultQuarkusVersionIP0;
        defaultQuarkusVersionIP0 = (InjectableReferenceProvider)defaultQuarkusVersionProvider.get();
        // The value is stored without checking its element type; the String element comes from the
        // type built in the constructor.
        instance0.defaultQuarkusVersion = (Optional)defaultQuarkusVersionIP0.get(CreationalContextImpl.child(defaultQuarkusVersionIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting java.util.Optional<java.lang.String> io.quarkus.agent.mcp.CreateTools.defaultQuarkusVersion", e);
    }

    try {
        // Injection point is "field: io.quarkus.agent.mcp.CreateTools#processManager"
        // Target is io.quarkus.agent.mcp.CreateTools
        InjectableReferenceProvider processManagerIP0;
        processManagerIP0 = (InjectableReferenceProvider)processManagerProvider.get();
        instance0.processManager = (QuarkusProcessManager)processManagerIP0.get(CreationalContextImpl.child(processManagerIP0, context0));
    } catch (java.lang.RuntimeException e) {
        throw new java.lang.RuntimeException("Error injecting io.quarkus.agent.mcp.QuarkusProcessManager io.quarkus.agent.mcp.CreateTools.processManager", e);
    }

    } catch (Exception e) {
    // Runtime exceptions pass through unchanged; only checked ones become CreationException.
    if (e instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)e;
    throw new CreationException(e);
    }

    return instance0;
  }

  public Object get() {
    return this;
  }

  public CreateTools get(CreationalContext creationalContext) {
    // The passed context is ignored, and a fresh CreationalContextImpl for this bean is given to
    // the Singleton context. That context returns the existing instance, or calls create() with it
    // the first time.
    return (CreateTools)Arc.requireContainer().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
  }

  public String getIdentifier() {
    return "IcruGdAn0hfAUj4uOYJRe-sjro4";
  }

  public Set getTypes() {
    return types;
  }

  public Class getScope() {
    return Singleton.class;
  }

  public Class getBeanClass() {
    return CreateTools.class;
  }

  public boolean isSuppressed() {
    return false;
  }

  /**
   * Any InjectableBean reporting the same identifier string counts as equal.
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
        equals = "IcruGdAn0hfAUj4uOYJRe-sjro4".equals(((InjectableBean)obj).getIdentifier());
    }

    return equals;
  }

  public int hashCode() {
    // A fixed constant shared by every instance of this class.
    return 1331028086;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without declaring it as checked
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so the original throwable is rethrown; the return type lets callers
    // write `throw rethrow(e)`.
    throw (T) thrown;
  }
}
