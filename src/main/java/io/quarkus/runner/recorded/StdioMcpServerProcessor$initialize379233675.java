/*
 * Initializes the stdio MCP server support at startup. It reads the runtime configuration mapped
 * under "quarkus.mcp.server.stdio", wraps it in a RuntimeValue, and calls initialize on a new
 * StdioMcpServerRecorder. Nothing is read from or written to the StartupContext apart from the
 * step name.
 */
package io.quarkus.runner.recorded;

import io.quarkiverse.mcp.server.stdio.runtime.StdioMcpServerRecorder;
import io.quarkiverse.mcp.server.stdio.runtime.config.McpStdioRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class StdioMcpServerProcessor$initialize379233675
implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StdioMcpServerProcessor.initialize");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        // The mapping is looked up by interface and prefix together, so the prefix must be the one
        // McpStdioRuntimeConfig is mapped under.
        Object mcpStdioRuntimeConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(McpStdioRuntimeConfig.class, "quarkus.mcp.server.stdio");
        RuntimeValue runtimeValue = new RuntimeValue(mcpStdioRuntimeConfig);
        new StdioMcpServerRecorder(runtimeValue).initialize();
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
