/*
 * Keeps one QuarkusInstance per normalized absolute project directory in a concurrent map and
 * drives its lifecycle. Start validates the directory and build tool, refuses a project whose
 * instance is still alive, launches the build tool's dev goal and blocks on the instance's monitor
 * until the started or failed line is seen. A reader task on the managed executor appends each
 * output line to a bounded buffer and an optional log file, and moves the status from starting to
 * running or crashed. Shutdown sets stopped before killing the process tree, so the exit that
 * follows is not reported as a crash, and every live instance is shut down when the bean is
 * destroyed.
 */
package io.quarkus.agent.mcp;

import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.context.ManagedExecutor;
import org.jboss.logging.Logger;

/**
 * Runs Quarkus projects in dev mode, one process per project directory. A project is known by its
 * absolute directory.
 */
@ApplicationScoped
public class QuarkusProcessManager {

    private static final Logger LOG = Logger.getLogger(QuarkusProcessManager.class);
    /** The line dev mode prints once the application runs; the port when it serves HTTP. */
    private static final Pattern STARTED = Pattern.compile(" started in [\\d.,]+s\\.(?: Listening on: https?://[^\\s:]+:(\\d+))?");
    /** What dev mode prints, and waits at, when the application failed to start. */
    private static final String FAILED_START = "Press [space] to restart";
    private static final int DEFAULT_PORT = 8080;
    /**
     * Cap on buffered output lines per instance; once it is exceeded the oldest line is dropped.
     */
    private static final int MAX_LINES = 5000;
    /**
     * Bounds how long start blocks waiting for the started or failed line.
     */
    static final long START_TIMEOUT_MINUTES = 15;
    /**
     * A single deadline for the whole process tree in kill, after which any process still running
     * is force-killed.
     */
    private static final long STOP_TIMEOUT_SECONDS = 20;

    /**
     * When true, each instance copies its output to a per-project log file from launch on; when
     * absent it is off.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.app-log.enabled")
    Optional<Boolean> appLogEnabled;

    @Inject
    ManagedExecutor executor;

    /**
     * Command used for Gradle when the project has no executable gradlew; it defaults to gradle.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.process.gradle-cmd")
    Optional<String> gradleCmd;

    /**
     * Keyed by normalized absolute directory; entries are never removed, so stopped and crashed
     * instances stay visible until the project is started again.
     */
    private final Map<String, QuarkusInstance> instances = new ConcurrentHashMap<>();

    /**
     * Starts the project in dev mode and blocks until it is ready or has failed.
     *
     * @return the HTTP port the application listens on
     * @throws IllegalArgumentException when the project or an argument is wrong
     * @throws IllegalStateException when the project already runs or fails to start
     */
    public Integer start(String projectDir, String buildTool, Integer httpPort, String mavenProfiles) {
        // Validation comes first, so a bad directory throws IllegalArgumentException before the
        // map is touched.
        Path dir = projectPath(projectDir);
        // An explicit tool is trimmed and lower-cased, e.g. ' Maven ' becomes maven; without one,
        // a pom.xml picks maven and anything else gradle.
        String tool = buildTool == null || buildTool.isBlank() ? detectBuildTool(dir) : buildTool.trim().toLowerCase();
        if (!tool.equals("maven") && !tool.equals("gradle")) {
            throw new IllegalArgumentException("Unknown build tool '" + buildTool + "': use 'maven' or 'gradle'");
        }
        // Creating the instance only records settings; no process runs until launch.
        QuarkusInstance instance = new QuarkusInstance(dir, tool, httpPort, mavenProfiles);
        // A previous instance that is stopped or crashed is replaced; one still starting or
        // running makes the call fail with its status, plus its URL when a port is known.
        QuarkusInstance previous = instances.get(instance.projectDir);
        if (previous != null && previous.isAlive()) {
            throw new IllegalStateException("The application in " + dir + " is already " + previous.getStatus()
                    + (previous.port > 0 ? " at http://localhost:" + previous.port : ""));
        }
        instances.put(instance.projectDir, instance);
        // launch sets the port and starts the reader task; if the process cannot be spawned it
        // leaves the status crashed, and awaitReady then throws with the recorded error line.
        instance.launch();
        // Returns the port from the started line when it names one, else the port passed on the
        // command line.
        return instance.awaitReady();
    }

    /**
     * Stops the application gracefully, then kills it if it does not end.
     */
    public void stop(String projectDir) {
        QuarkusInstance instance = runningInstance(projectDir);
        instance.shutdown();
    }

