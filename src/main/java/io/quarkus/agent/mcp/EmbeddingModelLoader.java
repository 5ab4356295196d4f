package io.quarkus.agent.mcp;

import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import dev.langchain4j.model.embedding.EmbeddingModel;

/**
 * Loads the in-process embedding model that the documentation search uses.
 */
@ApplicationScoped
public class EmbeddingModelLoader {

    public void onStart(@Observes StartupEvent startupEvent) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean isFailed() {
        return false;
    }

    public String getFailureMessage() {
        return null;
    }

    public EmbeddingModel getModel() {
        return null;
    }
}
