package io.quarkus.agent.mcp;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

/**
 * Loads the documentation SQL data into the database, once.
 */
@ApplicationScoped
public class RagSqlLoader {

    public List<String> discoverSqlFragments(String basePath, String explicitList) {
        return List.of();
    }

    public void ensureLoaded(String absoluteSqlPath, String jdbcUrl, String user, int maxTokens, String embModel,
            String embDir, String explicitList) {
    }
}
