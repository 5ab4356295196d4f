/*
 * Describes the DevMcpProxyTools bean to the Arc container and builds its instances. The
 * constructor stores one supplier per injected field. The two config-property fields get wrappers
 * that also carry their injection-point metadata. create() calls the no-args constructor and then
 * fills containerManager, includeTransitiveDeps, localSkillsDir, mapper and processManager in that
 * order, each through a child of the caller's creational context. get(CreationalContext) asks the
 * active Singleton context for the instance instead of calling create itself, so callers share one
 * object. Equality and lookups by the invokers depend on the identifier string.
 */
package io.quarkus.agent.mcp;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;

/**
 * Bean metadata for {@link io.quarkus.agent.mcp.DevMcpProxyTools}.
 */
public class DevMcpProxyTools_Bean 
		implements InjectableBean, java.util.function.Supplier {
	 
	/**
	 * Immutable set of the types this bean can be injected as, filled once in the constructor.
	 */
	private final java.util.Set types;

	public DevMcpProxyTools_Bean(java.util.function.Supplier containerManagerProvider, java.util.function.Supplier includeTransitiveDepsProvider, java.util.function.Supplier localSkillsDirProvider, java.util.function.Supplier mapperProvider, java.util.function.Supplier processManagerProvider) {
		try {
                // Loading by name with initialize=false avoids running DevMcpProxyTools static
                // initializers here; a ClassNotFoundException escapes unwrapped through rethrow.
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
		types = java.util.Set.of(
			Class.forName("io.quarkus.agent.mcp.DevMcpProxyTools", false, cl)
					,java.lang.Object.class
		);
		// Injection points: 
		containerManager_InjectionPoint = containerManagerProvider;
		// The raw provider is wrapped so it also knows the injection point it serves: type
		// boolean, the ConfigProperty qualifier with default "false", the field found by
		// reflection, and the field's annotations (that qualifier plus @Inject).
		// FixedValueSupplier makes every get() return this same wrapper.
		includeTransitiveDeps_InjectionPoint = new io.quarkus.arc.impl.FixedValueSupplier<>(new io.quarkus.arc.impl.CurrentInjectionPointProvider<>(this, includeTransitiveDepsProvider, boolean.class, java.util.Set.of(new org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral("agent-mcp.skills.include-transitive","false")), 
						new java.util.HashSet<>() {{ add(new org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral("agent-mcp.skills.include-transitive","false")); add(jakarta.enterprise.inject.literal.InjectLiteral.INSTANCE); }}, 
						io.quarkus.arc.impl.Reflections.findField(io.quarkus.agent.mcp.DevMcpProxyTools.class,"includeTransitiveDeps"), -1, false));
		// Same wrapping as includeTransitiveDeps, but the type is Optional<String> built as a
		// ParameterizedTypeImpl, and the default is ConfigProperty's unconfigured marker, so no
		// default value is supplied.
		localSkillsDir_InjectionPoint = new io.quarkus.arc.impl.FixedValueSupplier<>(new io.quarkus.arc.impl.CurrentInjectionPointProvider<>(this, localSkillsDirProvider, new io.quarkus.arc.impl.ParameterizedTypeImpl(java.util.Optional.class,new Type[]{String.class},null), java.util.Set.of(new org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral("agent-mcp.local-skills-dir","org.eclipse.microprofile.config.configproperty.unconfigureddvalue")), 
						new java.util.HashSet<>() {{ add(new org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral("agent-mcp.local-skills-dir","org.eclipse.microprofile.config.configproperty.unconfigureddvalue")); add(jakarta.enterprise.inject.literal.InjectLiteral.INSTANCE); }}, 
						io.quarkus.arc.impl.Reflections.findField(io.quarkus.agent.mcp.DevMcpProxyTools.class,"localSkillsDir"), -1, false));
		// These providers need no injection-point metadata and are stored as passed in.
		mapper_InjectionPoint = mapperProvider;
		processManager_InjectionPoint = processManagerProvider;
		} catch (java.lang.Throwable t) {
			throw rethrow(t);
		}
	}

		/**
		 * Each supplier must yield an InjectableReferenceProvider, because create casts its result
		 * to that type.
		 */
		private final java.util.function.Supplier containerManager_InjectionPoint;
		private final java.util.function.Supplier includeTransitiveDeps_InjectionPoint;
		private final java.util.function.Supplier localSkillsDir_InjectionPoint;
		private final java.util.function.Supplier mapper_InjectionPoint;
		private final java.util.function.Supplier processManager_InjectionPoint;

	/**
	 * Builds one DevMcpProxyTools and injects its fields one after another; the first field that
	 * fails stops creation, and the later fields are not set.
	 */
	public DevMcpProxyTools create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
		final DevMcpProxyTools instance;
		// No-args constructor
		try {
			instance = new io.quarkus.agent.mcp.DevMcpProxyTools();
		} catch (java.lang.RuntimeException e) {
			// Runtime exceptions propagate as they are; checked constructor exceptions become a
			// CreationException.
			throw e;
		} catch (java.lang.Exception e) {
			throw new jakarta.enterprise.inject.CreationException(e);
		}
		// Field injections:
		// containerManager
		try {
			Object provider = containerManager_InjectionPoint.get();
			// A child creational context ties any dependent objects made for this reference to the
			// creational context of the bean being built.
			Object reference = ((io.quarkus.arc.InjectableReferenceProvider) provider).get(io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider) provider, creationalContext));
			instance.containerManager = (io.quarkus.agent.mcp.ContainerManager) reference;
		} catch (java.lang.RuntimeException e) {
			// The message names the field that failed, and the original exception is kept as the
			// cause.
			throw new java.lang.RuntimeException("Error injecting io.quarkus.agent.mcp.ContainerManager io.quarkus.agent.mcp.DevMcpProxyTools.containerManager", e);
		}
		// includeTransitiveDeps
		try {
			Object provider = includeTransitiveDeps_InjectionPoint.get();
			Object reference = ((io.quarkus.arc.InjectableReferenceProvider) provider).get(io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider) provider, creationalContext));
			// A null from the config provider becomes false; unboxing null into the boolean field
			// would otherwise throw a NullPointerException.
			if (reference == null) {
				reference = false;
			}
			instance.includeTransitiveDeps = (boolean) reference;
		} catch (java.lang.RuntimeException e) {
			throw new java.lang.RuntimeException("Error injecting boolean io.quarkus.agent.mcp.DevMcpProxyTools.includeTransitiveDeps", e);
		}
		// localSkillsDir
		try {
			Object provider = localSkillsDir_InjectionPoint.get();
			Object reference = ((io.quarkus.arc.InjectableReferenceProvider) provider).get(io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider) provider, creationalContext));
			// The reference is assigned without a null check, so the field holds whatever the
			// provider returns.
			instance.localSkillsDir = (java.util.Optional) reference;
		} catch (java.lang.RuntimeException e) {
			throw new java.lang.RuntimeException("Error injecting java.util.Optional<java.lang.String> io.quarkus.agent.mcp.DevMcpProxyTools.localSkillsDir", e);
		}
		// mapper
		try {
			Object provider = mapper_InjectionPoint.get();
			Object reference = ((io.quarkus.arc.InjectableReferenceProvider) provider).get(io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider) provider, creationalContext));
			instance.mapper = (com.fasterxml.jackson.databind.ObjectMapper) reference;
		} catch (java.lang.RuntimeException e) {
			throw new java.lang.RuntimeException("Error injecting com.fasterxml.jackson.databind.ObjectMapper io.quarkus.agent.mcp.DevMcpProxyTools.mapper", e);
		}
		// processManager
		try {
			Object provider = processManager_InjectionPoint.get();
			Object reference = ((io.quarkus.arc.InjectableReferenceProvider) provider).get(io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider) provider, creationalContext));
			instance.processManager = (io.quarkus.agent.mcp.QuarkusProcessManager) reference;
		} catch (java.lang.RuntimeException e) {
			throw new java.lang.RuntimeException("Error injecting io.quarkus.agent.mcp.QuarkusProcessManager io.quarkus.agent.mcp.DevMcpProxyTools.processManager", e);
		}
		return instance;
	}

	@Override
	public Object get() {
		return this;
	}

	@Override
	public DevMcpProxyTools get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
		// The creationalContext argument is not used; a fresh context owned by this bean goes to
		// the Singleton context, which decides whether an instance already exists.
		// requireContainer fails if no container is running.
		return (DevMcpProxyTools) io.quarkus.arc.Arc.requireContainer()
				.getActiveContext(jakarta.inject.Singleton.class)
				.get(this, new io.quarkus.arc.impl.CreationalContextImpl<>(this));
	}

	@Override
	public java.lang.String getIdentifier() {
		// Fixed identifier; the invokers use it to fetch this bean, and equals compares it.
		return "xonR2AWLnjOEwnIMNq07tNa8iHM";
	}

	@Override
	public java.util.Set getTypes() {
		return types;
	}

	@Override
	public java.lang.Class getScope() {
		// Singleton scope, matching the context that get(CreationalContext) queries.
		return jakarta.inject.Singleton.class;
	}

	@Override
	public java.lang.Class getBeanClass() {
		return io.quarkus.agent.mcp.DevMcpProxyTools.class;
	}

	@Override
	public boolean isSuppressed() {
		// This bean is never suppressed.
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Any InjectableBean that reports the same identifier counts as equal, whatever its class.
		if (!(o instanceof io.quarkus.arc.InjectableBean)) {
			return false;
		}
		return "xonR2AWLnjOEwnIMNq07tNa8iHM".equals(((InjectableBean) o).getIdentifier());
	}

	@Override
	public int hashCode() {
		// A fixed value, so every instance of this class has the same hash.
		return 1338332743;
	}

	@Override
	public java.lang.String toString() {
		return io.quarkus.arc.impl.Beans.toString(this);
	}

 	/**
 	 * Throws t unwrapped; the unchecked cast lets the constructor pass on checked exceptions
 	 * without declaring them.
 	 */
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
 		throw (T) t;
 	}

}
