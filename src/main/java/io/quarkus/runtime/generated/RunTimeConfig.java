/*
 * Assembles the run-time config by applying three customizers and then one builder to the same
 * SmallRye builder, in the order the calls are written.
 */
package io.quarkus.runtime.generated;

import io.quarkiverse.mcp.server.stdio.runtime.StdioConfigBuilderCustomizer;
import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.RuntimeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

public final class RunTimeConfig extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {
    public RunTimeConfig() {
    }

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        withCustomizer(builder, new StdioConfigBuilderCustomizer());
        withCustomizer(builder, new RuntimeConfigBuilder());
        withCustomizer(builder, new RunTimeConfigCustomizer());
        // Registered last in call order, but it is the maximum ordinal of its source, not this
        // position, that decides precedence among sources.
        withBuilder(builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
    }
}
