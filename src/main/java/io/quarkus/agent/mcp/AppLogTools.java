/*
 * Turns capture of a managed application's stdout and stderr to a per-project file on or off, and
 * reads that file's last lines. Enabling and disabling act on the running instance that
 * QuarkusProcessManager holds for the project directory. Reading needs only the file path from
 * QuarkusProcessManager.appLogFile, so it also works after the application has stopped. The static
 * tail helper is shared with AgentLogTools.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
        // A null or blank action means 'read'. Other values are trimmed and then matched
        // case-sensitively.
        String chosen = action == null || action.isBlank() ? "read" : action.trim();
        try {
            switch (chosen) {
                case "enable":
                    // Reports the value that enableAppLog returns, which the message presents as
                    // the file now receiving output.
                    return ToolResponse.success("File logging enabled: "
                            + processManager.runningInstance(projectDir).enableAppLog());
                case "disable":
                    // Any RuntimeException from looking up the running instance or from disabling
                    // it is caught below and returned as an error.
                    processManager.runningInstance(projectDir).disableAppLog();
                    return ToolResponse.success("File logging disabled; the file is kept: "
                            + QuarkusProcessManager.appLogFile(projectDir));
                case "read":
                    // Reading goes straight to the file and needs no running instance; a missing
                    // count means 100 lines.
                    return ToolResponse.success(tail(QuarkusProcessManager.appLogFile(projectDir),
                            lines == null ? 100 : lines));
                default:
                    return ToolResponse.error("Unknown action '" + action + "': use 'enable', 'disable' or 'read'");
            }
        } catch (RuntimeException | IOException e) {
            // Lookup failures from the process manager and a missing log file both become error
            // responses carrying the exception's message.
            return ToolResponse.error(e.getMessage());
        }
    }

    /**
     * The last lines of a log file.
     */
    static String tail(Path file, int lines) throws IOException {
        // A missing file becomes an IOException whose message tells the caller to run 'enable'
        // first.
        if (!Files.exists(file)) {
            throw new IOException("No log file yet: " + file + " (use action 'enable' first)");
        }
        // Reads the whole file into memory before cutting off the tail.
        List<String> all = Files.readAllLines(file);
        // The start index is clamped at zero. With 30 lines in the file and lines = 100, all 30
        // come back; with 250 lines, indexes 150 to 249 come back, joined by newlines.
        return String.join("\n", all.subList(Math.max(0, all.size() - lines), all.size()));
    }
}
