/*
 * Builds the embedding model on a daemon thread started from the startup event, so startup does
 * not wait for it. Callers poll isReady and isFailed, which read the two volatile fields the
 * loader thread writes, and call getModel once the model is ready.
 */
package io.quarkus.agent.mcp;

import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import dev.langchain4j.model.embedding.EmbeddingModel;
import dev.langchain4j.model.embedding.onnx.e5smallv2q.E5SmallV2QuantizedEmbeddingModel;

import org.jboss.logging.Logger;

/**
 * Loads the in-process embedding model that the documentation search uses, in the background
 * from the start. The model and its tokenizer come from a jar: nothing is downloaded.
 */
@ApplicationScoped
public class EmbeddingModelLoader {

    private static final Logger LOG = Logger.getLogger(EmbeddingModelLoader.class);

    /**
     * Stays null until the loader thread has built the model; volatile so other threads see the
     * finished model.
     */
    private volatile EmbeddingModel model;
    private volatile String failureMessage;

    public void onStart(@Observes StartupEvent startupEvent) {
        Thread loader = new Thread(() -> {
            try {
                model = new E5SmallV2QuantizedEmbeddingModel();
                LOG.debug("Embedding model loaded");
            } catch (RuntimeException | LinkageError e) {
                failureMessage = "The embedding model failed to load: " + e;
                LOG.warn(failureMessage);
            }
        }, "embedding-model-loader");
        // Daemon, so a load still in progress does not keep the JVM from exiting.
        loader.setDaemon(true);
        loader.start();
    }

    public boolean isReady() {
        return model != null;
    }

    public boolean isFailed() {
        return failureMessage != null;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public EmbeddingModel getModel() {
        return model;
    }
}
