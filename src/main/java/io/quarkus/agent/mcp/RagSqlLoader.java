/*
 * ensureLoaded opens one connection, creates the rag_fragments bookkeeping table if needed, and
 * then takes each fragment name from discoverSqlFragments in turn. Fragments already recorded for
 * the given embedding model are skipped; the others have their file's SQL run and are then
 * recorded. Any SQL or file error ends the run as an IllegalStateException.
 */
package io.quarkus.agent.mcp;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.jboss.logging.Logger;

/**
 * Loads SQL fragments of documentation data into a database, each fragment once: a table records
 * the fragments loaded and the embedding model that made their vectors.
 */
@ApplicationScoped
public class RagSqlLoader {

    private static final Logger LOG = Logger.getLogger(RagSqlLoader.class);

    /**
     * The SQL fragments to load from the folder: the comma-separated names given, in their order,
     * else every .sql file in name order.
     */
    public List<String> discoverSqlFragments(String basePath, String explicitList) {
        if (explicitList != null && !explicitList.isBlank()) {
            // Names are trimmed and empty entries dropped, e.g. ' a.sql, ,b.sql' gives [a.sql,
            // b.sql]; whether the files exist is not checked here.
            return Arrays.stream(explicitList.split(",")).map(String::trim).filter(name -> !name.isEmpty()).toList();
        }
        try (Stream<Path> files = Files.list(Path.of(basePath))) {
            // Sorting by name fixes the load order, e.g. 01-core.sql before 02-extra.sql.
            return files.map(file -> file.getFileName().toString()).filter(name -> name.endsWith(".sql")).sorted()
                    .toList();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot list the SQL fragments in " + basePath, e);
        }
    }

    /**
     * Runs each fragment of the embedding model's folder that the database has not loaded yet.
     */
    public void ensureLoaded(String absoluteSqlPath, String jdbcUrl, String user, int maxTokens, String embModel,
            String embDir, String explicitList) {
        // Fragments live in one sub-folder per embedding model, so each model's vectors come from
        // its own files.
        Path folder = Path.of(absoluteSqlPath, embDir);
        // No password is passed, so any credentials must be in the JDBC URL; the log line below
        // masks a password parameter for that reason.
        try (Connection connection = DriverManager.getConnection(jdbcUrl, user, null);
                Statement statement = connection.createStatement()) {
            // The key pairs name with model, so the same fragment name is loaded once per
            // embedding model.
            statement.execute("CREATE TABLE IF NOT EXISTS rag_fragments (name text, "
                    + "embedding_model text, max_tokens integer NOT NULL, PRIMARY KEY (name, embedding_model))");
            for (String fragment : discoverSqlFragments(folder.toString(), explicitList)) {
                try (PreparedStatement loaded = connection.prepareStatement(
                        "SELECT 1 FROM rag_fragments WHERE name = ? AND embedding_model = ?")) {
                    loaded.setString(1, fragment);
                    loaded.setString(2, embModel);
                    // A matching row means this fragment was loaded for this model on an earlier
                    // run, so it is skipped.
                    if (loaded.executeQuery().next()) {
                        continue;
                    }
                }
                // The whole file goes to one execute call, so a file of several statements depends
                // on the driver accepting that.
                statement.execute(Files.readString(folder.resolve(fragment)));
                try (PreparedStatement record = connection.prepareStatement(
                        "INSERT INTO rag_fragments (name, embedding_model, max_tokens) VALUES (?, ?, ?)")) {
                    record.setString(1, fragment);
                    record.setString(2, embModel);
                    record.setInt(3, maxTokens);
                    record.executeUpdate();
                }
                // Masks the value of a password parameter, e.g. password=abc&ssl=true becomes
                // password=***&ssl=true.
                LOG.infof("Loaded %s into %s", fragment, jdbcUrl.replaceAll("password=[^&]*", "password=***"));
            }
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("Cannot load the documentation data from " + folder + ": " + e.getMessage(),
                    e);
        }
    }
}