    /**
     * Stops the application and starts it again with the settings it was started with.
     */
    public void restart(String projectDir) {
        QuarkusInstance instance = runningInstance(projectDir);
        // shutdown returns only once the old process tree has exited or been force-killed, so the
        // port is normally free before start runs again.
        instance.shutdown();
        // The saved projectDir is already absolute, so start maps it to the same key and
        // overwrites the stopped instance.
        start(instance.projectDir, instance.buildTool, instance.requestedPort, instance.mavenProfiles);
    }

    public QuarkusInstance getInstance(String projectDir) {
        return instances.get(normalize(projectDir));
    }

    public Map<String, QuarkusInstance> listInstances() {
        // A sorted copy, so callers iterate a snapshot ordered by directory.
        return new TreeMap<>(instances);
    }

    @PreDestroy
    public void stopAll() {
        // Runs on bean destruction so live dev-mode processes are ended when this server shuts
        // down.
        for (QuarkusInstance instance : instances.values()) {
            if (instance.isAlive()) {
                instance.shutdown();
            }
        }
    }

    /**
     * The managed instance of the project, which must be starting or running.
     */
    QuarkusInstance runningInstance(String projectDir) {
        QuarkusInstance instance = getInstance(projectDir);
        // Only starting or running counts; for a stopped or crashed instance the error names that
        // status.
        if (instance == null || !instance.isAlive()) {
            throw new IllegalStateException("The application in " + projectDir + " is not running"
                    + (instance == null ? "" : " (" + instance.getStatus() + ")") + ": use quarkus_start first");
        }
        return instance;
    }

    /**
     * The absolute project directory, which must exist and hold a Maven or Gradle build file.
     */
    static Path projectPath(String projectDir) {
        if (projectDir == null || projectDir.isBlank()) {
            throw new IllegalArgumentException("projectDir is required");
        }
        // Relative paths and dot segments are resolved against the working directory, e.g.
        // ./app/../demo becomes <cwd>/demo.
        Path dir = Path.of(normalize(projectDir));
        if (!Files.isDirectory(dir)) {
            throw new IllegalArgumentException("Project directory does not exist: " + projectDir);
        }
        // Any one of the three build files is enough here; the build tool is chosen later.
        if (!Files.exists(dir.resolve("pom.xml")) && !Files.exists(dir.resolve("build.gradle"))
                && !Files.exists(dir.resolve("build.gradle.kts"))) {
            throw new IllegalArgumentException("No pom.xml, build.gradle or build.gradle.kts in " + projectDir);
        }
        return dir;
    }

    static String normalize(String projectDir) {
        // Relative input is made absolute against the working directory and . and .. segments are
        // removed, so differently spelled paths to the same directory share one key; symbolic
        // links are not resolved.
        return Path.of(projectDir).toAbsolutePath().normalize().toString();
    }

    static String detectBuildTool(Path dir) {
        // A pom.xml wins when both kinds of build file exist.
        return Files.exists(dir.resolve("pom.xml")) ? "maven" : "gradle";
    }

    /**
     * The port asked for, else 8080, else (8080 busy) a free one.
     */
    static int choosePort(Integer requested) {
        // A requested port is used as given, without a check that it is free.
        if (requested != null) {
            return requested;
        }
        // Binding and at once closing a socket tests whether 8080 is free.
        try (ServerSocket socket = new ServerSocket(DEFAULT_PORT)) {
            return DEFAULT_PORT;
        } catch (IOException busy) {
            // Port 0 lets the OS pick an unused port, which is read back and released for the app
            // to take.
            try (ServerSocket socket = new ServerSocket(0)) {
                return socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException("No free port: " + e.getMessage(), e);
            }
        }
    }

    /**
     * ~/.quarkus/apps/&lt;project&gt;/quarkus-dev.log
     */
    static Path appLogFile(String projectDir) {
        // Only the directory's last name is used, e.g. /work/demo gives
        // ~/.quarkus/apps/demo/quarkus-dev.log.
        return Path.of(System.getProperty("user.home"), ".quarkus", "apps", Path.of(projectDir).getFileName().toString(),
                "quarkus-dev.log");
    }

    /**
     * One managed application: its dev-mode process, its state and what it printed.
     */
    public class QuarkusInstance {

        /**
         * The absolute normalized directory, also the key in the instance map.
         */
        final String projectDir;
        final String buildTool;
        final Integer requestedPort;
        final String mavenProfiles;
        /**
         * Guarded by this instance's monitor, like appLog; holds at most MAX_LINES entries.
         */
        private final Deque<String> lines = new ArrayDeque<>();
        /**
         * One of starting, running, crashed or stopped; after launch it changes only through
         * setStatus, so waiters in awaitReady are woken.
         */
        private volatile String status = "starting";
        /**
         * Set to the chosen port at launch and replaced by the port from the started line when
         * that line shows one.
         */
        private volatile int port;
        /**
         * Null until launch spawns the process; it stays null if spawning fails.
         */
        private volatile Process process;
        private Writer appLog;

