/*
 * Generates a new Quarkus project by running the Quarkus Maven plugin's create goal in a hidden
 * staging directory inside the output directory. It then moves the generated files into the
 * target, optionally removes the build wrapper, and asks QuarkusProcessManager to start the
 * project in dev mode. Every input check runs before anything is written and answers with an error
 * response. The staging directory is deleted in a finally block on every path, including failures.
 * A project that was created but did not start stays on disk and is reported as such.
 * deleteRecursively is also called from ContainerManager.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

/**
 * Creates a Quarkus project with the platform's project generator and starts it in dev mode.
 */
@Singleton
public class CreateTools {

    private static final Logger LOG = Logger.getLogger(CreateTools.class);
    /**
     * Used when artifactId is null or blank; the artifact also names the subdirectory the project
     * goes into.
     */
    private static final String DEFAULT_ARTIFACT_ID = "code-with-quarkus";
    /**
     * Paths relative to the project root that make up the Maven and Gradle wrappers, deleted when
     * noWrapper is true.
     */
    private static final List<String> WRAPPER_FILES = List.of("mvnw", "mvnw.cmd", ".mvn/wrapper", "gradlew",
            "gradlew.bat", "gradle/wrapper");

    /**
     * Replaces an omitted or blank quarkusVersion. When this is unset too, the plugin coordinate
     * carries no version and Maven resolves one itself.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.default-quarkus-version")
    Optional<String> defaultQuarkusVersion;

    @Inject
    QuarkusProcessManager processManager;

    @Tool(name = "quarkus_create", description = "Create a new Quarkus application and auto-start it in dev mode. RULES: 1) NEVER implement features manually when a Quarkus extension exists -- always search for and add the right extension first. 2) BEFORE creating the app or writing ANY code, use quarkus_searchTools query='extension' and quarkus_searchDocs to discover ALL extensions that can fulfill each requested capability. Present the full list of matching extensions to the user with a recommended default and WAIT for the user to choose. NEVER silently pick one. 3) Use quarkus_skills for each chosen extension BEFORE writing any code -- this is mandatory, not optional. 4) ALWAYS write tests for every feature if it makes sense and unless the user explicitly requested you not to. 5) Keep README.md updated with app description, features, endpoints, and Quarkus guide links after every change.")
    public ToolResponse create(
            @ToolArg(description = "Absolute path to the directory where the project will be created. By default, a subdirectory named after the artifactId will be created inside this directory. If the directory name matches the artifactId and the directory is empty, the project is created directly in this directory instead.") String outputDir,
            @ToolArg(description = "The Maven groupId for the project (e.g. 'com.example')", required = false) String groupId,
            @ToolArg(description = "The Maven artifactId for the project (e.g. 'my-app').", required = false) String artifactId,
            @ToolArg(description = "Comma-separated list of Quarkus extensions to include (e.g. 'rest-jackson,hibernate-orm-panache,jdbc-postgresql')", required = false) String extensions,
            @ToolArg(description = "Build tool to use: 'maven' or 'gradle' (default: maven)", required = false) String buildTool,
            @ToolArg(description = "Quarkus platform version to use (e.g. '3.21.2', '999-SNAPSHOT'). If omitted, uses the latest release.", required = false) String quarkusVersion,
            @ToolArg(description = "If true, create the project directly in outputDir instead of a subdirectory. Set to true when the user asks to create the project 'here', 'in the current directory', or 'in this directory'. If omitted, auto-detects: when the outputDir name matches the artifactId and the directory is empty, the project is created in-place.", required = false) Boolean createInCurrentDir,
            @ToolArg(description = "Whether to skip starter code from extension codestarts. If not specified, ask the user before creating the project. Some extensions provide useful starter code tailored to the extension; others only generate a basic hello world.") boolean noCode,
            @ToolArg(description = "Whether to skip generating the Maven/Gradle wrapper scripts. If not specified, ask the user before creating the project.") boolean noWrapper,
            @ToolArg(description = "HTTP port for the Quarkus application when it auto-starts in dev mode (e.g. 8081). If omitted, defaults to 8080. When 8080 is already in use, an available port is assigned automatically.", required = false) Integer httpPort,
            @ToolArg(description = "Comma-separated Maven profile(s) to activate when the app auto-starts in dev mode (e.g. 'myprofile' or 'p1,p2'). Ignored for Gradle builds.", required = false) String mavenProfiles) {
        // Relative paths are refused, so the result never depends on this server's working
        // directory.
        if (outputDir == null || !Path.of(outputDir).isAbsolute()) {
            return ToolResponse.error("outputDir must be an absolute path: " + outputDir);
        }
        // normalize removes '.' and '..' segments, so getFileName below sees the real last
        // directory name.
        Path output = Path.of(outputDir).normalize();
        if (!Files.isDirectory(output)) {
            return ToolResponse.error("outputDir does not exist: " + outputDir);
        }
        // The build tool is case-insensitive: ' Gradle ' becomes 'gradle'.
        String tool = buildTool == null || buildTool.isBlank() ? "maven" : buildTool.trim().toLowerCase();
        if (!tool.equals("maven") && !tool.equals("gradle")) {
            return ToolResponse.error("Unknown build tool '" + buildTool + "': use 'maven' or 'gradle'");
        }
        String artifact = artifactId == null || artifactId.isBlank() ? DEFAULT_ARTIFACT_ID : artifactId.trim();
        // An explicit flag wins. Otherwise the project is built in place only when the directory's
        // last name equals the artifact and the directory is empty. For example, an empty
        // /work/my-app with artifact my-app gives target /work/my-app, while /work gives
        // /work/my-app as a subdirectory.
        boolean inPlace = createInCurrentDir != null ? createInCurrentDir
                : output.getFileName().toString().equals(artifact) && isEmpty(output);
        Path target = inPlace ? output : output.resolve(artifact);
        // A target that exists but is empty is accepted, which lets in-place creation into an
        // empty directory go ahead.
        if (Files.exists(target) && !isEmpty(target)) {
            return ToolResponse.error("The target directory exists and is not empty: " + target);
        }
        String version = quarkusVersion != null && !quarkusVersion.isBlank() ? quarkusVersion.trim()
                : defaultQuarkusVersion.orElse(null);
        Path staging = null;
        try {
            // The generator writes into a fresh staging directory inside outputDir, so a failed
            // run never leaves partial files in the target.
            staging = Files.createTempDirectory(output, ".quarkus-create-");
            // With no version, the goal is io.quarkus.platform:quarkus-maven-plugin:create; with
            // 3.21.2 it is io.quarkus.platform:quarkus-maven-plugin:3.21.2:create. The -B flag
            // runs Maven in batch mode, without interactive prompts.
            List<String> command = new ArrayList<>(List.of("mvn", "-B",
                    "io.quarkus.platform:quarkus-maven-plugin:" + (version == null ? "" : version + ":") + "create",
                    "-DoutputDirectory=" + staging, "-DprojectArtifactId=" + artifact, "-DbuildTool=" + tool));
            if (groupId != null && !groupId.isBlank()) {
                command.add("-DprojectGroupId=" + groupId.trim());
            }
            if (extensions != null && !extensions.isBlank()) {
                // Spaces are removed, so 'rest, jdbc-postgresql' becomes 'rest,jdbc-postgresql'.
                command.add("-Dextensions=" + extensions.replace(" ", ""));
            }
            if (noCode) {
                command.add("-DnoCode=true");
            }
            // stderr is merged into stdout, so a single stream read drains the process and
            // whyFailed sees every message.
            Process process = new ProcessBuilder(command).directory(staging.toFile()).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so the process never stalls on a full
            // output pipe.
            String generatorOutput = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The plugin creates a subdirectory named after the artifact inside the staging
            // directory.
            Path generated = staging.resolve(artifact);
            // Success requires both a zero exit code and the expected generated directory.
            if (process.waitFor() != 0 || !Files.isDirectory(generated)) {
                return ToolResponse.error("The project generator failed:\n" + whyFailed(generatorOutput));
            }
            // Creates the target, or does nothing if it already exists and is empty.
            Files.createDirectories(target);
            try (Stream<Path> children = Files.list(generated)) {
                for (Path child : children.toList()) {
                    // Each top-level entry is moved on its own, so an existing empty target can be
                    // filled. Files.list includes hidden entries, so files such as .gitignore move
                    // too.
                    Files.move(child, target.resolve(child.getFileName().toString()));
                }
            }
            if (noWrapper) {
                // Deleting a path that does not exist is a no-op, so the wrapper files of the
                // build tool that was not chosen cause no trouble.
                for (String wrapper : WRAPPER_FILES) {
                    deleteRecursively(target.resolve(wrapper));
                }
            }
        } catch (IOException e) {
            // The message names the target even when the failure happened earlier, for example
            // while creating the staging directory.
            return ToolResponse.error("Cannot create the project in " + target + ": " + e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag before answering.
            Thread.currentThread().interrupt();
            return ToolResponse.error("Interrupted while creating the project in " + target);
        } finally {
            // Runs on every path, including the early return after a generator failure; staging is
            // null only when createTempDirectory itself threw.
            deleteRecursively(staging);
        }
        LOG.infof("Created %s", target);
        try {
            // httpPort and mavenProfiles pass unchanged to the process manager; the returned port
            // is the one reported to the caller and used in the URL.
            Integer port = processManager.start(target.toString(), tool, httpPort, mavenProfiles);
            return ToolResponse.success("Created the project in " + target + " and started it in dev mode.\n"
                    + "projectDir: " + target + "\nstatus: running\nport: " + port + "\nurl: http://localhost:" + port);
        } catch (RuntimeException e) {
            // A start failure leaves the generated project untouched on disk.
            return ToolResponse.error("Created the project in " + target
                    + ", which stays there, but it did not start in dev mode: " + e.getMessage());
        }
    }

    /**
     * Any IOException, for example when the path is a regular file, counts as not empty. The
     * in-place detection and the non-empty check therefore refuse rather than proceed.
     */
    private static boolean isEmpty(Path dir) {
        try (Stream<Path> children = Files.list(dir)) {
            return children.findAny().isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The generator's error lines, else the end of its output.
     */
    private static String whyFailed(String output) {
        // Maven prefixes its error lines with [ERROR]; when any exist, only those are kept.
        List<String> errors = output.lines().filter(line -> line.startsWith("[ERROR]")).toList();
        List<String> lines = errors.isEmpty() ? output.lines().toList() : errors;
        return String.join("\n", lines.subList(Math.max(0, lines.size() - 40), lines.size()));
    }

    static void deleteRecursively(Path path) {
        // Accepts null, so a finally block can pass a staging path that was never created.
        if (path == null || !Files.exists(path)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(path)) {
            // Sorting the walked paths in reverse puts each child before its parent, so every
            // directory is already empty when its turn comes. File.delete reports failures by
            // returning false, so undeletable entries are passed over without an exception.
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            LOG.warnf("Cannot delete %s: %s", path, e.getMessage());
        }
    }
}
