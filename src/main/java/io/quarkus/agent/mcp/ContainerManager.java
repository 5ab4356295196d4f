package io.quarkus.agent.mcp;

import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

/**
 * Runs the documentation database as containers through the docker command line: for each service
 * (the default documentation, or one Quarkus version's) a plain pgvector database, into which the
 * SQL data that the documentation image carries is loaded once.
 */
@ApplicationScoped
public class ContainerManager {

    private static final Logger LOG = Logger.getLogger(ContainerManager.class);
    /** The service of the default documentation, warmed up at start. */
    static final String DEFAULT_SERVICE = "default";
    /** Where the documentation image keeps its SQL data, one folder per embedding model. */
    private static final String RAG_PATH = "/rag";
    static final String EMBEDDING_MODEL = "e5-small-v2-q";
    private static final int EMBEDDING_MAX_TOKENS = 512;
    private static final long READY_TIMEOUT_SECONDS = 120;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.image-tag", defaultValue = "latest")
    String defaultImageTag;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.image", defaultValue = "pgvector/pgvector:pg17")
    String image;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.image-prefix", defaultValue = "ghcr.io/quarkusio/chappie-ingestion-quarkus")
    String imagePrefix;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.pg-database", defaultValue = "quarkus")
    String pgDatabase;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.pg-password", defaultValue = "quarkus")
    String pgPassword;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.pg-user", defaultValue = "quarkus")
    String pgUser;

    @Inject
    RagSqlLoader ragSqlLoader;

    private final Map<String, String> containers = new ConcurrentHashMap<>();
    private final Map<String, Integer> ports = new ConcurrentHashMap<>();
    private final Map<String, Boolean> fallbacks = new ConcurrentHashMap<>();
    private volatile boolean defaultReady;
    private volatile boolean defaultWarmupDone;
    private volatile String defaultWarmupError;

    /**
     * Starts the service's database, unless it runs, and loads the documentation of the image
     * tag into it. Blocks until the database answers.
     */
    public synchronized void ensureRunning(String serviceName, String imageTag) {
        if (containers.containsKey(serviceName)) {
            return;
        }
        String id = lastLine(docker("run", "-d", "-P", "-e", "POSTGRES_USER=" + pgUser, "-e", "POSTGRES_PASSWORD=" + pgPassword,
                "-e", "POSTGRES_DB=" + pgDatabase, image));
        containers.put(serviceName, id);
        String mapping = docker("port", id, "5432/tcp").lines().findFirst().orElse("");
        ports.put(serviceName, Integer.parseInt(mapping.substring(mapping.lastIndexOf(':') + 1).trim()));
        awaitDatabase(serviceName);
        LOG.infof("Documentation database %s runs on port %d", serviceName, getMappedPort(serviceName));
        loadIncrementalRagData(serviceName, imageTag);
    }

    public String getHost(String serviceName) {
        return "localhost";
    }

    public int getMappedPort(String serviceName) {
        Integer port = ports.get(serviceName);
        if (port == null) {
            throw new IllegalStateException("The documentation database " + serviceName + " is not running");
        }
        return port;
    }

    /**
     * Whether the service's documentation came from the fallback tag because its own tag has no
     * image.
     */
    public boolean isUsingFallback(String serviceName) {
        return fallbacks.getOrDefault(serviceName, false);
    }

    /**
     * Copies the SQL data out of the documentation image of the tag (or of the fallback tag) and
     * loads what the service's database does not hold yet.
     */
    public void loadIncrementalRagData(String serviceName, String imageTag) {
        String data;
        try {
            data = lastLine(docker("create", imagePrefix + ":" + imageTag));
            fallbacks.put(serviceName, false);
        } catch (IllegalStateException missing) {
            LOG.infof("No documentation image %s:%s, using the %s tag: %s", imagePrefix, imageTag, defaultImageTag,
                    missing.getMessage());
            data = lastLine(docker("create", imagePrefix + ":" + defaultImageTag));
            fallbacks.put(serviceName, true);
        }
        Path sql = null;
        try {
            sql = Files.createTempDirectory("agent-mcp-rag-");
            docker("cp", data + ":" + RAG_PATH + "/.", sql.toString());
            ragSqlLoader.ensureLoaded(sql.toAbsolutePath().toString(), jdbcUrl(serviceName), pgUser, EMBEDDING_MAX_TOKENS,
                    EMBEDDING_MODEL, EMBEDDING_MODEL, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy the documentation data: " + e.getMessage(), e);
        } finally {
            CreateTools.deleteRecursively(sql);
            docker("rm", data);
        }
    }

    /**
     * Starts the default documentation database in the background.
     */
    public void warmUpDefaultAsync() {
        Thread warmUp = new Thread(() -> {
            try {
                ensureRunning(DEFAULT_SERVICE, defaultImageTag);
                defaultReady = true;
            } catch (RuntimeException e) {
                LOG.warnf("The documentation database did not start: %s", e.getMessage());
                defaultWarmupError = e.getMessage();
            } finally {
                defaultWarmupDone = true;
            }
        }, "doc-search-warm-up");
        warmUp.setDaemon(true);
        warmUp.start();
    }

    public boolean isDefaultReady() {
        return defaultReady;
    }

    public boolean isDefaultWarmupDone() {
        return defaultWarmupDone;
    }

    public String getDefaultWarmupError() {
        return defaultWarmupError;
    }

    /**
     * Removes the containers that this server started.
     */
    @PreDestroy
    public void releaseContainerReferences() {
        for (String id : containers.values()) {
            try {
                docker("rm", "-f", id);
            } catch (RuntimeException e) {
                LOG.debugf("Cannot remove container %s: %s", id, e.getMessage());
            }
        }
        containers.clear();
        ports.clear();
    }

    /**
     * The JDBC URL of the service's database, with its password.
     */
    String jdbcUrl(String serviceName) {
        return "jdbc:postgresql://" + getHost(serviceName) + ":" + getMappedPort(serviceName) + "/" + pgDatabase
                + "?password=" + pgPassword;
    }

    private void awaitDatabase(String serviceName) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(READY_TIMEOUT_SECONDS);
        while (true) {
            try (var connection = DriverManager.getConnection(jdbcUrl(serviceName), pgUser, pgPassword)) {
                return;
            } catch (SQLException e) {
                if (System.nanoTime() > deadline) {
                    throw new IllegalStateException("The documentation database " + serviceName + " does not answer: "
                            + e.getMessage(), e);
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the documentation database", e);
            }
        }
    }

    /** A container id is the last line docker prints, after any pull progress. */
    private static String lastLine(String output) {
        return output.substring(output.lastIndexOf('\n') + 1).trim();
    }

    /**
     * Runs a docker command and returns its output; a failure throws with what docker said.
     */
    private static String docker(String... arguments) {
        List<String> command = new ArrayList<>(List.of("docker"));
        command.addAll(List.of(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (process.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", command) + " failed: " + output);
            }
            return output;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot run docker: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while running docker", e);
        }
    }
}