        QuarkusInstance(Path dir, String buildTool, Integer requestedPort, String mavenProfiles) {
            this.projectDir = dir.toString();
            this.buildTool = buildTool;
            this.requestedPort = requestedPort;
            this.mavenProfiles = mavenProfiles;
        }

        public String getProjectDir() {
            return projectDir;
        }

        public String getStatus() {
            return status;
        }

        public int getPort() {
            return port;
        }

        /**
         * A stopped or crashed instance is not alive, so start may replace it.
         */
        public boolean isAlive() {
            return status.equals("starting") || status.equals("running");
        }

        /**
         * The last lines the application printed, oldest first.
         */
        public synchronized List<String> recentLines(int count) {
            List<String> all = new ArrayList<>(lines);
            return all.subList(Math.max(0, all.size() - count), all.size());
        }

        /**
         * Types the text on the dev console, which reads the process's stdin.
         */
        public void sendInput(String text) throws IOException {
            // Writes to the process's stdin pipe and flushes, so the keystroke reaches the dev
            // console at once.
            OutputStream stdin = process.getOutputStream();
            stdin.write(text.getBytes(StandardCharsets.UTF_8));
            stdin.flush();
        }

        /**
         * Starts copying the output to ~/.quarkus/apps/&lt;project&gt;/quarkus-dev.log, appending.
         */
        public synchronized Path enableAppLog() throws IOException {
            Path file = appLogFile(projectDir);
            // Calling it again while the log is enabled reuses the open writer; the path is
            // returned either way.
            if (appLog == null) {
                Files.createDirectories(file.getParent());
                // APPEND keeps the output of earlier runs in the file.
                appLog = Files.newBufferedWriter(file, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            return file;
        }

        /**
         * Stops copying the output; the file stays.
         */
        public synchronized void disableAppLog() throws IOException {
            if (appLog != null) {
                appLog.close();
                appLog = null;
            }
        }

        /**
         * Called from the reader task and for launch errors; synchronized so the deque and the log
         * writer are never used by two threads at once.
         */
        private synchronized void append(String line) {
            lines.addLast(line);
            // Keeps the buffer bounded: the 5001st line pushes out the oldest.
            if (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }
            if (appLog != null) {
                // A write failure is only logged, so a broken log file never stops output reading
                // or status changes.
                try {
                    appLog.write(line);
                    appLog.write(System.lineSeparator());
                    appLog.flush();
                } catch (IOException e) {
                    LOG.warnf("Cannot write the app log of %s: %s", projectDir, e.getMessage());
                }
            }
        }

        /**
         * Prefers the project's wrapper when it is executable, e.g. maven with profiles 'p1,p2'
         * gives <dir>/mvnw quarkus:dev -Pp1,p2 followed by the port and property flags.
         */
        private List<String> command(int httpPort) {
            Path dir = Path.of(projectDir);
            List<String> command = new ArrayList<>();
            if (buildTool.equals("maven")) {
                command.add(Files.isExecutable(dir.resolve("mvnw")) ? dir.resolve("mvnw").toString() : "mvn");
                command.add("quarkus:dev");
                if (mavenProfiles != null && !mavenProfiles.isBlank()) {
                    command.add("-P" + mavenProfiles.trim());
                }
            } else {
                if (Files.isExecutable(dir.resolve("gradlew"))) {
                    command.add(dir.resolve("gradlew").toString());
                } else {
                    // The configured command is split on whitespace so it can carry extra
                    // arguments, e.g. 'gradle --offline' gives two entries.
                    command.addAll(List.of(gradleCmd.orElse("gradle").trim().split("\\s+")));
                }
                command.add("quarkusDev");
            }
            // The port is passed as a system property, so the app binds to what choosePort or the
            // caller picked.
            command.add("-Dquarkus.http.port=" + httpPort);
            command.add("-Dquarkus.dev-mcp.enabled=true");
            // the analytics question would wait for an answer on stdin
            command.add("-Dquarkus.analytics.disabled=true");
            return command;
        }

        private void launch() {
            // The port is chosen first because the command carries it.
            port = choosePort(requestedPort);
            List<String> command = command(port);
            LOG.infof("Starting %s: %s", projectDir, command);
            try {
                // The log file is opened before the process starts, so no early output is missed.
                if (appLogEnabled.orElse(false)) {
                    enableAppLog();
                }
                // stderr is merged into stdout so one reader sees every line, including build
                // errors.
                process = new ProcessBuilder(command).directory(Path.of(projectDir).toFile())
                        .redirectErrorStream(true).start();
            } catch (IOException e) {
                // Set directly, without notifyAll, since no one waits yet: awaitReady runs after
                // launch returns and sees crashed at once.
                status = "crashed";
                append("Cannot run " + String.join(" ", command) + ": " + e.getMessage());
                return;
            }
            // A local copy for the reader, so it keeps reading this process even if the field
            // changes.
            Process started = process;
            // Reading runs off the caller's thread, which goes on to block in awaitReady.
            executor.execute(() -> readOutput(started));
        }

        private void readOutput(Process started) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    append(line);
                    Matcher ready = STARTED.matcher(line);
                    // Status moves only from starting, so a started line printed later, e.g. after
                    // a reload, does not change a running or stopped status.
                    if (status.equals("starting") && ready.find()) {
                        // Group 1 is the port in the Listening on URL; a started line without it
                        // keeps the chosen port.
                        port = ready.group(1) == null ? port : Integer.parseInt(ready.group(1));
                        setStatus("running");
                    } else if (status.equals("starting") && line.contains(FAILED_START)) {
                        setStatus("crashed");
                    }
                }
            } catch (IOException e) {
                append("Output ended: " + e.getMessage());
            }
            try {
                // The output ends when the process closes it, normally at exit; waiting then
                // yields the exit code.
                int exit = started.waitFor();
                // Stopped means shutdown caused the exit, so it is not reported; any other exit,
                // even after running, becomes crashed.
                if (!status.equals("stopped")) {
                    append("Process exited with code " + exit);
                    setStatus("crashed");
                }
                // Closes the log file once the process is gone.
                disableAppLog();
            } catch (InterruptedException | IOException e) {
                Thread.currentThread().interrupt();
            }
        }

