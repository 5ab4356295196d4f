/*
 * Builds the startup banner supplier when the application starts. It reads the runtime banner
 * configuration under "quarkus.banner", wraps it in a RuntimeValue for BannerRecorder, and passes
 * it a fixed box-drawn banner text. The resulting supplier goes into the StartupContext under a
 * proxy key, where later startup tasks look it up.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class BannerProcessor$recordBanner921118789
implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        // The cast to SmallRyeConfig is what makes getConfigMapping available; it throws
        // ClassCastException if the active Config is another implementation.
        Object bannerConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(BannerRuntimeConfig.class, "quarkus.banner");
        RuntimeValue runtimeValue = new RuntimeValue(bannerConfig);
        Object bannerSupplier = new BannerRecorder(runtimeValue).provideBannerSupplier("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n\u2502Quarkus\u2502\n\u2502 Agent \u2502 MCP server for AI coding agents\n\u2502  MCP  \u2502\n\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518\n\n                Powered by Quarkus 3.36.0\n");
        // Other tasks fetch this supplier by this exact key string, so the key must stay in step
        // with their lookups.
        startupContext.putValue("proxykey:BannerProcessor$recordBanner921118789:1", bannerSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
