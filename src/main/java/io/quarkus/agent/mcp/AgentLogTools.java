package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;
import jakarta.inject.Inject;

import java.util.Optional;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * The server's own log file, for stdio mode where stdout and stderr belong to the protocol.
 */
@ApplicationScoped
public class AgentLogTools {

    @Inject
    @ConfigProperty(name = "agent-mcp.log.enabled")
    Optional<Boolean> logEnabled;

    public void onStart(@Observes StartupEvent startupEvent) {
    }

    @Tool(name = "quarkus_agent_log", description = "Read the Quarkus Agent MCP server's own log file. In stdio mode, server logs are not visible because stdout/stderr are used by the protocol. File logging can be enabled permanently via AGENT_MCP_LOG_ENABLED=true. Actions: 'enable' starts file logging to ~/.quarkus/agent-mcp/agent-mcp.log, 'disable' stops file logging (preserves the file), 'read' (default) returns the most recent lines from the log file.", annotations = @Tool.Annotations(title = "quarkus_agent_log", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse agentLog(
            @ToolArg(description = "Action to perform: 'enable', 'disable', or 'read' (default)", required = false) String action,
            @ToolArg(description = "Number of recent lines to return (default: 100)", required = false) Integer lines) {
        return ToolResponse.error("quarkus_agent_log is not available yet");
    }
}
