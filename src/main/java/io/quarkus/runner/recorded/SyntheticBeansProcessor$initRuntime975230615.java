/*
 * Registers runtime-initialized synthetic beans with the ArC container. Nine values left in the
 * StartupContext by earlier tasks are each turned into a creation function by
 * ArcRecorder.createFunction and stored back under this task's own keys 1 to 9. These sources are
 * Vert.x, MCP metadata, the value registry, context propagation, command-line arguments, virtual
 * threads and the thread pool. The nine keys are then read again to fill a map from bean
 * identifier to creation function. That map is handed to initRuntimeSupplierBeans, so every
 * producing task must have run before this one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615
implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {
        // One ArcRecorder serves both the nine createFunction calls and the final registration.
        ArcRecorder arcRecorder = new ArcRecorder();
        // Creation functions for the runtime-initialized synthetic beans
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:1",
                arcRecorder.createFunction((Supplier)startupContext.getValue("proxykey:VertxCoreProcessor$build216427889:3")));
        // Key 2 wraps Vert.x entry 2, while key 1 above wraps entry 3, so the task-local numbers
        // do not follow the producer's numbers.
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:2",
                arcRecorder.createFunction((Supplier)startupContext.getValue("proxykey:VertxCoreProcessor$build216427889:2")));
        // Key 3 is cast to RuntimeValue instead of Supplier, because the metadata task stored its
        // object wrapped that way.
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:3",
                arcRecorder.createFunction((RuntimeValue)startupContext.getValue("proxykey:McpServerProcessor$generateMetadata1868826641:1")));
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:4",
                arcRecorder.createFunction((Supplier)startupContext.getValue("proxykey:ValueRegistryProcessor$valueRegistry295811999:1")));
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:5",
                arcRecorder.createFunction((Supplier)startupContext.getValue("proxykey:SmallRyeContextPropagationProcessor$build1909893707:1")));
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:6",
                arcRecorder.createFunction((Supplier)startupContext.getValue("proxykey:VertxCoreProcessor$build216427889:1")));
        // Key 7 wraps the raw command-line arguments, which are stored under a fixed
        // StartupContext key instead of another task's proxy key.
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:7",
                arcRecorder.createFunction((Supplier)startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args")));
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:8",
                arcRecorder.createFunction((Supplier)startupContext.getValue("proxykey:VirtualThreadsProcessor$setup1414761027:1")));
        // The executor is passed as a plain object, not as a supplier
        startupContext.putValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:9",
                arcRecorder.createFunction(startupContext.getValue("proxykey:ThreadPoolSetup$createExecutor2117483448:1")));
        // The bean-to-function pairing depends entirely on matching key numbers between the stores
        // above and the reads below. Swapping keys 1 and 2 here, for example, would give each
        // EventLoopGroup bean the other one's function. LinkedHashMap keeps the entries in the
        // order they are put.
        LinkedHashMap beanFunctions = new LinkedHashMap();
        // The two EventLoopGroup beans differ only by their suffix: this one takes key 1, from
        // Vert.x entry 3, and the next takes key 2, from Vert.x entry 2.
        beanFunctions.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:1"));
        beanFunctions.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:2"));
        beanFunctions.put("io_quarkiverse_mcp_server_runtime_McpMetadata_bf4b699251f9182c03f7e76c8fcf7dbb11911a42",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:3"));
        beanFunctions.put("io_quarkus_value_registry_ValueRegistry_70832a9fe79dea83f84eed026d6a333ef3afc854",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:4"));
        beanFunctions.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:5"));
        // The Vertx bean takes key 6, which wraps Vert.x entry 1.
        beanFunctions.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:6"));
        // The Object-typed bean takes key 7, the command-line arguments.
        beanFunctions.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:7"));
        // The ExecutorService bean takes key 8, from the virtual-threads task. The
        // ScheduledExecutorService bean below takes key 9, from the thread-pool task, which was
        // passed to createFunction without a cast.
        beanFunctions.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:8"));
        beanFunctions.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
                startupContext.getValue("proxykey:SyntheticBeansProcessor$initRuntime975230615:9"));
        // No bean has a check-active supplier, so this map is passed with no entries.
        LinkedHashMap checkActiveSuppliers = new LinkedHashMap();
        // Registration comes only after the map holds all nine entries, so every function is
        // passed in a single call.
        arcRecorder.initRuntimeSupplierBeans(beanFunctions, checkActiveSuppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
