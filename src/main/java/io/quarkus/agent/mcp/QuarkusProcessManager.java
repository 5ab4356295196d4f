package io.quarkus.agent.mcp;

import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Map;
import java.util.Optional;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.context.ManagedExecutor;

/**
 * Runs Quarkus projects in dev mode, one process per project directory.
 */
@ApplicationScoped
public class QuarkusProcessManager {

    @Inject
    @ConfigProperty(name = "agent-mcp.app-log.enabled")
    Optional<Boolean> appLogEnabled;

    @Inject
    ManagedExecutor executor;

    @Inject
    @ConfigProperty(name = "agent-mcp.process.gradle-cmd")
    Optional<String> gradleCmd;

    public Integer start(String projectDir, String buildTool, Integer httpPort, String mavenProfiles) {
        throw new IllegalStateException("Not available yet");
    }

    public void stop(String projectDir) {
    }

    public void restart(String projectDir) {
    }

    public QuarkusInstance getInstance(String projectDir) {
        return null;
    }

    public Map<String, QuarkusInstance> listInstances() {
        return Map.of();
    }

    @PreDestroy
    public void stopAll() {
    }

    /**
     * One managed application: its dev-mode process and what it printed.
     */
    public static class QuarkusInstance {
    }
}
