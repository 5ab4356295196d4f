/*
 * Creates the MCP server metadata object at startup and publishes it, wrapped in a RuntimeValue,
 * in the StartupContext under a proxy key. The synthetic-beans task reads that same key later to
 * build a bean from it.
 */
package io.quarkus.runner.recorded;

import io.quarkiverse.mcp.server.runtime.McpMetadata_Impl;
import io.quarkiverse.mcp.server.runtime.McpServerRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class McpServerProcessor$generateMetadata1868826641
implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("McpServerProcessor.generateMetadata");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        new McpServerRecorder();
        // The value is stored as a RuntimeValue and not as a bare object, because the
        // synthetic-beans task casts what it reads under this key to RuntimeValue.
        Object metadata = new RuntimeValue(new McpMetadata_Impl());
        startupContext.putValue("proxykey:McpServerProcessor$generateMetadata1868826641:1", metadata);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
