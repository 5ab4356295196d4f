/*
 * Tests the life of an app the server runs in dev mode, using a copy of a small fixture project:
 * start, status, list, logs, app log, browser, restart and stop. The class also holds static
 * helpers that the other test classes share. fixture copies the project, get fetches a page or
 * returns "unreachable", eventually polls a condition, and assertError checks an error reply. The
 * first test goes from start to stop with the app's log file enabled from launch by an environment
 * variable. The second checks error answers for bad arguments, apps that are not running and a
 * project that does not compile.
 */
package io.quarkus.agent.mcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;

import io.quarkus.agent.mcp.McpClient.ToolResult;

class ManagedAppsIT {

    @TempDir
    Path home;

    @TempDir
    Path work;

    /** Copies the small Quarkus project kept under src/test/resources into a temporary folder. */
    static Path fixture(Path work) throws Exception {
        // The relative path resolves against the working directory, so the tests must run from the
        // project root.
        Path source = Path.of("src", "test", "resources", "fixture-app");
        Path target = work.resolve("fixture-app");
        try (var paths = Files.walk(source)) {
            // Files.walk lists each directory before its contents, so every folder is created
            // before the files in it are copied. The first path is source itself; its relative
            // path is empty, so target.resolve("") is target and the root folder is created first.
            for (Path path : paths.toList()) {
                Files.copy(path, target.resolve(source.relativize(path).toString()));
            }
        }
        return target;
    }

