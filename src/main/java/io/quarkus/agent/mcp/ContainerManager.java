package io.quarkus.agent.mcp;

import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Runs the documentation database as containers.
 */
@ApplicationScoped
public class ContainerManager {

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

    public void ensureRunning(String serviceName, String imageTag) {
        throw new IllegalStateException("The documentation database is not available yet");
    }

    public String getHost(String serviceName) {
        return null;
    }

    public int getMappedPort(String serviceName) {
        return -1;
    }

    public boolean isUsingFallback(String serviceName) {
        return false;
    }

    public void loadIncrementalRagData(String serviceName, String version) {
    }

    public void warmUpDefaultAsync() {
    }

    public boolean isDefaultReady() {
        return false;
    }

    public boolean isDefaultWarmupDone() {
        return false;
    }

    public String getDefaultWarmupError() {
        return null;
    }

    @PreDestroy
    public void releaseContainerReferences() {
    }
}
