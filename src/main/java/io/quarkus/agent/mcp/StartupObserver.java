package io.quarkus.agent.mcp;

import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;
import jakarta.inject.Inject;

/**
 * Warms up the default documentation database when the server starts.
 */
@ApplicationScoped
public class StartupObserver {

    @Inject
    ContainerManager containerManager;

    public void onStart(@Observes StartupEvent ev) {
        containerManager.warmUpDefaultAsync();
    }
}
