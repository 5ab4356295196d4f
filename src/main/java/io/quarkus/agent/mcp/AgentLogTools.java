/*
 * Lets the server write its own log to a file under the user's home directory and read it back,
 * because in stdio mode the protocol owns stdout and stderr. File logging starts in one of two
 * ways: at startup when agent-mcp.log.enabled is true, or through the tool's 'enable' action. Both
 * go through the synchronized enable method, which attaches a single file handler to the root
 * logger and keeps it in a field. 'disable' detaches and closes that handler. 'read' delegates to
 * AppLogTools.tail, so it works whether logging is on or off, as long as the file exists.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;
import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;
import org.jboss.logmanager.formatters.PatternFormatter;
import org.jboss.logmanager.handlers.FileHandler;

/**
 * The server's own log file, for stdio mode where stdout and stderr belong to the protocol.
 */
@ApplicationScoped
public class AgentLogTools {

    /**
     * An absent property means off: onStart treats an unset value like false.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.log.enabled")
    Optional<Boolean> logEnabled;

    private static final Logger LOG = Logger.getLogger(AgentLogTools.class);
    /**
     * Each file line holds a timestamp with milliseconds, the level padded to five characters, the
     * logger category in brackets, the thread name, the message, any exception, then a newline.
     */
    private static final String FORMAT = "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n";

    /**
     * The one handler this bean has attached to the root logger, or null while file logging is
     * off. Only enable and disable touch it, both under the bean's monitor, so concurrent tool
     * calls cannot attach two handlers.
     */
    private FileHandler handler;

    /**
     * Runs once when the application starts. An IOException while opening the file is only logged,
     * so startup continues without file logging.
     */
    public void onStart(@Observes StartupEvent startupEvent) {
        if (logEnabled.orElse(false)) {
            try {
                enable();
            } catch (IOException e) {
                // This warning goes only to the handlers already installed, because the file
                // handler was never attached.
                LOG.warnf("Cannot write the log file %s: %s", logFile(), e.getMessage());
            }
        }
    }

    /**
     * ~/.quarkus/agent-mcp/agent-mcp.log
     */
    static Path logFile() {
        // Resolved from user.home on each call, so a home of /home/dev gives
        // /home/dev/.quarkus/agent-mcp/agent-mcp.log.
        return Path.of(System.getProperty("user.home"), ".quarkus", "agent-mcp", "agent-mcp.log");
    }

    /**
     * Adds a file handler to the root logger of the running log manager.
     */
    private synchronized void enable() throws IOException {
        // A second enable while a handler is attached only logs the path again, which keeps the
        // 'enable' action idempotent.
        if (handler == null) {
            // The parent directories must exist before FileHandler opens the file.
            Files.createDirectories(logFile().getParent());
            // The true argument appends, so lines from earlier sessions stay in the file.
            handler = new FileHandler(new PatternFormatter(FORMAT), logFile().toFile(), true);
            // Flushing after each record lets a 'read' right after a log call already see that
            // line.
            handler.setAutoFlush(true);
            // The empty name is the root logger, so records from every logger that propagates to
            // the root reach the file.
            java.util.logging.Logger.getLogger("").addHandler(handler);
        }
        // Logged after the handler is attached, so a new session's first line in the file names
        // the file itself.
        LOG.infof("Logging to %s", logFile());
    }

    private synchronized void disable() {
        if (handler != null) {
            // Written while the handler is still attached, so the file records where logging
            // stopped.
            LOG.infof("Logging to %s stops", logFile());
            java.util.logging.Logger.getLogger("").removeHandler(handler);
            // Closing releases the file handle; the file itself stays on disk.
            handler.close();
            // Resetting to null lets a later enable create a fresh handler.
            handler = null;
        }
    }

    @Tool(name = "quarkus_agent_log", description = "Read the Quarkus Agent MCP server's own log file. In stdio mode, server logs are not visible because stdout/stderr are used by the protocol. File logging can be enabled permanently via AGENT_MCP_LOG_ENABLED=true. Actions: 'enable' starts file logging to ~/.quarkus/agent-mcp/agent-mcp.log, 'disable' stops file logging (preserves the file), 'read' (default) returns the most recent lines from the log file.", annotations = @Tool.Annotations(title = "quarkus_agent_log", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse agentLog(
            @ToolArg(description = "Action to perform: 'enable', 'disable', or 'read' (default)", required = false) String action,
            @ToolArg(description = "Number of recent lines to return (default: 100)", required = false) Integer lines) {
        // A null or blank action means 'read'. Other values are trimmed but matched
        // case-sensitively, so 'Enable' falls into the error branch.
        String chosen = action == null || action.isBlank() ? "read" : action.trim();
        try {
            switch (chosen) {
                case "enable":
                    enable();
                    return ToolResponse.success("File logging enabled: " + logFile());
                case "disable":
                    disable();
                    return ToolResponse.success("File logging disabled; the file is kept: " + logFile());
                case "read":
                    // Returns the last 100 lines when the caller gives no count. A missing file
                    // makes tail throw an IOException, which becomes an error response.
                    return ToolResponse.success(AppLogTools.tail(logFile(), lines == null ? 100 : lines));
                default:
                    // The message quotes the action as the caller sent it, untrimmed.
                    return ToolResponse.error("Unknown action '" + action + "': use 'enable', 'disable' or 'read'");
            }
        } catch (IOException e) {
            // Covers a failure to open the log file in enable as well as a missing or unreadable
            // file in tail.
            return ToolResponse.error(e.getMessage());
        }
    }
}