    /**
     * Any exception, such as a refused connection after stop, becomes "unreachable". Bodies of
     * non-2xx answers are returned as they are.
     */
    static String get(int port, String path) {
        try {
            return HttpClient.newHttpClient()
                    .send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
                            HttpResponse.BodyHandlers.ofString())
                    .body();
        } catch (Exception e) {
            return "unreachable";
        }
    }

    static void eventually(Callable<Boolean> condition) throws Exception {
        // Checks up to 120 times, 500 ms apart, so about a minute. The final assertTrue runs the
        // condition once more, so a timeout fails the test.
        for (int i = 0; i < 120 && !condition.call(); i++) {
            Thread.sleep(500);
        }
        assertTrue(condition.call());
    }

    @Test
    void runsAProjectInDevModeFromStartToStop() throws Exception {
        Path project = fixture(work);
        String dir = project.toString();
        try (McpClient client = new McpClient(home, Map.of(), Map.of("AGENT_MCP_APP_LOG_ENABLED", "true"))) {
            // A project that has never been started reports not_started.
            assertEquals("not_started", client.call("quarkus_status", "projectDir", dir).json().get("status").asText());

            JsonNode started = client.call("quarkus_start", "projectDir", dir).json();
            int port = started.get("port").asInt();
            assertEquals("running", started.get("status").asText());
            assertEquals("Hello from the fixture", get(port, "/hello"));

            JsonNode status = client.call("quarkus_status", "projectDir", dir).json();
            assertEquals("running", status.get("status").asText());
            assertEquals(port, status.get("port").asInt());
            JsonNode list = client.call("quarkus_list").json();
            assertEquals(1, list.size());
            assertEquals(dir, list.get(0).get("projectDir").asText());

            ToolResult again = client.call("quarkus_start", "projectDir", dir);
            assertTrue(again.isError());
            // A second start while the app runs is refused, and the message gives the running URL
            // with the same port.
            assertTrue(again.text().contains("already running at http://localhost:" + port), again.text());

            ToolResult logs = client.call("quarkus_logs", "projectDir", dir, "lines", 5);
            assertTrue(logs.text().contains("Listening on: http://localhost:" + port), logs.text());
            // The lines argument caps the reply at 5 lines, and the listening line must be among
            // them.
            assertTrue(logs.text().lines().count() <= 5);

            // AGENT_MCP_APP_LOG_ENABLED copied the output from the start
            Path logFile = home.resolve(".quarkus/apps/fixture-app/quarkus-dev.log");
            // The environment variable enabled the app log at launch, so the file already holds
            // the listening line without an enable call.
            assertTrue(client.call("quarkus_app_log", "projectDir", dir).text().contains("Listening on"));
            assertFalse(client.call("quarkus_app_log", "projectDir", dir, "action", "disable").isError());
            // Logging can be turned off and on again while the app runs; enable answers with the
            // file path under the temporary home.
            assertTrue(client.call("quarkus_app_log", "projectDir", dir, "action", "enable").text()
                    .contains(logFile.toString()));

            // the dev console opens the Dev UI; with no browser here it says so in the output
            assertFalse(client.call("quarkus_browser", "projectDir", dir, "target", "devui").isError());
            // The Dev UI path appears in the output some time after the call, so the last 3 lines
            // of the app log are polled.
            eventually(() -> client.call("quarkus_app_log", "projectDir", dir, "lines", 3).text().contains("/q/dev-ui"));
            assertTrue(client.call("quarkus_logs", "projectDir", dir).text().contains("/q/dev-ui"));

            JsonNode restarted = client.call("quarkus_restart", "projectDir", dir).json();
            assertEquals("running", restarted.get("status").asText());
            // A restart may change the port, so the new port is read from the restart reply.
            assertEquals("Hello from the fixture", get(restarted.get("port").asInt(), "/hello"));

            assertEquals("stopped", client.call("quarkus_stop", "projectDir", dir).json().get("status").asText());
            assertEquals("stopped", client.call("quarkus_status", "projectDir", dir).json().get("status").asText());
            // After the stop the old port refuses connections, which get maps to "unreachable".
            assertEquals("unreachable", get(port, "/hello"));
            // The log file outlives the app, so it can still be read after the stop.
            assertTrue(client.call("quarkus_app_log", "projectDir", dir, "lines", 1000).text().contains("Listening on"));
        }
    }

    @Test
    void answersErrorsForWrongProjectsAndAppsThatAreNotRunning() throws Exception {
        Path project = fixture(work);
        String dir = project.toString();
        try (McpClient client = new McpClient(home)) {
            // Checks run in this order: the folder exists, it has a pom.xml, and the build tool is
            // known.
            assertError(client.call("quarkus_start", "projectDir", work.resolve("missing").toString()), "does not exist");
            assertError(client.call("quarkus_start", "projectDir", work.toString()), "No pom.xml");
            assertError(client.call("quarkus_start", "projectDir", dir, "buildTool", "ant"), "Unknown build tool");
            // Each of these tools needs a running app and refuses otherwise.
            for (String tool : new String[] { "quarkus_logs", "quarkus_stop", "quarkus_restart", "quarkus_browser" }) {
                assertError(client.call(tool, "projectDir", dir), "is not running");
            }
            assertError(client.call("quarkus_app_log", "projectDir", dir, "action", "enable"), "is not running");
            // Without an action, app_log reads the file. The file was never written, because the
            // app never ran with logging on.
            assertError(client.call("quarkus_app_log", "projectDir", dir), "No log file yet");
            assertError(client.call("quarkus_app_log", "projectDir", dir, "action", "purge"), "Unknown action");
            assertError(client.call("quarkus_browser", "projectDir", dir, "target", "ide"), "Unknown target");

            Path resource = project.resolve("src/main/java/org/acme/GreetingResource.java");
            // Changing "return" to "retur" stops the resource compiling, so the start reports the
            // compilation error and status becomes crashed.
            Files.writeString(resource, Files.readString(resource).replace("return", "retur"));
            assertError(client.call("quarkus_start", "projectDir", dir), "COMPILATION ERROR");
            assertEquals("crashed", client.call("quarkus_status", "projectDir", dir).json().get("status").asText());
        }
    }

    /**
     * Fails with the reply text shown unless the reply is an error and contains the expected
     * fragment.
     */
    static void assertError(ToolResult result, String expected) {
        assertTrue(result.isError(), result.text());
        assertTrue(result.text().contains(expected), result.text());
    }
}
