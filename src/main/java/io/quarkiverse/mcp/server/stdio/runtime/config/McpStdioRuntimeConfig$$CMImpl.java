/*
 * Holds the two boolean settings of a configuration mapping, enabled and nullSystemOut, read once
 * in the constructor from a ConfigMappingContext and then served by plain getters. The static
 * tables give each property's default value and an empty set of secret names to whoever queries
 * the mapping. Equality and hashing use both booleans.
 */
package io.quarkiverse.mcp.server.stdio.runtime.config;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class McpStdioRuntimeConfig$$CMImpl implements McpStdioRuntimeConfig{

    private boolean enabled;
    private boolean nullSystemOut;
    // Property names mapped to their default values.
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("enabled", "true");
        PROPERTIES.put("null-system-out", "true");
    }

    public McpStdioRuntimeConfig$$CMImpl() {
    }

    public McpStdioRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
        // Set before any read so that the property names passed below are resolved in kebab case,
        // matching keys such as null-system-out in the defaults table.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(ConfigMapping.BeanStyleGetters.DISABLED);

        // Each read has its own try, so a bad value is reported through mc.problem and the other
        // property is still read; a field whose read failed keeps false.
        try {
            enabled = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "enabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            nullSystemOut = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "nullSystemOut");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    @Override
    public boolean enabled() {
        return this.enabled;
    }

    @Override
    public boolean nullSystemOut() {
        return this.nullSystemOut;
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final McpStdioRuntimeConfig$$CMImpl instance = (McpStdioRuntimeConfig$$CMImpl) o;
        return enabled() == instance.enabled()
                && nullSystemOut() == instance.nullSystemOut()
            ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                enabled,
                nullSystemOut
            );
    }

}
