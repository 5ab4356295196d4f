/*
 * Builds a standalone SmallRye config once, while the class initializes, and keeps the resulting
 * build-time mapping objects in static fields. Static initializers run in textual order, so the
 * converters and ConfigClass descriptors declared first are all set before the last block uses
 * them. That block registers twelve converters, seven mappings, a build-time source builder and
 * the prod profile. It then builds the config and reads each of the seven mappings back.
 * StaticInitConfigCustomizer reads these converters, descriptors and instances, so its first
 * access runs this whole initialization.
 */
package io.quarkus.runtime.generated;

import io.quarkiverse.mcp.server.runtime.config.McpServersBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.InheritableLevelConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.smallrye.config.ConfigMappings;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.spi.Converter;

// Shared converters, config classes and build time config mappings
public final class SharedConfig extends AbstractConfigBuilder {
    /**
     * Converter instances are created once and kept package-visible so StaticInitConfigCustomizer
     * can register the same objects on its own builder.
     */
    static Converter inetSocketAddressConverter = new InetSocketAddressConverter();
    static Converter charsetConverter = new CharsetConverter();
    static Converter cidrAddressConverter = new CidrAddressConverter();
    static Converter inetAddressConverter = new InetAddressConverter();
    static Converter regexConverter = new RegexConverter();
    static Converter pathConverter = new PathConverter();
    static Converter durationConverter = new DurationConverter();
    static Converter memorySizeConverter = new MemorySizeConverter();

    /**
     * Locale and time-zone converters, registered below at the same priority as the general ones.
     */
    static Converter localeConverter = new LocaleConverter();
    static Converter zoneIdConverter = new ZoneIdConverter();
    /**
     * Two separate level converters, one for java.util.logging.Level and one for InheritableLevel,
     * each registered below for its own target type.
     */
    static Converter levelConverter = new LevelConverter();
    static Converter inheritableLevelConverter = new InheritableLevelConverter();

    /**
     * configClass pairs the mapping interface's binary name with its property prefix. A wrong
     * class name or prefix is only seen when this field initializer runs during class
     * initialization.
     */
    static ConfigMappings.ConfigClass mcpSchemaJacksonConfigClass = configClass("io.quarkiverse.mcp.server.runtime.config.McpServerSchemaGeneratorJacksonRuntimeConfig", "quarkus.mcp.server.schema-generator.jackson");

    static {
        // ensureLoaded takes the same binary name that was passed to configClass just above.
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerSchemaGeneratorJacksonRuntimeConfig");
    }

    static ConfigMappings.ConfigClass mcpSchemaJakartaValidationConfigClass = configClass("io.quarkiverse.mcp.server.runtime.config.McpServerSchemaGeneratorJakartaValidationRuntimeConfig", "quarkus.mcp.server.schema-generator.jakarta-validation");

    static {
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerSchemaGeneratorJakartaValidationRuntimeConfig");
    }

    static ConfigMappings.ConfigClass mcpSchemaSwagger2ConfigClass = configClass("io.quarkiverse.mcp.server.runtime.config.McpServerSchemaGeneratorSwagger2RuntimeConfig", "quarkus.mcp.server.schema-generator.swagger2");

    static {
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerSchemaGeneratorSwagger2RuntimeConfig");
    }

    /**
     * This descriptor and mcpServersRuntimeConfigClass both use the prefix quarkus.mcp.server.
     * Only this build-time one is passed to withMapping below.
     */
    static ConfigMappings.ConfigClass mcpServersBuildTimeConfigClass = configClass("io.quarkiverse.mcp.server.runtime.config.McpServersBuildTimeConfig", "quarkus.mcp.server");

