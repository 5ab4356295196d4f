/*
 * Builds one config source of fixed property values when the class loads, and hands that same
 * source to every SmallRye builder passed to configBuilder. The static block fills a map and wraps
 * it in a DefaultValuesConfigSource named "BuildTime RunTime Fixed" with the highest possible
 * ordinal. It then wraps that in a DisableableConfigSource, so configBuilder only has to add the
 * finished source.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigBuilder;
import io.quarkus.runtime.configuration.DisableableConfigSource;
import io.smallrye.config.DefaultValuesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSource;

public final class BuildTimeRunTimeFixedConfigSourceBuilder implements ConfigBuilder {
    /**
     * The static block below assigns this exactly once, and every instance and every builder
     * shares the object, so an entry added to the map reaches every config built through this
     * class.
     */
    static final ConfigSource source;

    static {
        // Keys are full property names, and each appears once, so the later puts never overwrite
        // an earlier one.
        Map<String, String> map = new HashMap<>();
        map.put("quarkus.analytics.timeout", "3000");
        map.put("quarkus.application.name", "quarkus-agent-mcp");
        map.put("quarkus.application.ui-header", "{applicationName} (powered by Quarkus)");
        map.put("quarkus.application.version", "1.1.2");
        map.put("quarkus.jackson.accept-case-insensitive-enums", "false");
        map.put("quarkus.jackson.fail-on-empty-beans", "true");
        map.put("quarkus.jackson.fail-on-unknown-properties", "false");
        map.put("quarkus.jackson.timezone", "UTC");
        map.put("quarkus.jackson.write-dates-as-timestamps", "false");
        map.put("quarkus.jackson.write-durations-as-timestamps", "true");
        map.put("quarkus.live-reload.connect-timeout", "30s");
        map.put("quarkus.live-reload.enabled", "true");
        map.put("quarkus.live-reload.instrumentation", "false");
        map.put("quarkus.live-reload.retry-interval", "2s");
        map.put("quarkus.live-reload.retry-max-attempts", "10");
        map.put("quarkus.locales", "en-");
        map.put("quarkus.log.category.*.min-level", "inherit");
        map.put("quarkus.log.decorate-stacktraces", "true");
        map.put("quarkus.log.metrics.enabled", "false");
        map.put("quarkus.log.min-level", "DEBUG");
        map.put("quarkus.mcp.server.support-langchain4j-annotations", "true");
        map.put("quarkus.mcp.server.tools.name-pattern", "^[A-Za-z0-9_.-]{1,128}$");
        map.put("quarkus.virtual-threads.enabled", "true");
        map.put("quarkus.virtual-threads.name-prefix", "quarkus-virtual-thread-");
        map.put("quarkus.virtual-threads.shutdown-check-interval", "5s");
        map.put("quarkus.virtual-threads.shutdown-timeout", "1M");
        // Integer.MAX_VALUE is the largest possible ordinal, and in MicroProfile Config a higher
        // ordinal wins, so these values take precedence over any other source that sets the same
        // key.
        source = new DisableableConfigSource(new DefaultValuesConfigSource(map,
                "BuildTime RunTime Fixed",
                Integer.MAX_VALUE));
    }

    @Override
    public SmallRyeConfigBuilder configBuilder(final SmallRyeConfigBuilder builder) {
        return builder.withSources(source);
    }
}
