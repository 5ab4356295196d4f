/*
 * Gives a SmallRye config builder what run-time configuration needs besides the fixed source: two
 * static maps of property values, twelve converters, a properties source made through a factory,
 * and twenty-one mapping classes. The static initialiser fills the maps once, before configBuilder
 * can be called, and every call passes the same map objects. Every converter and mapping class is
 * read from a SharedConfig field, so reaching those fields initialises that class first. Each call
 * to configBuilder registers the whole set again on the builder it is given.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state: the constructor is empty and both maps are static, so every instance
 * registers exactly the same values.
 */
public final class RunTimeConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {
    public RunTimeConfigCustomizer() {
    }

    /**
     * Raw types, so the compiler treats keys and values as plain Objects, though only String pairs
     * are put in. HashMap rounds the capacity 15 up to a 16-slot table whose resize threshold is
     * 12 at the default 0.75 load factor, enough for the 11 entries below without resizing.
     */
    static Map defaults = new HashMap(15);
    /**
     * Capacity 77 becomes a 128-slot table with threshold 96, so the 57 entries added below fit
     * without a resize.
     */
    static Map runtimeValues = new HashMap(77);

    static {
        // The double quotes inside the key keep a dotted logger name such as
        // io.vertx.core.impl.ContextImpl as one name segment, so its dots are not read as
        // separators between property levels.
        defaults.put("quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        defaults.put("quarkus.log.console.darken", "0");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        defaults.put("quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        defaults.put("quarkus.mcp.server.connection-idle-timeout", "0");
        // quarkus.profile is set to "prod" here and again in runtimeValues, so whichever of the
        // two maps a lookup reaches first, the answer is the same.
        defaults.put("quarkus.profile", "prod");
        // These go to withRuntimeValues instead of withDefaultValues, and keys outside the quarkus
        // namespace, such as the agent-mcp and testcontainers ones, share the map with the quarkus
        // keys.
        runtimeValues.put("agent-mcp.doc-search.image", "pgvector/pgvector:pg17");
        runtimeValues.put("agent-mcp.doc-search.image-prefix", "ghcr.io/quarkusio/chappie-ingestion-quarkus");
        runtimeValues.put("agent-mcp.doc-search.image-tag", "latest");
        runtimeValues.put("agent-mcp.doc-search.min-score", "0.82");
        runtimeValues.put("agent-mcp.doc-search.pg-database", "quarkus");
        runtimeValues.put("agent-mcp.doc-search.pg-password", "quarkus");
        runtimeValues.put("agent-mcp.doc-search.pg-user", "quarkus");
        runtimeValues.put("agent-mcp.skills.include-transitive", "false");
        runtimeValues.put("platform.quarkus.native.builder-image", "mandrel");
        runtimeValues.put("quarkus.log.category.\"io.quarkus.agent.mcp\".level", "DEBUG");
        runtimeValues.put("quarkus.log.console.async.enabled", "false");
        runtimeValues.put("quarkus.log.console.async.overflow", "block");
        runtimeValues.put("quarkus.log.console.async.queue-length", "512");
        // Same key and the same value "0" as the entry in defaults, so the two registrations
        // cannot disagree about this key.
        runtimeValues.put("quarkus.log.console.darken", "0");
        runtimeValues.put("quarkus.log.console.enabled", "true");
        // Format strings are stored exactly as written; this class never parses the percent
        // sequences, only passes them on as a value.
        runtimeValues.put("quarkus.log.console.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.console.level", "ALL");
        runtimeValues.put("quarkus.log.console.stderr", "true");
        runtimeValues.put("quarkus.log.file.async.enabled", "false");
        runtimeValues.put("quarkus.log.file.async.overflow", "block");
        runtimeValues.put("quarkus.log.file.async.queue-length", "512");
        runtimeValues.put("quarkus.log.file.enabled", "false");
        runtimeValues.put("quarkus.log.file.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %h %N[%i] %-5p [%c{3.}] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.file.level", "ALL");
        runtimeValues.put("quarkus.log.file.path", "quarkus.log");
        runtimeValues.put("quarkus.log.file.rotation.enabled", "true");
        runtimeValues.put("quarkus.log.file.rotation.max-backup-index", "5");
        runtimeValues.put("quarkus.log.file.rotation.max-file-size", "10M");
        runtimeValues.put("quarkus.log.file.rotation.rotate-on-boot", "true");
        runtimeValues.put("quarkus.log.level", "INFO");
        runtimeValues.put("quarkus.log.socket.async.enabled", "false");
        runtimeValues.put("quarkus.log.socket.async.overflow", "block");
        runtimeValues.put("quarkus.log.socket.async.queue-length", "512");
        runtimeValues.put("quarkus.log.socket.block-on-reconnect", "false");
        runtimeValues.put("quarkus.log.socket.enabled", "false");
        runtimeValues.put("quarkus.log.socket.endpoint", "localhost:4560");
        runtimeValues.put("quarkus.log.socket.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.socket.level", "ALL");
        runtimeValues.put("quarkus.log.socket.protocol", "tcp");
        runtimeValues.put("quarkus.log.syslog.async.enabled", "false");
        runtimeValues.put("quarkus.log.syslog.async.overflow", "block");
        runtimeValues.put("quarkus.log.syslog.async.queue-length", "512");
        runtimeValues.put("quarkus.log.syslog.block-on-reconnect", "false");
        runtimeValues.put("quarkus.log.syslog.enabled", "false");
        runtimeValues.put("quarkus.log.syslog.endpoint", "localhost:514");
        runtimeValues.put("quarkus.log.syslog.facility", "user-level");
        runtimeValues.put("quarkus.log.syslog.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.syslog.level", "ALL");
        runtimeValues.put("quarkus.log.syslog.protocol", "tcp");
        runtimeValues.put("quarkus.log.syslog.syslog-type", "rfc5424");
        runtimeValues.put("quarkus.log.syslog.truncate", "true");
        runtimeValues.put("quarkus.log.syslog.use-counting-framing", "protocol-dependent");
        runtimeValues.put("quarkus.mcp.server.server-info.description", "MCP server for creating, managing, and developing Quarkus applications");
        // One long string value: the \n escapes become real line breaks in the stored text, and
        // the \" pairs around the JSON example are escaped quotes inside it, not the end of the
        // Java string.
        runtimeValues.put("quarkus.mcp.server.server-info.instructions", "You are working with the Quarkus Agent MCP server. For ANY Quarkus-related question, documentation lookup, or development task, use these tools -- they are purpose-built for Quarkus.\n\nWORKFLOW for new projects:\n1. quarkus_create -- create and auto-start a Quarkus app (do not use 'mvn' or CLI manually)\n2. quarkus_skills -- call before writing code to learn correct patterns (supports comma-separated queries, e.g. 'panache,rest')\n3. quarkus_searchDocs -- search Quarkus docs for APIs, config, best practices (pass projectDir for version-matched results)\n4. Write code and tests\n5. quarkus_callTool toolName='devui-testing_runTests' -- run tests\n\nWORKFLOW for existing projects:\n1. quarkus_start -- start the app in dev mode (blocks until ready)\n2. quarkus_skills -- learn extension-specific patterns before writing code\n3. Write code following patterns from skills and docs\n4. Run tests with quarkus_callTool\n\nTESTING:\n- Use quarkus_callTool with toolName 'devui-testing_runTests' to run all tests\n- Use quarkus_callTool with toolName 'devui-testing_runTest' and toolArguments '{\"className\":\"com.example.MyTest\"}' for a specific test\n- Do not run Maven/Gradle test commands manually\n- Do not run 'mvn clean' or 'gradle clean' while dev mode is running -- it breaks the test runner\n\nERROR HANDLING:\n- Use quarkus_callTool with toolName 'devui-exceptions_getLastException' for structured exception details\n- Use quarkus_logs only when you need broader log context beyond the exception\n\nRULES:\n- Use quarkus_searchDocs for Quarkus questions (pass projectDir when a project exists)\n- Do not run build commands manually -- use quarkus_start and quarkus_callTool\n- Write tests for every feature\n- Keep README.md updated");
        runtimeValues.put("quarkus.mcp.server.server-info.name", "quarkus-agent");
        runtimeValues.put("quarkus.profile", "prod");
        runtimeValues.put("testcontainers.reuse.enable", "true");
    }

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Defaults go in before runtime values as two separate registrations, so a key in both
        // maps (quarkus.profile, quarkus.log.console.darken) reaches the builder twice, each time
        // with the same value.
        withDefaultValues(builder, defaults);
        withRuntimeValues(builder, runtimeValues);
        // Each converter gets priority 200, above the 100 that MicroProfile Config assigns to
        // converters without a priority, so for these twelve target types they win over such
        // converters. Types are named by fully qualified class-name strings, and each converter
        // instance is a shared SharedConfig field.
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
        // A ConfigSourceFactory creates its sources while the config is being built, reading
        // values from the sources already present, so the properties locations it loads can
        // themselves be set in configuration.
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // These seven classes are registered with ready-made instances. The fourteen below use
        // plain withMapping. Together the two lists cover the 21 ConfigClass fields of SharedConfig, each
        // exactly once, so a class added here must come out of the other list.
        withMappingInstance(builder, SharedConfig.mcpServersBuildTimeConfigClass, SharedConfig.mcpServersConfig);
        withMappingInstance(builder, SharedConfig.jacksonConfigClass, SharedConfig.jacksonConfig);
        withMappingInstance(builder, SharedConfig.applicationConfigClass, SharedConfig.applicationConfig);
        withMappingInstance(builder, SharedConfig.liveReloadConfigClass, SharedConfig.liveReloadConfig);
        withMappingInstance(builder, SharedConfig.localesConfigClass, SharedConfig.localesConfig);
        // The build-time log ConfigClass is paired with the logConfig instance, while the run-time
        // log class is registered separately below through plain withMapping.
        withMappingInstance(builder, SharedConfig.logBuildTimeConfigClass, SharedConfig.logConfig);
        withMappingInstance(builder, SharedConfig.virtualThreadsConfigClass, SharedConfig.virtualThreadsConfig);
        withMapping(builder, SharedConfig.mcpSchemaJacksonConfigClass);
        withMapping(builder, SharedConfig.mcpSchemaJakartaValidationConfigClass);
        withMapping(builder, SharedConfig.mcpSchemaSwagger2ConfigClass);
        withMapping(builder, SharedConfig.mcpServersRuntimeConfigClass);
        withMapping(builder, SharedConfig.mcpStdioConfigClass);
        withMapping(builder, SharedConfig.bannerConfigClass);
        withMapping(builder, SharedConfig.configConfigClass);
        withMapping(builder, SharedConfig.launchConfigClass);
        withMapping(builder, SharedConfig.threadPoolConfigClass);
        withMapping(builder, SharedConfig.consoleConfigClass);
        withMapping(builder, SharedConfig.initConfigClass);
        withMapping(builder, SharedConfig.logRuntimeConfigClass);
        withMapping(builder, SharedConfig.shutdownConfigClass);
        withMapping(builder, SharedConfig.vertxConfigClass);
    }
}