        /**
         * notifyAll wakes a thread waiting in awaitReady as soon as the status changes.
         */
        private synchronized void setStatus(String status) {
            this.status = status;
            notifyAll();
        }

        /**
         * Waits on this instance's monitor, which wait releases, so the reader thread can still
         * call append and setStatus.
         */
        private synchronized int awaitReady() {
            long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(START_TIMEOUT_MINUTES);
            try {
                while (status.equals("starting") && System.nanoTime() < deadline) {
                    // Waits at most the remaining time, plus 1 ms so a remainder under a
                    // millisecond never becomes wait(0), which would wait without limit.
                    wait(TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime()) + 1);
                }
            } catch (InterruptedException e) {
                // On interrupt the loop ends early and the status decides the outcome, as after a
                // timeout.
                Thread.currentThread().interrupt();
            }
            if (status.equals("running")) {
                return port;
            }
            // The last 60 lines go into the error message so the caller sees why the start failed.
            String output = String.join("\n", recentLines(60));
            if (status.equals("starting")) {
                // Still starting at the deadline: shutdown marks it stopped, so the reader's later
                // exit is not reported as crashed.
                shutdown();
                throw new IllegalStateException("The application in " + projectDir + " was not ready after "
                        + START_TIMEOUT_MINUTES + " minutes. Its last output:\n" + output);
            }
            // The crashed status is kept and only the process tree is ended, since dev mode may
            // still be waiting after a failed start.
            kill();
            throw new IllegalStateException("The application in " + projectDir + " failed to start. Its last output:\n"
                    + output);
        }

        /**
         * Marks the application stopped, then sends SIGTERM to the build tool and the application
         * it forked, and kills them if they have not ended in time.
         */
        void shutdown() {
            // The status is set first so the reader task, seeing the process exit, does not mark
            // it crashed.
            setStatus("stopped");
            kill();
        }

        private void kill() {
            Process running = process;
            if (running == null) {
                return;
            }
            // The application runs as a child of the build tool, so the whole tree is collected,
            // with the build tool itself added last.
            List<ProcessHandle> all = new ArrayList<>(running.descendants().toList());
            all.add(running.toHandle());
            all.forEach(ProcessHandle::destroy);
            // One deadline for the whole tree, so a stop waits about 20 seconds at most, however
            // many processes there are, before forced kills.
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(STOP_TIMEOUT_SECONDS);
            for (ProcessHandle handle : all) {
                try {
                    // At least 1 ns, so a deadline already passed still checks once instead of
                    // using a negative timeout.
                    handle.onExit().get(Math.max(1, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
                } catch (Exception timeout) {
                    LOG.infof("Killing %s (pid %d)", projectDir, handle.pid());
                    handle.destroyForcibly();
                }
            }
        }
    }
}
