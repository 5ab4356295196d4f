/*
 * Exposes the dev-mode lifecycle as MCP tools, each forwarding its arguments to
 * QuarkusProcessManager and turning the result into a JSON text response through the injected
 * ObjectMapper. In start, stop, restart and browser, runtime exceptions from the manager become
 * error responses that carry the exception message. Status, list and logs only read the manager's
 * instances, while the other tools change process state.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.agent.mcp.QuarkusProcessManager.QuarkusInstance;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Starts, watches and stops the Quarkus applications that this server runs in dev mode.
 */
@Singleton
public class LifecycleTools {

    @Inject
    ObjectMapper mapper;

    @Inject
    QuarkusProcessManager processManager;

    @Tool(name = "quarkus_start", description = "Start a Quarkus application in dev mode. Blocks until the app is ready or fails. Auto-detects Maven or Gradle. Hot reload is triggered when the app is accessed. RULES: Always write tests. Always keep README.md updated after changes.")
    public ToolResponse start(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Build tool to use: 'maven' or 'gradle' (auto-detected if omitted)", required = false) String buildTool,
            @ToolArg(description = "HTTP port for the Quarkus application (e.g. 8081). If omitted, defaults to 8080. When 8080 is already in use, an available port is assigned automatically.", required = false) Integer httpPort,
            @ToolArg(description = "Comma-separated Maven profile(s) to activate (e.g. 'myprofile' or 'p1,p2'). Ignored for Gradle builds.", required = false) String mavenProfiles) {
        try {
            Integer port = processManager.start(projectDir, buildTool, httpPort, mavenProfiles);
            // The projectDir echoed back is the normalized absolute form, the same key the manager
            // stores instances under.
            return json(Map.of("projectDir", QuarkusProcessManager.normalize(projectDir), "status", "running",
                    "port", port, "url", "http://localhost:" + port));
        } catch (RuntimeException e) {
            // Both a bad directory or build tool (IllegalArgumentException) and an already
            // running, failed or timed-out start (IllegalStateException) arrive here; on a failed
            // start the message includes the app's last output.
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_status", description = "Get the status of a Quarkus application. Returns: not_started, starting, running (with port), crashed, or stopped.", annotations = @Tool.Annotations(title = "quarkus_status", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = false))
    public ToolResponse status(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir) {
        // A null would make the lookup throw, and a blank one would be resolved against the
        // working directory, so both are rejected first.
        if (projectDir == null || projectDir.isBlank()) {
            return ToolResponse.error("projectDir is required");
        }
        QuarkusInstance instance = processManager.getInstance(projectDir);
        // Null only when the project was never started in this server; stopped and crashed
        // instances stay in the map and are described with that status.
        if (instance == null) {
            return json(Map.of("projectDir", QuarkusProcessManager.normalize(projectDir), "status", "not_started"));
        }
        return json(describe(instance));
    }

    @Tool(name = "quarkus_list", description = "List all managed Quarkus application instances and their current status.", annotations = @Tool.Annotations(title = "quarkus_list", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = false))
    public ToolResponse list() {
        List<Map<String, Object>> all = new ArrayList<>();
        // listInstances returns a copy sorted by directory, so the list is ordered by path and is
        // not affected by instances added meanwhile.
        processManager.listInstances().values().forEach(instance -> all.add(describe(instance)));
        return json(all);
    }

    @Tool(name = "quarkus_logs", description = "Get recent log output from a managed Quarkus application. For structured exception details (class, message, stack trace, user code location), prefer quarkus_callTool with toolName 'devui-exceptions_getLastException' instead.", annotations = @Tool.Annotations(title = "quarkus_logs", readOnlyHint = true, destructiveHint = false, idempotentHint = false, openWorldHint = false))
    public ToolResponse logs(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Number of recent lines to return (default: 50)", required = false) Integer lines) {
        // Any status is accepted, so the output of a crashed or stopped app can still be read;
        // only a project never started is an error.
        QuarkusInstance instance = processManager.getInstance(projectDir == null ? "" : projectDir);
        if (instance == null) {
            return ToolResponse.error("The application in " + projectDir + " is not running: use quarkus_start first");
        }
        // The instance keeps at most its last 5000 lines, so e.g. lines = 200 returns the final
        // 200 of those, oldest first, joined with newlines.
        return ToolResponse.success(String.join("\n", instance.recentLines(lines == null ? 50 : lines)));
    }

    @Tool(name = "quarkus_stop", description = "Stop a running Quarkus application. Sends a graceful shutdown signal, then force-kills if needed.")
    public ToolResponse stop(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir) {
        try {
            // Only a starting or running instance can be stopped; otherwise runningInstance throws
            // and its message becomes the error.
            processManager.stop(projectDir);
            return json(Map.of("projectDir", QuarkusProcessManager.normalize(projectDir), "status", "stopped"));
        } catch (RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_restart", description = "Force restart a Quarkus application. Only use if the app is unresponsive. Normally hot reload handles changes automatically.")
    public ToolResponse restart(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir) {
        try {
            // Restart reuses the old instance's build tool, requested port and profiles and blocks
            // like start; the new instance replaces the old one in the map, so the lookup below
            // describes the fresh one.
            processManager.restart(projectDir);
            return json(describe(processManager.getInstance(projectDir)));
        } catch (RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_browser", description = "Open the application or Dev UI in the local browser. Sends a keystroke to the dev process stdin. Note: the browser opens on the local machine and is not visible to the agent in remote or headless setups.", annotations = @Tool.Annotations(title = "quarkus_browser", readOnlyHint = false, destructiveHint = false, idempotentHint = false, openWorldHint = true))
    public ToolResponse browser(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "What to open: 'app' (default) or 'devui'", required = false) String target) {
        String key;
        // The keys are the dev console shortcuts: 'w' opens the application and 'd' the Dev UI;
        // null, blank and 'app' all mean the application.
        if (target == null || target.isBlank() || target.equals("app")) {
            key = "w";
        } else if (target.equals("devui")) {
            key = "d";
        } else {
            return ToolResponse.error("Unknown target '" + target + "': use 'app' or 'devui'");
        }
        try {
            // The instance must be starting or running; IOException covers a failed write to the
            // process's stdin.
            processManager.runningInstance(projectDir).sendInput(key);
            return ToolResponse.success("Sent '" + key + "' to the dev console of " + projectDir + " to open the "
                    + (key.equals("w") ? "application" : "Dev UI") + " in the local browser");
        } catch (RuntimeException | IOException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    /**
     * An insertion-ordered map keeps the JSON fields as projectDir, status, then port; the port is
     * added only while running.
     */
    private static Map<String, Object> describe(QuarkusInstance instance) {
        Map<String, Object> description = new LinkedHashMap<>();
        description.put("projectDir", instance.getProjectDir());
        description.put("status", instance.getStatus());
        if (instance.getStatus().equals("running")) {
            description.put("port", instance.getPort());
        }
        return description;
    }

    /**
     * Serialization failures become an error response rather than an exception, so each tool still
     * returns a ToolResponse.
     */
    private ToolResponse json(Object value) {
        try {
            return ToolResponse.success(mapper.writeValueAsString(value));
        } catch (JsonProcessingException e) {
            return ToolResponse.error(e.getMessage());
        }
    }
}
