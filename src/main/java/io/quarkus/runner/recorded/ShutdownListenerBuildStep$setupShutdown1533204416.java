/*
 * Sets up shutdown handling at startup. It reads the runtime "quarkus.shutdown" configuration
 * mapping and gives it to ShutdownRecorder. It then registers a single shutdown listener that the
 * logging setup task left in the StartupContext, so that task must run before this one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.ConfigProvider;

public class ShutdownListenerBuildStep$setupShutdown1533204416
implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        Object shutdownConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class, "quarkus.shutdown");
        RuntimeValue runtimeValue = new RuntimeValue(shutdownConfig);
        ShutdownRecorder shutdownRecorder = new ShutdownRecorder(runtimeValue);
        // The initial capacity of 1 matches the single listener added below.
        List listeners = new ArrayList(1);
        // The key names the logging runtime-init task; this code only reads the value and never
        // creates it.
        Object loggingListener = startupContext.getValue("proxykey:LoggingResourceProcessor$setupLoggingRuntimeInit449118732:1");
        listeners.add(loggingListener);
        shutdownRecorder.setListeners(listeners, false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
