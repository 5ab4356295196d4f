/*
 * Lists the tools of an MCP client opened on a temporary home directory and checks each tool's
 * required input arguments against a fixed table of names.
 */
package io.quarkus.agent.mcp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;

class ToolListIT {

    /**
     * JUnit supplies a new empty directory for each test, so no state carries over between runs.
     */
    @TempDir
    Path home;

    @Test
    void listsTheSeventeenToolsWithTheirRequiredArguments() throws Exception {
        try (McpClient client = new McpClient(home)) {
            // Sorted by name so a failed comparison prints both maps in the same order; a repeated
            // tool name would overwrite the earlier entry.
            Map<String, String> required = new TreeMap<>();
            for (JsonNode tool : client.request("tools/list", McpClient.MAPPER.createObjectNode()).get("tools")) {
                // path() avoids a null for a tool lacking a schema; the array is compared as JSON
                // text, so argument order matters.
                required.put(tool.get("name").asText(), tool.path("inputSchema").path("required").toString());
            }
            Map<String, String> expected = new TreeMap<>();
            expected.put("quarkus_agent_log", "[]");
            expected.put("quarkus_app_log", "[\"projectDir\"]");
            expected.put("quarkus_browser", "[\"projectDir\"]");
            expected.put("quarkus_callTool", "[\"projectDir\",\"toolName\"]");
            expected.put("quarkus_create", "[\"outputDir\",\"noCode\",\"noWrapper\"]");
            expected.put("quarkus_installSkills", "[\"projectDir\"]");
            expected.put("quarkus_list", "[]");
            expected.put("quarkus_logs", "[\"projectDir\"]");
            expected.put("quarkus_restart", "[\"projectDir\"]");
            expected.put("quarkus_saveSkill", "[\"projectDir\",\"skillName\"]");
            expected.put("quarkus_searchDocs", "[\"query\"]");
            expected.put("quarkus_searchTools", "[\"projectDir\"]");
            expected.put("quarkus_skills", "[\"projectDir\"]");
            expected.put("quarkus_start", "[\"projectDir\"]");
            expected.put("quarkus_status", "[\"projectDir\"]");
            expected.put("quarkus_stop", "[\"projectDir\"]");
            expected.put("quarkus_updateSkill", "[\"projectDir\",\"skillName\",\"content\"]");
            // Exact equality: any added, missing or renamed tool fails, as does any changed
            // argument list.
            assertEquals(expected, required);
        }
    }
}
