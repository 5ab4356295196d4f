/*
 * Checks the runtime configuration of the agent-mcp properties at startup. Each property is
 * described by its name, its expected type as a type name, an empty list and a default value given
 * as text. The descriptions are collected in insertion order and passed to ConfigRecorder in one
 * call. Nothing is read from or stored in the StartupContext apart from the step name.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ConfigRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.LinkedHashSet;

public class ConfigBuildStep$validateRuntimeConfigProperty1282080724
implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ConfigBuildStep.validateRuntimeConfigProperty");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        ConfigRecorder configRecorder = new ConfigRecorder();
        // LinkedHashSet keeps insertion order, so the properties reach the validator in the order
        // listed here.
        LinkedHashSet properties = new LinkedHashSet();
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.image", "java.lang.String", Collections.emptyList(), "pgvector/pgvector:pg17"));
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.image-prefix", "java.lang.String", Collections.emptyList(), "ghcr.io/quarkusio/chappie-ingestion-quarkus"));
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.image-tag", "java.lang.String", Collections.emptyList(), "latest"));
        // Only two of the eight entries are primitive types: min-score is a double with default
        // "0.82", and include-transitive is a boolean with default "false". The other six are
        // java.lang.String.
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.min-score", "double", Collections.emptyList(), "0.82"));
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.pg-database", "java.lang.String", Collections.emptyList(), "quarkus"));
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.pg-password", "java.lang.String", Collections.emptyList(), "quarkus"));
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.doc-search.pg-user", "java.lang.String", Collections.emptyList(), "quarkus"));
        properties.add(new ConfigRecorder.ConfigValidationMetadata("agent-mcp.skills.include-transitive", "boolean", Collections.emptyList(), "false"));
        // The call returns nothing here, so the outcome is whatever validateConfigProperties does
        // itself with the eight entries.
        configRecorder.validateConfigProperties(properties);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
