/*
 * Connects the agent to a running dev-mode application and to skill documents for the extensions a
 * project uses. Tool calls reach the application through devMcp, which posts one JSON-RPC request
 * to the /q/dev-mcp endpoint on the port QuarkusProcessManager reports. Skills come from
 * collectSkills. It reads dependencies from the build file, opens each extension's runtime and
 * deployment jars in the local Maven repository, and composes the text with SkillComposer. It adds
 * Dev MCP tools carrying the extension's name prefix and applies global customizations. Standalone
 * global and project skills are layered on top. The remaining tools save, customize or download
 * skills as files.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;
import io.quarkus.agent.mcp.QuarkusProcessManager.QuarkusInstance;
import io.quarkus.devtools.utils.SkillComposer;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

/**
 * Proxies the running application's Dev MCP tools and serves the skills of its extensions.
 */
@Singleton
public class DevMcpProxyTools {

    private static final Logger LOG = Logger.getLogger(DevMcpProxyTools.class);

    /**
     * Used only to start a project's documentation database in the background while skills are
     * collected.
     */
    @Inject
    ContainerManager containerManager;

    /**
     * When true, collectSkills also follows the extension-dependencies each extension declares,
     * not only the dependencies in the build file.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.skills.include-transitive", defaultValue = "false")
    boolean includeTransitiveDeps;

    /**
     * Directory for project skills, relative to the project; .agent/skills when unset.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.local-skills-dir")
    Optional<String> localSkillsDir;

    @Inject
    ObjectMapper mapper;

    @Inject
    QuarkusProcessManager processManager;

    /**
     * Shared client for Dev MCP calls. Only connecting is limited here, to 10 seconds; each
     * request sets its own overall timeout.
     */
    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    @Tool(name = "quarkus_searchTools", description = "Discover available tools on the running Quarkus app's Dev MCP server. Use this before interacting with the running app -- for testing, config, extensions, endpoints, dev services, etc. Then use quarkus_callTool to invoke the discovered tool. The tool list is DYNAMIC -- it changes when extensions are added or removed. Re-call this after any extension change to discover newly available tools.", annotations = @Tool.Annotations(title = "quarkus_searchTools", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse searchTools(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Search query to filter tools by name or description (case-insensitive). Examples: 'test' for testing tools, 'config' for configuration, 'extension' for extension management. If omitted, returns all tools.", required = false) String query) {
        try {
            ArrayNode tools = mapper.createArrayNode();
            // An empty filter matches every tool, because every string contains the empty string.
            String filter = query == null ? "" : query.trim().toLowerCase();
            // An answer without a tools array yields a missing node, which iterates as empty, so
            // the result is [].
            for (JsonNode tool : devMcp(projectDir, "tools/list", mapper.createObjectNode()).path("tools")) {
                // A case-insensitive substring match on either field: the query ' Config ' becomes
                // 'config' and keeps any tool whose name or description contains it.
                if (tool.path("name").asText().toLowerCase().contains(filter)
                        || tool.path("description").asText().toLowerCase().contains(filter)) {
                    tools.add(tool);
                }
            }
            // Returns the matching tool objects in full, input schemas included, as a
            // pretty-printed JSON array.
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
            // Omitted or blank arguments become an empty object.
            JsonNode arguments = toolArguments == null || toolArguments.isBlank() ? mapper.createObjectNode()
                    : mapper.readTree(toolArguments);
            // Arrays and scalars such as [1] or 42 parse as JSON but are refused here, before any
            // request is sent.
            if (!arguments.isObject()) {
                return ToolResponse.error("toolArguments must be a JSON object, not: " + toolArguments);
            }
            ObjectNode params = mapper.createObjectNode().put("name", toolName);
            params.set("arguments", arguments);
            JsonNode result = devMcp(projectDir, "tools/call", params);
            StringBuilder text = new StringBuilder();
            // Text parts are joined with no separator; a part without a text field is appended as
            // its raw JSON.
            for (JsonNode content : result.path("content")) {
                text.append(content.has("text") ? content.get("text").asText() : content.toString());
            }
            // A tool-level failure arrives as a normal result with isError true. It is checked
            // here, in addition to the JSON-RPC errors that devMcp throws on.
            return result.path("isError").asBoolean() ? ToolResponse.error(text.toString())
                    : ToolResponse.success(text.toString());
        } catch (JsonProcessingException e) {
            // This clause must come before the general one, because JsonProcessingException is an
            // IOException. getOriginalMessage leaves out the location details Jackson appends.
            return ToolResponse.error("toolArguments is not valid JSON: " + e.getOriginalMessage());
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_skills", description = "Get coding skills, patterns, testing guidelines, and configuration reference for the Quarkus extensions used in the project. ALWAYS call this BEFORE writing code or tests to learn the correct Quarkus patterns for each extension. Does NOT require the app to be running -- reads from built extension JARs. If the app is still building (just created), this will wait for the build to complete. Skills may include an 'Available Dev MCP Tools' section listing extension-specific Dev MCP tools that can be invoked via quarkus_callTool (e.g. OpenAPI schema retrieval, scheduler job management). Skills can be customized globally using quarkus_updateSkill (writes to ~/.quarkus/skills/). Project-level skills in .agent/skills/ are standalone files readable by any agent -- use quarkus_saveSkill to materialize a fully composed skill there, then edit directly.", annotations = @Tool.Annotations(title = "quarkus_skills", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = false))
    public ToolResponse skills(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Optional query to filter skills by extension name (case-insensitive). Supports comma-separated names to fetch multiple skills at once (e.g., 'panache,rest,hibernate-validator'). If omitted, lists all available skills with their descriptions.", required = false) String query) {
        try {
            // Collecting may wait for an application that is still starting, up to the start
            // timeout; see collectSkills.
            Map<String, Skill> skills = collectSkills(QuarkusProcessManager.projectPath(projectDir));
            if (query == null || query.isBlank()) {
                // Without a query, the tool returns an index of every skill in name order, since
                // the map is a TreeMap.
                StringBuilder index = new StringBuilder("Available skills (use query to read one or several):\n");
                skills.values().forEach(skill -> index.append("- ").append(skill.name()).append(" [")
                        .append(skill.source()).append("]: ").append(skill.description()).append('\n'));
                return ToolResponse.success(index.toString());
            }
            List<String> found = new ArrayList<>();
            for (String term : query.toLowerCase().split(",")) {
                // Each comma-separated term is matched case-insensitively as a substring of skill
                // names, so 'rest' hits every name containing rest. Content already found is
                // skipped, so overlapping terms add a skill only once. Results follow the order of
                // the terms, then of the names.
                skills.values().stream().filter(skill -> skill.name().toLowerCase().contains(term.trim()))
                        .filter(skill -> !found.contains(skill.content())).forEach(skill -> found.add(skill.content()));
            }
            if (found.isEmpty()) {
                // Lists every known name so the caller can retry.
                return ToolResponse.error("No skill matches '" + query + "'. Available: " + skills.keySet());
            }
            return ToolResponse.success(String.join("\n\n", found));
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_saveSkill", description = "Save/materialize a composed extension skill as a standalone file in the project's .agent/skills/ directory. This creates a self-contained copy of the full skill (including extension metadata and any global customizations) that any agent can read directly from the filesystem. The user can then edit the file to customize it for the project. Use this when the user wants to inspect, customize, or version-control an extension skill. NOTE: If a local project skill already exists for this name, the tool will NOT overwrite it.", annotations = @Tool.Annotations(title = "quarkus_saveSkill", readOnlyHint = false, destructiveHint = false, idempotentHint = false, openWorldHint = true))
    public ToolResponse saveSkill(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "The extension skill name to save locally (e.g. 'quarkus-rest', 'quarkus-hibernate-orm-panache')") String skillName) {
        try {
            Path project = QuarkusProcessManager.projectPath(projectDir);
            // The file is <project>/<skills dir>/<skillName>/SKILL.md.
            Path target = localSkillsDir(project).resolve(skillName).resolve("SKILL.md");
            // An existing project skill is never replaced, which keeps edits made after an earlier
            // save.
            if (Files.exists(target)) {
                return ToolResponse.error("A local project skill already exists and is not overwritten: " + target);
            }
            // The saved text is the composed content, including any global enhancement or override
            // that collectSkills applied.
            Skill skill = knownSkill(collectSkills(project), skillName);
            Files.createDirectories(target.getParent());
            Files.writeString(target, skill.content());
            return ToolResponse.success("Saved the composed skill " + skillName + " to " + target
                    + ". Edit it to customize the skill for this project.");
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_updateSkill", description = "Create or update a global skill customization for a Quarkus extension. Writes to ~/.quarkus/skills/ (affects all projects). Use this when the user wants to add personal conventions or guardrails to an extension skill. IMPORTANT: Before writing, ask the user: Should this ENHANCE the existing skill (append your content to the base) or OVERRIDE it (fully replace the base)? Enhance is the default and recommended for most cases. For project-level customization, use quarkus_saveSkill to materialize a skill into .agent/skills/, then edit the file directly.", annotations = @Tool.Annotations(title = "quarkus_updateSkill", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse updateSkill(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "The extension skill name (e.g. 'quarkus-rest', 'quarkus-hibernate-orm-panache')") String skillName,
            @ToolArg(description = "The skill content in markdown (without frontmatter -- it will be generated)") String content,
            @ToolArg(description = "Optional description for the skill", required = false) String description,
            @ToolArg(description = "Optional comma-separated categories for the skill index (e.g. 'web', 'data', 'security', 'core')", required = false) String categories,
            @ToolArg(description = "Mode: 'enhance' (default) appends to the base skill, 'override' fully replaces it", required = false) String mode) {
        // Modes are matched case-sensitively after trimming; a null or blank mode means enhance.
        String chosen = mode == null || mode.isBlank() ? "enhance" : mode.trim();
        if (!chosen.equals("enhance") && !chosen.equals("override")) {
            return ToolResponse.error("Unknown mode '" + mode + "': use 'enhance' or 'override'");
        }
        try {
            // The skill must already be known for this project; its description is used when the
            // caller gives none.
            Skill skill = knownSkill(collectSkills(QuarkusProcessManager.projectPath(projectDir)), skillName);
            Path target = globalSkillsDir().resolve(skillName).resolve("SKILL.md");
            // With skillName x, no categories and mode enhance, the header lines are ---, name:
            // "x", description: "...", metadata:, an indented customization-mode: enhance, ---,
            // and then a blank line. That indented marker line is what isCustomization and
            // collectSkills look for.
            String frontmatter = "---\nname: \"" + skillName + "\"\ndescription: \""
                    + (description == null || description.isBlank() ? skill.description() : description) + "\"\n"
                    + "metadata:\n" + (categories == null || categories.isBlank() ? "" : "  categories: \"" + categories
                            + "\"\n")
                    + "  " + CUSTOMIZATION_MODE + chosen + "\n---\n\n";
            Files.createDirectories(target.getParent());
            // The content is stripped of surrounding whitespace and ends with exactly one newline;
            // an existing file for the skill is replaced.
            Files.writeString(target, frontmatter + content.strip() + "\n");
            return ToolResponse.success("Wrote the global customization (" + chosen + ") of " + skillName + " to " + target);
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    @Tool(name = "quarkus_installSkills", description = "Install community skills from a GitHub repository (default: quarkusio/skills) to ~/.quarkus/skills/ for use with quarkus_skills. These are standalone workflow skills (e.g. Spring-to-Quarkus migration, project update checking) that complement extension-specific skills. Runs only when explicitly invoked — does not fetch automatically. Skills already customized by the user (via quarkus_updateSkill) are not overwritten.", annotations = @Tool.Annotations(title = "quarkus_installSkills", readOnlyHint = false, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse installSkills(
            @ToolArg(description = "Absolute path to the Quarkus project directory") String projectDir,
            @ToolArg(description = "Optional skill name to install a single skill (e.g. 'quarkus-update', 'migrate-spring-to-quarkus'). If omitted, installs all available skills.", required = false) String skillName,
            @ToolArg(description = "Set to 'true' to list available skills without installing.", required = false) String list,
            @ToolArg(description = "GitHub repository in 'owner/name' format (default: 'quarkusio/skills')", required = false) String repo,
            @ToolArg(description = "Branch to install from (default: 'main')", required = false) String branch) {
        // Defaults to the quarkusio/skills repository and the main branch when either value is
        // blank.
        String repository = repo == null || repo.isBlank() ? "quarkusio/skills" : repo.trim();
        String ref = branch == null || branch.isBlank() ? "main" : branch.trim();
        // Owner and name may contain only word characters, dots and hyphens, with one slash
        // between them, so 'a/b' passes while 'a/b/c' or 'a' is refused.
        if (!repository.matches("[\\w.-]+/[\\w.-]+")) {
            return ToolResponse.error("repo must be in 'owner/name' form: " + repo);
        }
        try {
            // The returned path is not used; a failure here is reported as an error before
            // anything is downloaded.
            QuarkusProcessManager.projectPath(projectDir);
            // The whole archive is downloaded, even just to list skills or to install a single
            // one.
            Map<String, Map<String, byte[]>> available = downloadSkills(repository, ref);
            if ("true".equalsIgnoreCase(list)) {
                return ToolResponse.success("Skills in " + repository + " (" + ref + "): " + available.keySet());
            }
            // An unknown single name fails before anything is written.
            if (skillName != null && !skillName.isBlank() && !available.containsKey(skillName)) {
                return ToolResponse.error("No skill '" + skillName + "' in " + repository + " (" + ref + "). Available: "
                        + available.keySet());
            }
            List<String> installed = new ArrayList<>();
            List<String> skipped = new ArrayList<>();
            for (Map.Entry<String, Map<String, byte[]>> skill : available.entrySet()) {
                if (skillName != null && !skillName.isBlank() && !skill.getKey().equals(skillName)) {
                    continue;
                }
                Path dir = globalSkillsDir().resolve(skill.getKey());
                // A skill the user customized through quarkus_updateSkill is left alone. An
                // uncustomized copy from an earlier install is overwritten file by file.
                if (isCustomization(dir.resolve("SKILL.md"))) {
                    skipped.add(skill.getKey());
                    continue;
                }
                for (Map.Entry<String, byte[]> file : skill.getValue().entrySet()) {
                    // normalize resolves '..' segments, and the startsWith check skips any entry
                    // that would land outside the skill's directory.
                    Path target = dir.resolve(file.getKey()).normalize();
                    if (target.startsWith(dir)) {
                        Files.createDirectories(target.getParent());
                        Files.write(target, file.getValue());
                    }
                }
                installed.add(skill.getKey());
            }
            // Reports both lists, so the caller sees which skills kept the user's version.
            return ToolResponse.success("Installed " + installed + " to " + globalSkillsDir()
                    + (skipped.isEmpty() ? "" : "; kept the user's customization of " + skipped));
        } catch (IOException | RuntimeException e) {
            return ToolResponse.error(e.getMessage());
        }
    }

    /** The frontmatter line that marks a skill written by quarkus_updateSkill. */
    private static final String CUSTOMIZATION_MODE = "customization-mode: ";
    /**
     * Matches groupId, artifactId and an optional version in that order right after <dependency>,
     * with whitespace allowed between them. Group 3 is null when the version element is absent.
     */
    private static final Pattern POM_DEPENDENCY = Pattern.compile(
            "<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>(?:\\s*<version>([^<]+)</version>)?");
    /**
     * Matches quoted coordinates whose group starts with io.quark, such as
     * "io.quarkus:quarkus-rest" or 'io.quarkus:quarkus-rest:3.21.2'. Group 3 holds the optional
     * version.
     */
    private static final Pattern GRADLE_DEPENDENCY = Pattern.compile("[\"'](io\\.quark[\\w.-]+):([\\w.-]+)(?::([\\w.-]+))?[\"']");

    /**
     * One skill as the agent reads it: its name, description, full text and where it comes from.
     */
    record Skill(String name, String description, String content, String source) {
    }

    /**
     * The skills of the extensions the project uses, global customizations applied, then the
     * global standalone skills and the project's own skills, which stand as they are.
     */
    private Map<String, Skill> collectSkills(Path project) throws IOException {
        // Null when the server manages no application for this project; then there is neither
        // waiting nor a Dev MCP lookup.
        QuarkusInstance instance = processManager.getInstance(project.toString());
        // Polls once a second while the status is starting. The limit of START_TIMEOUT_MINUTES
        // times 60 polls ends the wait even if the status never changes.
        for (long i = 0; i < QuarkusProcessManager.START_TIMEOUT_MINUTES * 60 && instance != null && instance.getStatus().equals("starting"); i++) {
            try {
                // the dev-mode build fetches the extensions' deployment jars
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt, the flag is restored and collection continues without further
                // waiting.
                break;
            }
        }
        // Stays null unless the application runs and answers; skills are then composed without Dev
        // MCP tools.
        JsonNode devMcpTools = null;
        if (instance != null && instance.getStatus().equals("running")) {
            try {
                devMcpTools = devMcp(project.toString(), "tools/list", mapper.createObjectNode()).path("tools");
            } catch (IOException | RuntimeException e) {
                // A Dev MCP failure is only logged at debug level, so skills still come from the
                // jars.
                LOG.debugf("No Dev MCP tools for the skills of %s: %s", project, e.getMessage());
            }
        }
        // A TreeMap keeps skills sorted by name for the index and the error messages.
        Map<String, Skill> skills = new TreeMap<>();
        // Also the fallback version for dependencies whose build entry has no literal version.
        String version = projectQuarkusVersion(project);
        if (version != null) {
            // quarkus_searchDocs for this project will not have to wait for its documentation
            CompletableFuture.runAsync(() -> containerManager.ensureRunning(version, version)).exceptionally(e -> {
                LOG.debugf("The documentation of Quarkus %s is not ready: %s", version, e.getMessage());
                return null;
            });
        }
        // The work list holds [group, artifact, version] triples; transitive extensions are added
        // to it as they are found.
        Deque<String[]> pending = new ArrayDeque<>(projectDependencies(project));
        Set<String> seen = new HashSet<>();
        while (!pending.isEmpty()) {
            String[] gav = pending.pop();
            // A missing version falls back to the platform version, so a BOM-managed
            // io.quarkus:quarkus-rest looks up quarkus-rest-<platform version>.jar. localJar
            // returns null when there is no version or no jar.
            Path runtimeJar = localJar(gav[0], gav[1], gav[2] != null ? gav[2] : version);
            // seen.add runs first, so a coordinate is recorded even when its jar is missing, and a
            // later entry for the same group and artifact is skipped.
            if (!seen.add(gav[0] + ":" + gav[1]) || runtimeJar == null) {
                continue;
            }
            try (ZipFile runtime = new ZipFile(runtimeJar.toFile())) {
                ZipEntry yaml = runtime.getEntry(SkillComposer.EXTENSION_METADATA_PATH);
                ZipEntry properties = runtime.getEntry("META-INF/quarkus-extension.properties");
                // Only jars holding both extension descriptors count as extensions; ordinary
                // libraries are passed over here.
                if (yaml == null || properties == null) {
                    continue;
                }
                ObjectNode metadata = SkillComposer.parseExtensionMetadata(runtime.getInputStream(yaml));
                if (includeTransitiveDeps) {
                    metadata.path("metadata").path("extension-dependencies").forEach(dependency -> {
                        String[] groupArtifact = dependency.asText().split(":");
                        // A transitive entry takes the version of the dependency that named it,
                        // null included, so it can also fall back to the platform version.
                        pending.add(new String[] { groupArtifact[0], groupArtifact[1], gav[2] });
                    });
                }
                Properties extension = new Properties();
                extension.load(runtime.getInputStream(properties));
                // deployment-artifact is a colon-separated coordinate whose last part is taken as
                // the version, as in io.quarkus:quarkus-rest-deployment:3.21.2.
                String[] deployment = extension.getProperty("deployment-artifact", "").split(":");
                // Fewer than three parts, a missing deployment jar or a missing skill entry each
                // leave raw null, and the extension then gets no skill.
                String raw = deployment.length < 3 ? null
                        : readEntry(localJar(deployment[0], deployment[1], deployment[deployment.length - 1]),
                                SkillComposer.SOURCE_SKILL_PATH);
                if (raw == null) {
                    continue;
                }
                // The runtime artifactId is both the skill name and the prefix used to match Dev
                // MCP tools.
                String name = gav[1];
                List<SkillComposer.McpToolInfo> tools = new ArrayList<>();
                if (devMcpTools != null) {
                    for (JsonNode tool : devMcpTools) {
                        // Tools are matched by the name plus an underscore: with name ext,
                        // ext_list is listed as list, while extra_list is not listed.
                        if (tool.path("name").asText().startsWith(name + "_")) {
                            Map<String, SkillComposer.ParameterInfo> parameters = new LinkedHashMap<>();
                            JsonNode schema = tool.path("inputSchema");
                            // Each schema property becomes a parameter with its description. It
                            // counts as required when its quoted name appears in the JSON text of
                            // the required array.
                            schema.path("properties").fields().forEachRemaining(parameter -> parameters.put(
                                    parameter.getKey(), new SkillComposer.ParameterInfo(
                                            parameter.getValue().path("description").asText(),
                                            schema.path("required").toString().contains("\"" + parameter.getKey() + "\""))));
                            // Strips the name and the underscore, so the skill shows each tool by
                            // its short name.
                            tools.add(new SkillComposer.McpToolInfo(tool.path("name").asText().substring(name.length() + 1),
                                    tool.path("description").asText(), parameters));
                        }
                    }
                }
                String content = SkillComposer.composeWithTools(metadata, raw, name, tools);
                String description = metadata.path("description").asText();
                String source = "extension";
                Path custom = globalSkillsDir().resolve(name).resolve("SKILL.md");
                // A global SKILL.md changes the extension skill only when it carries the
                // customization-mode marker. A plain installed file of the same name stays unused,
                // because addStandaloneSkills skips taken global names.
                if (isCustomization(custom)) {
                    String customization = Files.readString(custom);
                    // The customization's description wins when its frontmatter has one.
                    description = frontmatterValue(customization, "description", description);
                    // override replaces the composed text with the whole customization file,
                    // frontmatter included. Any other mode appends the customization's body after
                    // one blank line.
                    if (customization.contains(CUSTOMIZATION_MODE + "override")) {
                        content = customization;
                        source = "extension, overridden globally";
                    } else {
                        content = content.stripTrailing() + "\n\n" + body(customization);
                        source = "extension, enhanced globally";
                    }
                }
                skills.put(name, new Skill(name, description, content, source));
            }
        }
        // Global standalone skills only fill names that no extension provided, while project
        // skills replace any entry of the same name. That is why the project call comes last.
        addStandaloneSkills(skills, globalSkillsDir(), "global");
        addStandaloneSkills(skills, localSkillsDir(project), "project");
        return skills;
    }

    private void addStandaloneSkills(Map<String, Skill> skills, Path dir, String source) throws IOException {
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> children = Files.list(dir)) {
            // Sorting makes the result the same on every file system.
            for (Path child : children.sorted().toList()) {
                Path file = child.resolve("SKILL.md");
                String name = child.getFileName().toString();
                // Subdirectories without a SKILL.md are ignored.
                if (Files.exists(file) && (source.equals("project") || !skills.containsKey(name))) {
                    String content = Files.readString(file);
                    skills.put(name, new Skill(name, frontmatterValue(content, "description", ""), content, source));
                }
            }
        }
    }

    /**
     * Unknown names throw with the list of available names, which the tools turn into an error
     * response.
     */
    private static Skill knownSkill(Map<String, Skill> skills, String skillName) {
        Skill skill = skills.get(skillName);
        if (skill == null) {
            throw new IllegalArgumentException("Unknown skill '" + skillName + "'. Available: " + skills.keySet());
        }
        return skill;
    }

    private static String frontmatterValue(String content, String key, String otherwise) {
        // (?m) anchors ^ and $ at each line, and the lazy group drops optional surrounding quotes,
        // so description: "Handles REST" yields Handles REST. Unquoted values work too.
        Matcher value = Pattern.compile("(?m)^" + key + ": \"?(.*?)\"?$").matcher(content);
        // Text that does not start with --- gets the fallback value, even if it contains a
        // matching line.
        return content.startsWith("---") && value.find() ? value.group(1) : otherwise;
    }

    private static String body(String content) {
        // The search for the closing --- starts at index 3, so the opening marker is not found
        // again. The body begins after the four characters of the newline and ---; text without
        // frontmatter is the body as a whole, stripped.
        int end = content.startsWith("---") ? content.indexOf("\n---", 3) : -1;
        return (end < 0 ? content : content.substring(end + 4)).strip();
    }

    private static boolean isCustomization(Path file) throws IOException {
        // Only the marker indented by two spaces on its own line counts, which is the form
        // quarkus_updateSkill writes.
        return Files.exists(file) && Files.readString(file).contains("\n  " + CUSTOMIZATION_MODE);
    }

    private Path localSkillsDir(Path project) {
        // A relative setting resolves inside the project, while an absolute one replaces the
        // project path, as Path.resolve does.
        return project.resolve(localSkillsDir.orElse(".agent/skills"));
    }

    private static Path globalSkillsDir() {
        // Shared by all projects; read from user.home on each call.
        return Path.of(System.getProperty("user.home"), ".quarkus", "skills");
    }

    /**
     * The group, artifact and version (null when the BOM manages it) of each dependency that the
     * project's build file declares.
     */
    private static List<String[]> projectDependencies(Path project) throws IOException {
        List<String[]> dependencies = new ArrayList<>();
        Path pom = project.resolve("pom.xml");
        // build.gradle is chosen over build.gradle.kts. With neither file and no pom.xml,
        // readString throws an IOException that the calling tool reports.
        Path gradle = Files.exists(project.resolve("build.gradle")) ? project.resolve("build.gradle")
                : project.resolve("build.gradle.kts");
        // A pom.xml wins over any Gradle file.
        String build = Files.readString(Files.exists(pom) ? pom : gradle);
        Matcher dependency = (Files.exists(pom) ? POM_DEPENDENCY : GRADLE_DEPENDENCY).matcher(build);
        while (dependency.find()) {
            // A version written as a property reference, such as ${quarkus.version}, counts as
            // absent, so the platform version is used instead.
            String version = dependency.group(3);
            dependencies.add(new String[] { dependency.group(1).trim(), dependency.group(2).trim(),
                    version == null || version.startsWith("${") ? null : version.trim() });
        }
        return dependencies;
    }

    /**
     * The Quarkus platform version that the project's build names, or null.
     */
    static String projectQuarkusVersion(Path project) throws IOException {
        // pom.xml is checked before gradle.properties, and the first match wins.
        for (String file : new String[] { "pom.xml", "gradle.properties" }) {
            Path path = project.resolve(file);
            if (Files.exists(path)) {
                // Accepts a quarkus.platform.version property, a quarkusPlatformVersion
                // assignment, or the version right after the quarkus-bom artifactId. Values such
                // as 3.21.2 or 999-SNAPSHOT are captured whole.
                Matcher version = Pattern.compile(
                        "(?:<quarkus\\.platform\\.version>|quarkusPlatformVersion\\s*=\\s*|<artifactId>quarkus-bom</artifactId>\\s*<version>)([\\w.-]+)")
                        .matcher(Files.readString(path));
                if (version.find()) {
                    return version.group(1);
                }
            }
        }
        return null;
    }

    /**
     * A null version cannot name a jar, so the lookup is skipped.
     */
    private static Path localJar(String group, String artifact, String version) {
        if (version == null) {
            return null;
        }
        // A maven.repo.local system property set on this server replaces ~/.m2/repository.
        Path repository = Path.of(System.getProperty("maven.repo.local",
                Path.of(System.getProperty("user.home"), ".m2", "repository").toString()));
        // Standard repository layout: io.quarkus, quarkus-rest and 3.21.2 give
        // io/quarkus/quarkus-rest/3.21.2/quarkus-rest-3.21.2.jar.
        Path jar = repository.resolve(group.replace('.', '/'))
                .resolve(artifact).resolve(version).resolve(artifact + "-" + version + ".jar");
        return Files.exists(jar) ? jar : null;
    }

    /**
     * Returns null for a missing jar or a missing entry, so callers test one value.
     */
    private static String readEntry(Path jar, String entry) throws IOException {
        if (jar == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            ZipEntry found = zip.getEntry(entry);
            return found == null ? null : new String(zip.getInputStream(found).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Downloads the repository's archive and returns, for each directory that holds a SKILL.md,
     * its files by their path inside it.
     */
    private Map<String, Map<String, byte[]>> downloadSkills(String repository, String branch) throws IOException {
        // The base address can be replaced through agent-mcp.skills.github-url, which is read at
        // each call.
        String base = ConfigProvider.getConfig().getOptionalValue("agent-mcp.skills.github-url", String.class)
                .orElse("https://github.com");
        // The branch archive: owner/name with branch main gives
        // <base>/owner/name/archive/refs/heads/main.zip.
        URI archive = URI.create(base + "/" + repository + "/archive/refs/heads/" + branch + ".zip");
        HttpResponse<byte[]> response;
        try {
            // A separate client follows redirects, which the shared client, built with default
            // redirect handling, does not do. The two-minute timeout covers waiting for the
            // response.
            response = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()
                    .send(HttpRequest.newBuilder(archive).timeout(Duration.ofMinutes(2)).build(),
                            HttpResponse.BodyHandlers.ofByteArray());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while downloading " + archive, e);
        }
        // A 404 means a wrong repository or branch and becomes an IllegalArgumentException; other
        // non-200 codes become an IOException. The tool turns both into error responses.
        if (response.statusCode() == 404) {
            throw new IllegalArgumentException("Repository " + repository + " or its branch " + branch + " not found");
        }
        if (response.statusCode() != 200) {
            throw new IOException("Downloading " + archive + " answered HTTP " + response.statusCode());
        }
        Map<String, byte[]> files = new TreeMap<>();
        // The whole archive stays in memory; each file entry maps its full path, the archive's top
        // folder included, to its bytes.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.body()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.isDirectory()) {
                    files.put(entry.getName(), zip.readAllBytes());
                }
            }
        }
        Map<String, Map<String, byte[]>> skills = new TreeMap<>();
        for (String path : files.keySet()) {
            // Each SKILL.md marks a skill directory named by its last segment. For example,
            // top/skills/quarkus-update/SKILL.md gives the skill quarkus-update, with its files
            // keyed relative to that directory.
            if (path.endsWith("/SKILL.md")) {
                String dir = path.substring(0, path.length() - "SKILL.md".length());
                Map<String, byte[]> skill = new TreeMap<>();
                files.forEach((file, bytes) -> {
                    // The prefix includes the trailing slash, so a sibling directory whose name
                    // merely starts the same way is not matched.
                    if (file.startsWith(dir)) {
                        skill.put(file.substring(dir.length()), bytes);
                    }
                });
                skills.put(Path.of(dir).getFileName().toString(), skill);
            }
        }
        return skills;
    }

    /**
     * Sends one JSON-RPC request to the Dev MCP server of the project's running application and
     * returns its result.
     */
    private JsonNode devMcp(String projectDir, String method, JsonNode params) throws IOException {
        // The instance is looked up on each call, so the current status and port are used.
        QuarkusInstance instance = processManager.getInstance(projectDir);
        if (instance == null || !instance.getStatus().equals("running")) {
            throw new IllegalStateException("The application in " + projectDir
                    + " is not running: use quarkus_start first");
        }
        // Every request uses id 1, because each is sent alone and answered on its own HTTP
        // response.
        ObjectNode request = mapper.createObjectNode().put("jsonrpc", "2.0").put("id", 1).put("method", method);
        request.set("params", params);
        // Posts to /q/dev-mcp on localhost at the instance's port; a request may run for up to ten
        // minutes.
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
            // Connection failures are rethrown with the port, so the caller sees which address did
            // not answer.
            throw new IOException("The application's Dev MCP server at port " + instance.getPort()
                    + " does not answer: " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while calling the Dev MCP server", e);
        }
        // Any status other than 200 is reported with a hint about the setting that enables Dev
        // MCP.
        if (response.statusCode() != 200) {
            throw new IOException("The application's Dev MCP server answered HTTP " + response.statusCode()
                    + " (Dev MCP needs quarkus.dev-mcp.enabled=true, which quarkus_start sets)");
        }
        JsonNode answer = mapper.readTree(response.body());
        // A JSON-RPC error object becomes an IllegalStateException carrying its message; for
        // tools/call, the message also points to quarkus_searchTools.
        if (answer.has("error")) {
            throw new IllegalStateException("Dev MCP " + method + " failed: " + answer.get("error").path("message").asText()
                    + (method.equals("tools/call") ? " (quarkus_searchTools lists the tools and their arguments)" : ""));
        }
        // A missing result yields a missing node, which callers read as empty.
        return answer.path("result");
    }
}
