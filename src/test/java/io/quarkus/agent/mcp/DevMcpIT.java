/*
 * Tests the two tools that reach into a running app's Dev MCP tools. quarkus_searchTools lists the
 * app's tools, optionally filtered by a query, and quarkus_callTool invokes one by name with
 * arguments given as a JSON object string. Both answer with an error until quarkus_start has run
 * the fixture project. After the start, the test checks the full listing, the query filter, two
 * real calls, and errors for bad arguments and an unknown tool.
 */
package io.quarkus.agent.mcp;

import static io.quarkus.agent.mcp.ManagedAppsIT.assertError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;

import io.quarkus.agent.mcp.McpClient.ToolResult;

class DevMcpIT {

    @TempDir
    Path home;

    @TempDir
    Path work;

    /**
     * Gathers the name field of each element of a JSON array of tool descriptions, in array order.
     */
    static List<String> names(JsonNode tools) {
        List<String> names = new ArrayList<>();
        tools.forEach(tool -> names.add(tool.get("name").asText()));
        return names;
    }

    @Test
    void searchesAndCallsTheRunningAppsDevMcpTools() throws Exception {
        String dir = ManagedAppsIT.fixture(work).toString();
        try (McpClient client = new McpClient(home)) {
            // Before the app is started, both tools point the caller to quarkus_start.
            assertError(client.call("quarkus_searchTools", "projectDir", dir), "use quarkus_start");
            assertError(client.call("quarkus_callTool", "projectDir", dir, "toolName", "tools_list"), "use quarkus_start");
            assertFalse(client.call("quarkus_start", "projectDir", dir).isError());

            JsonNode all = client.call("quarkus_searchTools", "projectDir", dir).json();
            assertTrue(names(all).containsAll(List.of("devui-testing_runTests", "devui-exceptions_getLastException",
                    "devui-logstream_getLogger")), all.toString());
            JsonNode logging = client.call("quarkus_searchTools", "projectDir", dir, "query", "LOGGER").json();
            assertTrue(names(logging).contains("devui-logstream_getLogger"));
            // The query "LOGGER" must return a strict subset. Every hit must contain "logger" in
            // its name or description once lowercased, so upper-case and lower-case queries match
            // alike.
            assertTrue(logging.size() < all.size());
            logging.forEach(tool -> assertTrue((tool.get("name").asText() + tool.get("description").asText())
                    .toLowerCase().contains("logger"), tool.toString()));
            // Filtered entries still carry each tool's input schema.
            assertTrue(logging.get(0).has("inputSchema"));

            ToolResult exception = client.call("quarkus_callTool", "projectDir", dir, "toolName",
                    "devui-exceptions_getLastException");
            // An app that has just started has no last exception recorded.
            assertFalse(exception.json().get("hasException").asBoolean(), exception.text());
            ToolResult logger = client.call("quarkus_callTool", "projectDir", dir, "toolName", "devui-logstream_getLogger",
                    "toolArguments", "{\"loggerName\":\"org.acme\"}");
            assertEquals("org.acme", logger.json().get("name").asText(), logger.text());

            // A JSON array and text that does not parse are refused with different messages.
            assertError(client.call("quarkus_callTool", "projectDir", dir, "toolName", "devui-logstream_getLogger",
                    "toolArguments", "[\"org.acme\"]"), "must be a JSON object");
            assertError(client.call("quarkus_callTool", "projectDir", dir, "toolName", "devui-logstream_getLogger",
                    "toolArguments", "{loggerName"), "not valid JSON");
            assertError(client.call("quarkus_callTool", "projectDir", dir, "toolName", "no_such_tool"), "not found");
        }
    }
}
