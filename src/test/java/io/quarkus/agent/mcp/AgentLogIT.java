/*
 * Tests quarkus_agent_log, the tool that writes the server's own log to a file and reads it back,
 * by driving a fresh server through McpClient against a temporary home. One test turns logging on
 * at run time and triggers a start attempt that is logged and then fails. It reads the log, turns
 * logging off, repeats the attempt and checks that no new "Starting" line appears. The other test
 * turns logging on through an environment variable and expects the startup banner to be in the
 * file already.
 */
package io.quarkus.agent.mcp;

import static io.quarkus.agent.mcp.ManagedAppsIT.assertError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentLogIT {

    @TempDir
    Path home;

    @TempDir
    Path work;

    /** A start with a Gradle command that cannot run: it logs "Starting", then fails at once. */
    static void somethingThatLogs(McpClient client, String project) throws Exception {
        // The gradle-cmd property names a command that does not exist, so this start always fails
        // with that name in the error. The test only needs the "Starting" line that is logged
        // before the failure.
        assertError(client.call("quarkus_start", "projectDir", project, "buildTool", "gradle"), "no-such-gradle");
    }

    @Test
    void writesTheServerLogToAFileWhileEnabled() throws Exception {
        String project = ManagedAppsIT.fixture(work).toString();
        try (McpClient client = new McpClient(home, Map.of("agent-mcp.process.gradle-cmd", "no-such-gradle"), Map.of())) {
            // Until logging has been enabled no file exists, and an action other than enable or
            // disable is refused.
            assertError(client.call("quarkus_agent_log"), "No log file yet");
            assertError(client.call("quarkus_agent_log", "action", "tail"), "Unknown action");

            String enabled = client.call("quarkus_agent_log", "action", "enable").text();
            // The enable reply names the log file under the temporary user.home, so the expected
            // path is built from home.
            assertTrue(enabled.contains(home.resolve(".quarkus/agent-mcp/agent-mcp.log").toString()), enabled);
            somethingThatLogs(client, project);
            String log = client.call("quarkus_agent_log").text();
            assertTrue(log.contains("Starting " + project + ": [no-such-gradle, quarkusDev"), log);

            assertFalse(client.call("quarkus_agent_log", "action", "disable").isError());
            somethingThatLogs(client, project);
            // The lines limit of 1000 keeps earlier entries from being cut off. If the enabled log
            // held one "Starting" line, the count must still be one after the second attempt,
            // because the log was off by then.
            assertEquals(log.lines().filter(line -> line.contains("Starting ")).count(),
                    client.call("quarkus_agent_log", "lines", 1000).text().lines()
                            .filter(line -> line.contains("Starting ")).count());
        }
    }

    @Test
    void logsFromTheStartWhenEnabledBySetting() throws Exception {
        // The banner is written at server start, before any tool call, so it is only present if
        // the setting was read at launch.
        try (McpClient client = new McpClient(home, Map.of(), Map.of("AGENT_MCP_LOG_ENABLED", "true"))) {
            String log = client.call("quarkus_agent_log", "lines", 1000).text();
            assertTrue(log.contains("quarkus-agent-mcp 1.1.2 on JVM"), log);
        }
    }
}
