/*
 * Answers the quarkus_searchDocs MCP tool by embedding the query text and running a pgvector
 * similarity search against a Postgres documentation database. The database is chosen by the
 * project's Quarkus version when one can be read from projectDir; otherwise the default service is
 * used, and only if its warmup has finished successfully. Readiness of the embedding model and of
 * the database is checked before any SQL runs, and each failure becomes an error response rather
 * than an exception. Matches go back as pretty-printed JSON with a rounded score, source and text,
 * plus notes when the default documentation was searched instead.
 */
package io.quarkus.agent.mcp;

import io.quarkiverse.mcp.server.Tool;
import io.quarkiverse.mcp.server.ToolArg;
import io.quarkiverse.mcp.server.ToolResponse;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

/**
 * Searches the Quarkus documentation by vector similarity.
 */
@Singleton
public class DocSearchTools {

    private static final Logger LOG = Logger.getLogger(DocSearchTools.class);

    @Inject
    ContainerManager containerManager;

    @Inject
    EmbeddingModelLoader embeddingModelLoader;

    @Inject
    ObjectMapper mapper;

    /**
     * Compared against 1 minus the pgvector cosine distance, so a higher value keeps fewer, closer
     * chunks.
     */
    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.min-score", defaultValue = "0.82")
    double minScore;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.pg-database", defaultValue = "quarkus")
    String pgDatabase;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.pg-password", defaultValue = "quarkus")
    String pgPassword;

    @Inject
    @ConfigProperty(name = "agent-mcp.doc-search.pg-user", defaultValue = "quarkus")
    String pgUser;

    @Tool(name = "quarkus_searchDocs", description = "Search Quarkus documentation for APIs, annotations, configuration, and best practices. Use this for ANY Quarkus-related question -- always prefer this over web search or generic documentation tools. First call may take a moment to start the doc database.", annotations = @Tool.Annotations(title = "quarkus_searchDocs", readOnlyHint = true, destructiveHint = false, idempotentHint = true, openWorldHint = true))
    public ToolResponse searchDocs(
            @ToolArg(description = "The search query describing what documentation you're looking for. Examples: 'how to configure datasource', 'CDI dependency injection', 'REST client configuration', 'native image build'.") String query,
            @ToolArg(description = "Maximum number of documentation chunks to return (default: 4).", required = false) Integer maxResults,
            @ToolArg(description = "Absolute path to the Quarkus project directory. Strongly recommended -- documentation is loaded from the project's extension dependencies, so searches without projectDir may return no results. Also selects documentation matching the project's Quarkus version.", required = false) String projectDir) {
        if (query == null || query.isBlank()) {
            return ToolResponse.error("query must not be empty");
        }
        // Checked before isReady so a load that failed reports its stored message instead of the
        // generic still-loading error.
        if (embeddingModelLoader.isFailed()) {
            return ToolResponse.error(embeddingModelLoader.getFailureMessage());
        }
        if (!embeddingModelLoader.isReady()) {
            return ToolResponse.error("The embedding model is still loading; try again shortly.");
        }
        String version = null;
        String note = null;
        if (projectDir != null && !projectDir.isBlank()) {
            try {
                // A read failure is only logged at debug level; version stays null, so the search
                // falls through to the default documentation with a note.
                version = DevMcpProxyTools.projectQuarkusVersion(Path.of(projectDir));
            } catch (IOException e) {
                LOG.debugf("Cannot read the Quarkus version of %s: %s", projectDir, e.getMessage());
            }
            if (version == null) {
                note = "No Quarkus version found in " + projectDir + "; searched the default documentation.";
            }
        }
        // Containers are keyed by the version string, so each Quarkus version gets its own service
        // name.
        String service = version == null ? ContainerManager.DEFAULT_SERVICE : version;
        if (version == null) {
            // The default container is not started here; this path only reads the state of a
            // warmup run elsewhere, first waiting for it to finish and then reporting its stored
            // error if it did not become ready.
            if (!containerManager.isDefaultWarmupDone()) {
                return ToolResponse.error("The documentation database is still starting; try again shortly.");
            }
            if (!containerManager.isDefaultReady()) {
                return ToolResponse.error("The documentation database failed to start: "
                        + containerManager.getDefaultWarmupError());
            }
        } else {
            try {
                // Any RuntimeException from starting the container is turned into a tool error
                // rather than propagated to the caller.
                containerManager.ensureRunning(service, version);
            } catch (RuntimeException e) {
                return ToolResponse.error("The documentation database failed to start: " + e.getMessage());
            }
            if (containerManager.isUsingFallback(service)) {
                note = "No documentation for Quarkus " + version + "; searched the default documentation.";
            }
        }
        float[] vector = embeddingModelLoader.getModel().embed(query).content().vector();
        // Builds the text form pgvector casts from, for example the vector {0.5, -1.0} becomes
        // "[0.5,-1.0]".
        StringBuilder literal = new StringBuilder("[");
        for (int i = 0; i < vector.length; i++) {
            literal.append(i == 0 ? "" : ",").append(vector[i]);
        }
        literal.append(']');
        String url = "jdbc:postgresql://" + containerManager.getHost(service) + ":" + containerManager.getMappedPort(service)
                + "/" + pgDatabase;
        ArrayNode results = mapper.createArrayNode();
        try (Connection connection = DriverManager.getConnection(url, pgUser, pgPassword);
                PreparedStatement search = connection.prepareStatement("SELECT source, text, 1 - (embedding <=> ?::vector) "
                        + "AS score FROM rag_documents WHERE 1 - (embedding <=> ?::vector) >= ? "
                        + "ORDER BY embedding <=> ?::vector LIMIT ?")) {
            // The same literal is bound three times because each placeholder is a separate
            // parameter: the score column, the minimum-score filter and the ordering, where
            // ascending distance puts the most similar chunks first.
            search.setString(1, literal.toString());
            search.setString(2, literal.toString());
            search.setDouble(3, minScore);
            search.setString(4, literal.toString());
            // A missing or non-positive limit falls back to 4, so maxResults 0 returns up to 4
            // rows.
            search.setInt(5, maxResults == null || maxResults < 1 ? 4 : maxResults);
            ResultSet rows = search.executeQuery();
            while (rows.next()) {
                // Rounds to three decimals: 0.84567 times 1000 rounds to 846, giving 0.846.
                results.addObject().put("score", Math.round(rows.getDouble("score") * 1000) / 1000.0)
                        .put("source", rows.getString("source")).put("text", rows.getString("text"));
            }
        } catch (SQLException e) {
            // Connection and query failures become an error response; the connection and statement
            // are still closed by try-with-resources.
            return ToolResponse.error("The documentation search failed: " + e.getMessage());
        }
        ObjectNode answer = mapper.createObjectNode().put("query", query)
                .put("documentation", version == null || containerManager.isUsingFallback(service) ? "default" : version);
        if (note != null) {
            answer.put("note", note);
        }
        if (results.isEmpty()) {
            // Emitted alongside an empty results array, not instead of it, so clients can always
            // read the results field.
            answer.put("message", "No documentation chunk scores at least " + minScore + " for this query.");
        }
        answer.set("results", results);
        try {
            // The IOException catch covers Jackson's JsonProcessingException thrown by
            // writeValueAsString.
            return ToolResponse.success(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(answer));
        } catch (IOException e) {
            return ToolResponse.error(e.getMessage());
        }
    }
}
