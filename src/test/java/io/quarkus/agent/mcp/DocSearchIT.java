/*
 * Tests quarkus_searchDocs, the documentation search served from a database that the server starts
 * through docker when it launches. The PATH puts the stubs/docker folder first, so the docker the
 * server runs is the one found there, and it keeps its container state under the work folder.
 * While the database is starting the tool answers "try again shortly", so the tests poll until it
 * is ready. They then check ranking, the minimum score, the result limit, notes about the
 * project's Quarkus version, and that temporary copies of the documentation data are removed. The
 * second test names an image that does not exist and expects a message saying the database failed
 * to start.
 */
package io.quarkus.agent.mcp;

import static io.quarkus.agent.mcp.ManagedAppsIT.assertError;
import static io.quarkus.agent.mcp.ManagedAppsIT.eventually;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;

class DocSearchIT {

    @TempDir
    Path home;

    @TempDir
    Path work;

    /** The docker stand-in of stubs/docker first on the PATH, its containers in a temporary folder. */
    Map<String, String> dockerStandIn() {
        return Map.of("PATH", Path.of("stubs", "docker").toAbsolutePath() + ":" + System.getenv("PATH"),
                "DOCKER_STUB_STATE", work.resolve("containers").toString());
    }

    /**
     * Calls the tool with name and value pairs, fails the test with the reply text on an error,
     * and returns the reply parsed as JSON.
     */
    static JsonNode search(McpClient client, Object... arguments) throws Exception {
        McpClient.ToolResult result = client.call("quarkus_searchDocs", arguments);
        assertTrue(!result.isError(), result.text());
        return result.json();
    }

    @Test
    void findsTheDocumentationChunksThatMatchAQuery() throws Exception {
        Path tmp = Files.createDirectories(work.resolve("tmp"));
        // java.io.tmpdir is moved to a folder the test can list at the end, to check that no
        // agent-mcp-rag- copies are left.
        try (McpClient client = new McpClient(home, Map.of("java.io.tmpdir", tmp.toString()), dockerStandIn())) {
            // The first call comes before the database is ready. eventually then retries for up to
            // about a minute.
            assertError(client.call("quarkus_searchDocs", "query", "datasource"), "try again shortly");
            eventually(() -> !client.call("quarkus_searchDocs", "query", "datasource").isError());
            assertError(client.call("quarkus_searchDocs", "query", " "), "must not be empty");

            JsonNode datasource = search(client, "query", "how to configure datasource").get("results");
            assertEquals("https://quarkus.io/guides/datasource", datasource.get(0).get("source").asText());
            assertTrue(datasource.get(0).get("text").asText().contains("quarkus.datasource.db-kind"));
            JsonNode cdi = search(client, "query", "CDI dependency injection").get("results");
            assertEquals("https://quarkus.io/guides/cdi-reference", cdi.get(0).get("source").asText());
            // The top hit's score must reach 0.82, the same figure that the empty-result message
            // below reports.
            assertTrue(cdi.get(0).get("score").asDouble() >= 0.82);
            assertTrue(datasource.size() > 1);
            // maxResults caps the list, so a value of 1 yields exactly one result although more
            // match.
            assertEquals(1, search(client, "query", "how to configure datasource", "maxResults", 1).get("results").size());

            JsonNode nothing = search(client, "query", "baking bread recipes");
            assertEquals(0, nothing.get("results").size());
            // A query with no match gives an empty results array plus a message that quotes 0.82.
            assertTrue(nothing.get("message").asText().contains("0.82"));

            String project = ManagedAppsIT.fixture(work).toString();
            // With projectDir set, the search looks up the project's Quarkus version. The
            // fixture's 3.36.1 has no documentation of its own, so a note says so and results
            // still come from the general guides.
            JsonNode versioned = search(client, "query", "native image build", "projectDir", project);
            assertTrue(versioned.get("note").asText().contains("No documentation for Quarkus 3.36.1"), versioned.toString());
            assertEquals("https://quarkus.io/guides/building-native-image",
                    versioned.get("results").get(0).get("source").asText());
            // The work folder holds no project with a version, which gets a different note.
            JsonNode unversioned = search(client, "query", "native image build", "projectDir", work.toString());
            assertTrue(unversioned.get("note").asText().contains("No Quarkus version found"), unversioned.toString());
            try (Stream<Path> left = Files.list(tmp)) {
                assertEquals(List.of(), left.filter(file -> file.getFileName().toString().startsWith("agent-mcp-rag-")).toList(),
                        "the copies of the documentation data are deleted once loaded");
            }
        }
    }

    @Test
    void saysWhenTheDatabaseFailedToStart() throws Exception {
        try (McpClient client = new McpClient(home, Map.of("agent-mcp.doc-search.image", "example/no-such-database"),
                dockerStandIn())) {
            // Polls until the reply no longer says to try again; the next reply must then report
            // the failed start.
            eventually(() -> !client.call("quarkus_searchDocs", "query", "datasource").text().contains("try again"));
            assertError(client.call("quarkus_searchDocs", "query", "datasource"), "failed to start");
        }
    }
}
