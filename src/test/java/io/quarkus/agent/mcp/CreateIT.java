/*
 * Tests quarkus_create, which generates a Quarkus project under an absolute output folder and then
 * starts it in dev mode. The client pins the default Quarkus version through a system property, so
 * generation does not follow whatever release is newest. Two tests create a project in place and
 * in a subfolder, one without and one with the wrapper and sample code. Each checks the generated
 * files, the status and an HTTP answer on the port parsed from the create reply. The third test
 * checks argument errors and a project that is generated but whose start fails because its HTTP
 * port is already bound.
 */
package io.quarkus.agent.mcp;

import static io.quarkus.agent.mcp.ManagedAppsIT.assertError;
import static io.quarkus.agent.mcp.ManagedAppsIT.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import io.quarkus.agent.mcp.McpClient.ToolResult;

class CreateIT {

    @TempDir
    Path home;

    @TempDir
    Path work;

    /**
     * Each call launches a new server process over the same temporary home; callers close it with
     * try-with-resources.
     */
    McpClient client() throws Exception {
        return new McpClient(home, Map.of("agent-mcp.default-quarkus-version", "3.36.1"), Map.of());
    }

    /**
     * Takes the first "port: N" in the reply text, so "port: 8080" gives 8080. If no port is
     * printed, the test fails and shows the whole reply.
     */
    static int port(ToolResult result) {
        Matcher port = Pattern.compile("port: (\\d+)").matcher(result.text());
        assertTrue(port.find(), result.text());
        return Integer.parseInt(port.group(1));
    }

    @Test
    void createsInPlaceWithoutWrapperAndRunsIt() throws Exception {
        // The folder already exists, is empty and has the same name as artifactId, so the project
        // is written straight into it, and projectDir in the reply is this folder.
        Path dir = Files.createDirectory(work.resolve("my-app"));
        try (McpClient client = client()) {
            ToolResult created = client.call("quarkus_create", "outputDir", dir.toString(), "artifactId", "my-app",
                    "groupId", "org.example", "extensions", "rest", "noCode", true, "noWrapper", true);
            assertFalse(created.isError(), created.text());
            assertTrue(created.text().contains("projectDir: " + dir), created.text());
            String pom = Files.readString(dir.resolve("pom.xml"));
            assertTrue(pom.contains("<artifactId>quarkus-rest</artifactId>"), pom);
            assertTrue(pom.contains("<groupId>org.example</groupId>"), pom);
            // noWrapper leaves out mvnw, and noCode leaves no Java source anywhere under src.
            assertFalse(Files.exists(dir.resolve("mvnw")));
            try (var files = Files.walk(dir.resolve("src"))) {
                assertTrue(files.noneMatch(file -> file.toString().endsWith(".java")));
            }

            // Creating also starts the app, so it is running without a separate quarkus_start
            // call.
            assertEquals("running", client.call("quarkus_status", "projectDir", dir.toString()).json().get("status").asText());
            // With no sample code, the body at the root path is not fixed, so only reachability is
            // checked.
            assertNotEquals("unreachable", get(port(created), "/"));
            assertFalse(client.call("quarkus_stop", "projectDir", dir.toString()).isError());
        }
    }

    @Test
    void createsInASubdirectoryWithWrapperAndRunsIt() throws Exception {
        Path dir = Files.createDirectory(work.resolve("projects"));
        try (McpClient client = client()) {
            ToolResult created = client.call("quarkus_create", "outputDir", dir.toString(), "artifactId", "hello",
                    "extensions", "rest", "noCode", false, "noWrapper", false);
            // Here outputDir is a parent that already exists, so the project lands in a child
            // folder named after artifactId.
            Path project = dir.resolve("hello");
            assertFalse(created.isError(), created.text());
            assertTrue(Files.isExecutable(project.resolve("mvnw")));
            // With noCode false, the generated sample resource answers at /hello.
            assertEquals("Hello from Quarkus REST", get(port(created), "/hello"));
            assertFalse(client.call("quarkus_stop", "projectDir", project.toString()).isError());
        }
    }

    @Test
    void answersErrorsAndKeepsAProjectThatFailsToStart() throws Exception {
        Files.writeString(Files.createDirectories(work.resolve("taken")).resolve("file.txt"), "x");
        // ServerSocket(0) binds a free port and holds it for the whole block, so the app created
        // with that httpPort cannot listen on it.
        try (McpClient client = client(); ServerSocket busy = new ServerSocket(0)) {
            assertError(client.call("quarkus_create", "outputDir", "relative/dir", "noCode", true, "noWrapper", true),
                    "absolute");
            assertError(client.call("quarkus_create", "outputDir", work.resolve("missing").toString(), "noCode", true,
                    "noWrapper", true), "does not exist");
            assertError(client.call("quarkus_create", "outputDir", work.toString(), "artifactId", "taken", "noCode", true,
                    "noWrapper", true), "exists and is not empty");
            assertError(client.call("quarkus_create", "outputDir", work.toString(), "buildTool", "ant", "noCode", true,
                    "noWrapper", true), "Unknown build tool");
            assertError(client.call("quarkus_create", "outputDir", work.toString(), "artifactId", "bad", "extensions",
                    "no-such-extension-xyz", "noCode", true, "noWrapper", true), "no-such-extension-xyz");
            // A rejected extension leaves no partial project folder behind.
            assertFalse(Files.exists(work.resolve("bad")));

            ToolResult unstarted = client.call("quarkus_create", "outputDir", work.toString(), "artifactId", "portless",
                    "extensions", "rest", "noCode", true, "noWrapper", true, "httpPort", busy.getLocalPort());
            // The start failure comes back as an error, yet the generated project stays on disk,
            // and status reports crashed rather than not_started.
            assertError(unstarted, "did not start");
            assertTrue(Files.exists(work.resolve("portless/pom.xml")));
            assertEquals("crashed",
                    client.call("quarkus_status", "projectDir", work.resolve("portless").toString()).json().get("status")
                            .asText());
        }
    }
}
