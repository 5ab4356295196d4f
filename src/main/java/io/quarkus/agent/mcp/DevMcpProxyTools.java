package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.agent.mcp.QuarkusProcessManager.QuarkusInstance;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Optional;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Proxies the running application's Dev MCP tools and serves the skills of its extensions.
 */
@Singleton
public class DevMcpProxyTools {

    @Inject
    ContainerManager containerManager;

    @Inject
    @ConfigProperty(name = "agent-mcp.skills.include-transitive", defaultValue = "false")
    boolean includeTransitiveDeps;

    @Inject
    @ConfigProperty(name = "agent-mcp.local-skills-dir")
    Optional<String> localSkillsDir;

    @Inject
    ObjectMapper mapper;

    @Inject
    QuarkusProcessManager processManager;

    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    @Tool(name = "quarkus_searchTools", description = "Discover available tools on the running Quarkus app's Dev MCP server. Use this before interacting with the running app -- for testing, config, extensions, endpoints, dev services, etc. Then use quarkus_callTool to invoke the discovered tool. The tool list is DYNAMIC -- it changes when extensions are added or removed. Re-call this after any extension change to discover newly available tools.", annotations = @Tool.Annotations(title = "quarkus_searchTools", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse searchTools(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Search query to filter tools by name or description (case-insensitive). Examples: 'test' for testing tools, 'config' for configuration, 'extension' for extension management. If omitted, returns all tools.", required = false) String query) {
        try {
            ArrayNode tools = mapper.createArrayNode();
            String filter = query == null ? "" : query.trim().toLowerCase();
            for (JsonNode tool : devMcp(projectDir, "tools/list", mapper.createObjectNode()).path("tools")) {
                if (tool.path("name").asText().toLowerCase().contains(filter)
                        || tool.path("description").asText().toLowerCase().contains(filter)) {
                    tools.add(tool);
                }
            }
            return ToolResponse.success(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(tools));
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_callTool", description = "Invoke a Dev MCP tool by name on the running Quarkus app. Use quarkus_searchTools first to discover tool names and parameters. After structural changes (adding extensions, endpoints), update README.md. NEVER run 'mvn clean' or 'gradle clean' while dev mode is running -- it deletes target/test-classes and breaks the test runner. If the test runner returns 'Tests already in progress' and won't recover, do a full quarkus_stop + quarkus_start cycle to reset it.")
    public ToolResponse callTool(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "The name of the Dev MCP tool to call (as returned by quarkus_searchTools)") String toolName,
            @ToolArg(description = "Arguments to pass to the tool as a JSON string (matching the tool's inputSchema). Omit if the tool takes no arguments.", required = false) String toolArguments) {
        try {
            JsonNode arguments = toolArguments == null || toolArguments.isBlank() ? mapper.createObjectNode()
                    : mapper.readTree(toolArguments);
            if (!arguments.isObject()) {
                return ToolResponse.error("toolArguments must be a JSON object, not: " + toolArguments);
            }
            ObjectNode params = mapper.createObjectNode().put("name", toolName);
            params.set("arguments", arguments);
            JsonNode result = devMcp(projectDir, "tools/call", params);
            StringBuilder text = new StringBuilder();
            for (JsonNode content : result.path("content")) {
                text.append(content.has("text") ? content.get("text").asText() : content.toString());
            }
            return result.path("isError").asBoolean() ? ToolResponse.error(text.toString())
                    : ToolResponse.success(text.toString());
        } catch (JsonProcessingException e) {
            return ToolResponse.error("toolArguments is not valid JSON: " + e.getOriginalMessage());
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_skills", description = "Get coding skills, patterns, testing guidelines, and configuration reference for the Quarkus extensions used in the project. ALWAYS call this BEFORE writing code or tests to learn the correct Quarkus patterns for each extension. Does NOT require the app to be running -- reads from built extension JARs. If the app is still building (just created), this will wait for the build to complete. Skills may include an 'Available Dev MCP Tools' section listing extension-specific Dev MCP tools that can be invoked via quarkus_callTool (e.g. OpenAPI schema retrieval, scheduler job management). Skills can be customized globally using quarkus_updateSkill (writes to ~/.quarkus/skills/). Project-level skills in .agent/skills/ are standalone files readable by any agent -- use quarkus_saveSkill to materialize a fully composed skill there, then edit directly.", annotations = @Tool.Annotations(title = "quarkus_skills", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = false))
    public ToolResponse skills(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Optional query to filter skills by extension name (case-insensitive). Supports comma-separated names to fetch multiple skills at once (e.g., 'panache,rest,hibernate-validator'). If omitted, lists all available skills with their descriptions.", required = false) String query) {
        return ToolResponse.error("quarkus_skills is not available yet");
    }

    @Tool(name = "quarkus_saveSkill", description = "Save/materialize a composed extension skill as a standalone file in the project's .agent/skills/ directory. This creates a self-contained copy of the full skill (including extension metadata and any global customizations) that any agent can read directly from the filesystem. The user can then edit the file to customize it for the project. Use this when the user wants to inspect, customize, or version-control an extension skill. NOTE: If a local project skill already exists for this name, the tool will NOT overwrite it.", annotations = @Tool.Annotations(title = "quarkus_saveSkill", readOnlyHint = false, destructiveHint = false, idempotentHint = false, openWorldHint = true))
    public ToolResponse saveSkill(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "The extension skill name to save locally (e.g. 'quarkus-rest', 'quarkus-hibernate-orm-panache')") String skillName) {
        return ToolResponse.error("quarkus_saveSkill is not available yet");
    }

    @Tool(name = "quarkus_updateSkill", description = "Create or update a global skill customization for a Quarkus extension. Writes to ~/.quarkus/skills/ (affects all projects). Use this when the user wants to add personal conventions or guardrails to an extension skill. IMPORTANT: Before writing, ask the user: Should this ENHANCE the existing skill (append your content to the base) or OVERRIDE it (fully replace the base)? Enhance is the default and recommended for most cases. For project-level customization, use quarkus_saveSkill to materialize a skill into .agent/skills/, then edit the file directly.", annotations = @Tool.Annotations(title = "quarkus_updateSkill", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse updateSkill(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "The extension skill name (e.g. 'quarkus-rest', 'quarkus-hibernate-orm-panache')") String skillName,
            @ToolArg(description = "The skill content in markdown (without frontmatter -- it will be generated)") String content,
            @ToolArg(description = "Optional description for the skill", required = false) String description,
            @ToolArg(description = "Optional comma-separated categories for the skill index (e.g. 'web', 'data', 'security', 'core')", required = false) String categories,
            @ToolArg(description = "Mode: 'enhance' (default) appends to the base skill, 'override' fully replaces it", required = false) String mode) {
        return ToolResponse.error("quarkus_updateSkill is not available yet");
    }

    @Tool(name = "quarkus_installSkills", description = "Install community skills from a GitHub repository (default: quarkusio/skills) to ~/.quarkus/skills/ for use with quarkus_skills. These are standalone workflow skills (e.g. Spring-to-Quarkus migration, project update checking) that complement extension-specific skills. Runs only when explicitly invoked — does not fetch automatically. Skills already customized by the user (via quarkus_updateSkill) are not overwritten.", annotations = @Tool.Annotations(title = "quarkus_installSkills", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse installSkills(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Optional skill name to install a single skill (e.g. 'quarkus-update', 'migrate-spring-to-quarkus'). If omitted, installs all available skills.", required = false) String skillName,
            @ToolArg(description = "Set to 'true' to list available skills without installing.", required = false) String list,
            @ToolArg(description = "GitHub repository in 'owner/name' format (default: 'quarkusio/skills')", required = false) String repo,
            @ToolArg(description = "Branch to install from (default: 'main')", required = false) String branch) {
        return ToolResponse.error("quarkus_installSkills is not available yet");
    }

    /**
     * Sends one JSON-RPC request to the Dev MCP server of the project's running application and
     * returns its result.
     */
    private JsonNode devMcp(String projectDir, String method, JsonNode params) throws IOException {
        QuarkusInstance instance = processManager.getInstance(projectDir);
        if (instance == null || !instance.getStatus().equals("running")) {
            throw new IllegalStateException("The application in " + projectDir
                    + " is not running: use quarkus_start first");
        }
        ObjectNode request = mapper.createObjectNode().put("jsonrpc", "2.0").put("id", 1).put("method", method);
        request.set("params", params);
        HttpRequest post = HttpRequest.newBuilder(URI.create("http://localhost:" + instance.getPort() + "/q/dev-mcp"))
                .header("Content-Type", "application/json")
                .header("Accept", "application/json, text/event-stream")
                .timeout(Duration.ofMinutes(10))
                .POST(HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(request)))
                .build();
        HttpResponse<String> response;
        try {
            response = http.send(post, HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            throw new IOException("The application's Dev MCP server at port " + instance.getPort()
                    + " does not answer: " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while calling the Dev MCP server", e);
        }
        if (response.statusCode() != 200) {
            throw new IOException("The application's Dev MCP server answered HTTP " + response.statusCode()
                    + " (Dev MCP needs quarkus.dev-mcp.enabled=true, which quarkus_start sets)");
        }
        JsonNode answer = mapper.readTree(response.body());
        if (answer.has("error")) {
            throw new IllegalStateException("Dev MCP " + method + " failed: " + answer.get("error").path("message").asText()
                    + (method.equals("tools/call") ? " (quarkus_searchTools lists the tools and their arguments)" : ""));
        }
        return answer.path("result");
    }
}
