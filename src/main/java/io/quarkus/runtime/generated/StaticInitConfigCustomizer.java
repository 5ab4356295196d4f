/*
 * Configures the static-init SmallRye builder with fallback defaults, an empty runtime-values map,
 * the same twelve converters as SharedConfig, a properties-location source factory and seven
 * prebuilt mapping instances. Reading SharedConfig's fields in configBuilder forces SharedConfig
 * to initialize first. Its standalone config is therefore built before any mapping instance is
 * passed on.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

// Applies defaults, converters and the shared build time config mappings to the static init config
public final class StaticInitConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    /**
     * Capacity 15 rounds up to a 16-slot table with a resize threshold of 12, so the 11 entries
     * added below fit without a resize.
     */
    static Map defaults = new HashMap<String, String>(15);

    /**
     * Receives no entries in this class, so withRuntimeValues is passed an empty map.
     */
    static Map runtimeValues = new HashMap<String, String>(1);

    static {
        // The quoted segment keeps the dotted logger name io.vertx.core.impl.ContextImpl together
        // as one category key instead of splitting it at each dot.
        defaults.put("quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        defaults.put("quarkus.log.console.darken", "0");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        // If if-starts-with maps to a collection, MicroProfile Config splits this value at the
        // commas into three prefixes.
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        defaults.put("quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        defaults.put("quarkus.mcp.server.connection-idle-timeout", "0");
        // The profile default of prod matches the single profile SharedConfig activates for its
        // build-time mappings.
        defaults.put("quarkus.profile", "prod");
    }

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        withDefaultValues(builder, defaults);
        withRuntimeValues(builder, runtimeValues);

        // Reading SharedConfig's fields here triggers SharedConfig's class initialization if it
        // has not run. These are the same instances and priority 200 that SharedConfig used.
        withConverter(builder, "java.net.InetSocketAddress", 200, SharedConfig.inetSocketAddressConverter);
        withConverter(builder, "java.nio.charset.Charset", 200, SharedConfig.charsetConverter);
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, SharedConfig.cidrAddressConverter);
        withConverter(builder, "java.net.InetAddress", 200, SharedConfig.inetAddressConverter);
        withConverter(builder, "java.util.regex.Pattern", 200, SharedConfig.regexConverter);
        withConverter(builder, "java.nio.file.Path", 200, SharedConfig.pathConverter);
        withConverter(builder, "java.time.Duration", 200, SharedConfig.durationConverter);
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, SharedConfig.memorySizeConverter);

        withConverter(builder, "java.util.Locale", 200, SharedConfig.localeConverter);
        withConverter(builder, "java.time.ZoneId", 200, SharedConfig.zoneIdConverter);

        withConverter(builder, "java.util.logging.Level", 200, SharedConfig.levelConverter);
        withConverter(builder, "io.quarkus.runtime.logging.InheritableLevel", 200, SharedConfig.inheritableLevelConverter);

        withSource(builder, new PropertiesLocationConfigSourceFactory());

        // Hands each descriptor together with the instance SharedConfig already built from it, so
        // both configs hold the same build-time mapping objects.
        withMappingInstance(builder, SharedConfig.mcpServersBuildTimeConfigClass, SharedConfig.mcpServersConfig);

        withMappingInstance(builder, SharedConfig.jacksonConfigClass, SharedConfig.jacksonConfig);

        withMappingInstance(builder, SharedConfig.applicationConfigClass, SharedConfig.applicationConfig);

        withMappingInstance(builder, SharedConfig.liveReloadConfigClass, SharedConfig.liveReloadConfig);

        withMappingInstance(builder, SharedConfig.localesConfigClass, SharedConfig.localesConfig);

        withMappingInstance(builder, SharedConfig.logBuildTimeConfigClass, SharedConfig.logConfig);

        withMappingInstance(builder, SharedConfig.virtualThreadsConfigClass, SharedConfig.virtualThreadsConfig);
    }
}