    static {
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServersBuildTimeConfig");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerBuildTimeConfig");
        // Nested member types use Java binary names, with $ between the outer and inner class, for
        // example McpServerBuildTimeConfig$Tools.
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerBuildTimeConfig$Tools");
    }

    /**
     * Declared with prefix quarkus.mcp.server like the build-time descriptor above. The builder in
     * this file does not register it.
     */
    static ConfigMappings.ConfigClass mcpServersRuntimeConfigClass = configClass("io.quarkiverse.mcp.server.runtime.config.McpServersRuntimeConfig", "quarkus.mcp.server");

    static {
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServersRuntimeConfig");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$ClientLogging");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$DevMode");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Elicitation");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Prompts");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$ResourceTemplates");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Resources");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Roots");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Sampling");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$ServerInfo");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Icon");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$Tools");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$StructuredContent");
        ensureLoaded("io.quarkiverse.mcp.server.runtime.config.McpServerRuntimeConfig$TrafficLogging");
    }

    static ConfigMappings.ConfigClass mcpStdioConfigClass = configClass("io.quarkiverse.mcp.server.stdio.runtime.config.McpStdioRuntimeConfig", "quarkus.mcp.server.stdio");

    static {
        ensureLoaded("io.quarkiverse.mcp.server.stdio.runtime.config.McpStdioRuntimeConfig");
    }

    static ConfigMappings.ConfigClass jacksonConfigClass = configClass("io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");

    static {
        ensureLoaded("io.quarkus.jackson.runtime.JacksonBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass applicationConfigClass = configClass("io.quarkus.runtime.ApplicationConfig", "quarkus.application");

    static {
        ensureLoaded("io.quarkus.runtime.ApplicationConfig");
    }

    static ConfigMappings.ConfigClass bannerConfigClass = configClass("io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");

    static {
        ensureLoaded("io.quarkus.runtime.BannerRuntimeConfig");
    }

    /**
     * The bare prefix quarkus is shared with localesConfigClass and initConfigClass, so each of
     * those mappings covers only its own properties directly under quarkus.
     */
    static ConfigMappings.ConfigClass configConfigClass = configClass("io.quarkus.runtime.ConfigConfig", "quarkus");

    static {
        ensureLoaded("io.quarkus.runtime.ConfigConfig");
    }

    static ConfigMappings.ConfigClass launchConfigClass = configClass("io.quarkus.runtime.LaunchConfig", "quarkus.launch");

    static {
        ensureLoaded("io.quarkus.runtime.LaunchConfig");
    }

    static ConfigMappings.ConfigClass liveReloadConfigClass = configClass("io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");

    static {
        ensureLoaded("io.quarkus.runtime.LiveReloadConfig");
    }

    static ConfigMappings.ConfigClass localesConfigClass = configClass("io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");

    static {
        ensureLoaded("io.quarkus.runtime.LocalesBuildTimeConfig");
    }

    /**
     * Not one of the seven descriptors handed to withMapping in the last static block. It is only
     * created here and kept in a static field.
     */
    static ConfigMappings.ConfigClass threadPoolConfigClass = configClass("io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");

    static {
        ensureLoaded("io.quarkus.runtime.ThreadPoolConfig");
    }

    static ConfigMappings.ConfigClass consoleConfigClass = configClass("io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");

    static {
        ensureLoaded("io.quarkus.runtime.console.ConsoleRuntimeConfig");
    }

    static ConfigMappings.ConfigClass initConfigClass = configClass("io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");

    static {
        ensureLoaded("io.quarkus.runtime.init.InitRuntimeConfig");
    }

    static ConfigMappings.ConfigClass logBuildTimeConfigClass = configClass("io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");

    static {
        ensureLoaded("io.quarkus.runtime.logging.LogBuildTimeConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogBuildTimeConfig$CategoryBuildTimeConfig");
    }

    /**
     * Shares the quarkus.log prefix with logBuildTimeConfigClass, but only the build-time one is
     * mapped by the builder below.
     */
    static ConfigMappings.ConfigClass logRuntimeConfigClass = configClass("io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");

    static {
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$CategoryConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$ConsoleConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$AsyncConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig");
        // A doubly nested type: RotationConfig inside FileConfig inside LogRuntimeConfig, hence
        // the two $ separators.
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig$RotationConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$CleanupFilterConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$SocketConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$SyslogConfig");
    }

    static ConfigMappings.ConfigClass shutdownConfigClass = configClass("io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");

    static {
        ensureLoaded("io.quarkus.runtime.shutdown.ShutdownConfig");
    }

    static ConfigMappings.ConfigClass vertxConfigClass = configClass("io.quarkus.vertx.core.runtime.config.VertxConfiguration", "quarkus.vertx");

    static {
        ensureLoaded("io.quarkus.vertx.core.runtime.config.VertxConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.ClusterConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.EventBusConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.JksConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.PemKeyCertConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.PfxConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.PemTrustCertConfiguration");
        ensureLoaded("io.quarkus.vertx.core.runtime.config.AddressResolverConfiguration");
    }

    static ConfigMappings.ConfigClass virtualThreadsConfigClass = configClass("io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");

    static {
        ensureLoaded("io.quarkus.virtual.threads.VirtualThreadsConfig");
    }

    /**
     * These seven fields are assigned only at the end of the last static block. If anything in
     * that block throws, class initialization fails. The first use then raises
     * ExceptionInInitializerError, and later uses raise NoClassDefFoundError.
     */
    static McpServersBuildTimeConfig mcpServersConfig;

    static JacksonBuildTimeConfig jacksonConfig;

    static ApplicationConfig applicationConfig;

    static LiveReloadConfig liveReloadConfig;

    static LocalesBuildTimeConfig localesConfig;

    static LogBuildTimeConfig logConfig;

    static VirtualThreadsConfig virtualThreadsConfig;

    static {
        // A local builder that is separate from any builder passed to configBuilder, so nothing
        // registered here reaches another config.
        final SmallRyeConfigBuilder builder = new SmallRyeConfigBuilder();
        // Called on the fresh builder before any converter, mapping or profile is added.
        withSharedBuilder(builder);
        // Priority 200 is above the MicroProfile Config default converter priority of 100. For the
        // same target type, such as java.time.Duration, these converters win over a
        // default-priority one.
        withConverter(builder, "java.net.InetSocketAddress", 200, inetSocketAddressConverter);
        withConverter(builder, "java.nio.charset.Charset", 200, charsetConverter);
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, cidrAddressConverter);
        withConverter(builder, "java.net.InetAddress", 200, inetAddressConverter);
        withConverter(builder, "java.util.regex.Pattern", 200, regexConverter);
        withConverter(builder, "java.nio.file.Path", 200, pathConverter);
        withConverter(builder, "java.time.Duration", 200, durationConverter);
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, memorySizeConverter);

        withConverter(builder, "java.util.Locale", 200, localeConverter);
        withConverter(builder, "java.time.ZoneId", 200, zoneIdConverter);

        withConverter(builder, "java.util.logging.Level", 200, levelConverter);
        withConverter(builder, "io.quarkus.runtime.logging.InheritableLevel", 200, inheritableLevelConverter);

        // Only these seven descriptors are mapped, matching the seven static instance fields. Each
        // one passed here must also be read back with getConfigMapping below, using the same type
        // and prefix.
        withMapping(builder, mcpServersBuildTimeConfigClass);

        withMapping(builder, jacksonConfigClass);

        withMapping(builder, applicationConfigClass);

        withMapping(builder, liveReloadConfigClass);

        withMapping(builder, localesConfigClass);

        withMapping(builder, logBuildTimeConfigClass);

        withMapping(builder, virtualThreadsConfigClass);

        // Added before build(), so whatever this builder contributes is in place when the mappings
        // are populated.
        withBuilder(builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
        // The single active profile is prod. In SmallRye, a key such as %prod.quarkus.log.level
        // then overrides quarkus.log.level while these mappings are resolved.
        final List<String> profiles = new ArrayList<>();
        profiles.add("prod");
        withProfiles(builder, profiles);

        // build() populates the registered mappings. A missing or unconvertible value for any of
        // them throws here, inside the static initializer.
        final SmallRyeConfig config = builder.build();

        // handle build time config mappings
        mcpServersConfig = config.getConfigMapping(McpServersBuildTimeConfig.class, "quarkus.mcp.server");

        // The type and prefix must be the pair registered through jacksonConfigClass, or the
        // lookup cannot find the mapping.
        jacksonConfig = config.getConfigMapping(JacksonBuildTimeConfig.class, "quarkus.jackson");

        applicationConfig = config.getConfigMapping(ApplicationConfig.class, "quarkus.application");

        liveReloadConfig = config.getConfigMapping(LiveReloadConfig.class, "quarkus.live-reload");

        // Uses the root prefix quarkus, exactly as localesConfigClass was declared, not a
        // quarkus.locales sub-prefix.
        localesConfig = config.getConfigMapping(LocalesBuildTimeConfig.class, "quarkus");

        logConfig = config.getConfigMapping(LogBuildTimeConfig.class, "quarkus.log");

        // Last mapping read; once this assignment completes, every static field in the class has
        // been set.
        virtualThreadsConfig = config.getConfigMapping(VirtualThreadsConfig.class, "quarkus.virtual-threads");
    }

    /**
     * Left empty, so using this class as a builder adds nothing. All of its work happens in the
     * static initializers above.
     */
    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
    }
}
