package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * Copies a managed application's output to a file under ~/.quarkus/apps/ and reads it back.
 */
@Singleton
public class AppLogTools {

    @Inject
    QuarkusProcessManager processManager;

    @Tool(name = "quarkus_app_log", description = "Manage file logging for a managed Quarkus application. Can be enabled permanently via AGENT_MCP_APP_LOG_ENABLED=true. Actions: 'enable' starts capturing stdout/stderr to ~/.quarkus/apps/<project>/quarkus-dev.log, 'disable' stops file logging (preserves the file), 'read' (default) returns the most recent lines from the log file.", annotations = @Tool.Annotations(title = "quarkus_app_log", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse appLog(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Action to perform: 'enable', 'disable', or 'read' (default)", required = false) String action,
            @ToolArg(description = "Number of recent lines to return (default: 100)", required = false) Integer lines) {
        return ToolResponse.error("quarkus_app_log is not available yet");
    }
}
