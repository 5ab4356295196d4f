/*
 * Describes, as fixed data, the features that one MCP server offers: seventeen tools, and no
 * prompts, resources, resource templates or notifications. Each meta$N method builds one tool
 * entry from scratch. It fills a list of FeatureArgument descriptors, sets optional
 * ToolAnnotations hints and wraps name, description and declaring class name in a
 * FeatureMethodInfo. It then returns a FeatureMetadata that joins that info to a new invoker
 * object, WORKER_THREAD execution and the ToUni result mapper. tools() calls every builder in
 * turn. The other query methods return empty collections, false flags or fixed maps and sets.
 * There are no fields, so each call builds new objects and calls share no state.
 */
package io.quarkiverse.mcp.server.runtime;

import io.quarkiverse.mcp.server.Content;
import io.quarkiverse.mcp.server.ExecutionModel;
import io.quarkiverse.mcp.server.ToolManager;
import io.quarkus.agent.mcp.AgentLogTools_agentLog_LazyInvoker_bqY7MsBLofRp54cG6Ux3AWOvhos;
import io.quarkus.agent.mcp.AppLogTools_appLog_LazyInvoker_XpTUyuZwY__tKmkHAqsXqhqAqq4;
import io.quarkus.agent.mcp.CreateTools_create_LazyInvoker_tR94JvzZewxHbU8bQ_ei7lbuUHo;
import io.quarkus.agent.mcp.DevMcpProxyTools_callTool_LazyInvoker_p8ino9G7E5R_dsLsjJcNlHPcGEY;
import io.quarkus.agent.mcp.DevMcpProxyTools_installSkills_LazyInvoker_V265_X0Mf59piUNdni_r80aoyfA;
import io.quarkus.agent.mcp.DevMcpProxyTools_saveSkill_LazyInvoker_9czS0yYiSKSV34Lzpway4753O6g;
import io.quarkus.agent.mcp.DevMcpProxyTools_searchTools_LazyInvoker_AC9RuUAKSKmz4YwapFHVQ0wonco;
import io.quarkus.agent.mcp.DevMcpProxyTools_skills_LazyInvoker_oHTiJ2sNVpOH8czA5B4nrUfNjDM;
import io.quarkus.agent.mcp.DevMcpProxyTools_updateSkill_LazyInvoker_Rn82goaDAS6gMR_omdgR_wuy_Xg;
import io.quarkus.agent.mcp.DocSearchTools_searchDocs_LazyInvoker_HfHnkqzbR2g_MUUWIu54La1Rmbk;
import io.quarkus.agent.mcp.LifecycleTools_browser_LazyInvoker_pPWiepSyd69kye03bURIQZAmUHQ;
import io.quarkus.agent.mcp.LifecycleTools_list_LazyInvoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg;
import io.quarkus.agent.mcp.LifecycleTools_logs_LazyInvoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc;
import io.quarkus.agent.mcp.LifecycleTools_restart_LazyInvoker_bdU7jqgUNGlliHnL7dq2pNRIwlM;
import io.quarkus.agent.mcp.LifecycleTools_start_LazyInvoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg;
import io.quarkus.agent.mcp.LifecycleTools_status_LazyInvoker_uhqNyVSoY4dXLke2fcQlWy6_YuQ;
import io.quarkus.agent.mcp.LifecycleTools_stop_LazyInvoker_FxJmCgvgGxXdRLXt_rqwcCAKmBA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields and no constructor logic, so an instance costs nothing to create and every answer
 * is recomputed on each call. A tool changes by editing its meta$N builder alone. A new tool needs
 * both a new builder and a line in tools(), or it is never listed.
 */
public class McpMetadata_Impl implements McpMetadata {

    @Override
    public boolean isResourceManagerUsed() {
        // A constant, matching resources() below, which returns an empty list.
        return false;
    }

    @Override
    public boolean isResourceTemplateManagerUsed() {
        // A constant false, matching resourceTemplates() and resourceTemplateCompletions(), which
        // both return empty lists.
        return false;
    }

    @Override
    public boolean isPromptManagerUsed() {
        // Constant false, matching the empty prompts() and promptCompletions() results.
        return false;
    }

    @Override
    public boolean isToolManagerUsed() {
        // A hard-coded constant, not derived from tools(), so it stays false even though seventeen
        // tool entries are returned. In this class the ToolManager type appears only through its
        // nested ToolAnnotations type, used in the builders.
        return false;
    }

    @Override
    public List prompts() {
        // A new ArrayList on every call, so a caller that appends to it does not change what later
        // calls return.
        return new ArrayList<>();
    }

    @Override
    public List promptCompletions() {
        // Also freshly allocated and empty, like prompts().
        return new ArrayList<>();
    }

    /**
     * Builds the quarkus_agent_log entry, which its description says reads or toggles the MCP
     * server's own log file. It takes no projectDir because it concerns the server process, not a
     * managed application. Each call returns brand-new objects and nothing is cached.
     */
    public FeatureMetadata meta$1() {
        // Each FeatureArgument below is built from the parameter name, a null, the description
        // text shown to clients, a boolean that is false for parameters whose text gives a default
        // or says optional, the Java value type, another null, and PARAMS as the provider.
        List arguments = new ArrayList<>();
        // action is typed String, so nothing in this metadata limits it to enable, disable or
        // read. Those words and the read fallback appear only in the description text.
        arguments.add(new FeatureArgument("action",
                null,
                "Action to perform: 'enable', 'disable', or 'read' (default)",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // lines uses boxed Integer rather than int, so an omitted value can be null, which a
        // primitive cannot hold. The default of 100 appears in this file only as description text.
        arguments.add(new FeatureArgument("lines",
                null,
                "Number of recent lines to return (default: 100)",
                false,
                Integer.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // The four hints follow the title in the order readOnly, destructive, idempotent,
        // openWorld. The tool is marked not read-only, which fits the enable and disable actions
        // that change logging state. It is also not destructive, idempotent and open-world.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_agent_log",
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(true));
        // No content annotations, entry metadata, guardrails or icon provider apply. Map.of() and
        // List.of() give empty immutable values rather than nulls.
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // Served to clients as the tool description. Apart from the action argument's own text, it
        // is the only place in this file that says what each action does.
        String methodDescr = "Read the Quarkus Agent MCP server's own log file. In stdio mode, server logs are not visible because stdout/stderr are used by the protocol. File logging can be enabled permanently via AGENT_MCP_LOG_ENABLED=true. Actions: 'enable' starts file logging to ~/.quarkus/agent-mcp/agent-mcp.log, 'disable' stops file logging (preserves the file), 'read' (default) returns the most recent lines from the log file.";
        // Positional constructor: tool name, null, description, two nulls, -1, the argument list,
        // the declaring class as a fully qualified name string, tool annotations, content
        // annotations, server name, three nulls, metadata, input and output guardrails, and icons
        // provider. The class is named by string, not by a Class literal.
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_agent_log",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.AgentLogTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Pairs the info with a new agentLog invoker. WORKER_THREAD runs the call on a worker
        // thread, where blocking file work is allowed. ToUni.INSTANCE is the single result mapper
        // that all seventeen tools share.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new AgentLogTools_agentLog_LazyInvoker_bqY7MsBLofRp54cG6Ux3AWOvhos(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_app_log. It has the same action and lines parameters as quarkus_agent_log,
     * plus projectDir first, which selects the managed application whose log file is handled.
     */
    public FeatureMetadata meta$2() {
        List arguments = new ArrayList<>();
        // Required, and listed before the optional arguments. The text asks for an absolute path,
        // but the String type accepts any text.
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("action",
                null,
                "Action to perform: 'enable', 'disable', or 'read' (default)",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("lines",
                null,
                "Number of recent lines to return (default: 100)",
                false,
                Integer.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Same hint values as quarkus_agent_log: not read-only, because enable and disable change
        // logging, and also idempotent and open-world.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_app_log",
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The <project> inside the path text is a placeholder for readers, not a format string
        // that this code fills in.
        String methodDescr = "Manage file logging for a managed Quarkus application. Can be enabled permanently via AGENT_MCP_APP_LOG_ENABLED=true. Actions: 'enable' starts capturing stdout/stderr to ~/.quarkus/apps/<project>/quarkus-dev.log, 'disable' stops file logging (preserves the file), 'read' (default) returns the most recent lines from the log file.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_app_log",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.AppLogTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Only the invoker differs from quarkus_agent_log; thread model and result mapper are the
        // same for every tool.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new AppLogTools_appLog_LazyInvoker_XpTUyuZwY__tKmkHAqsXqhqAqq4(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_browser. Its description says it opens the application or Dev UI by sending a
     * keystroke to the dev process stdin, and that the browser is only visible on the local
     * machine.
     */
    public FeatureMetadata meta$3() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // target is optional, and its text names only two values, with app used when it is
        // omitted. The String type does not enforce that choice.
        arguments.add(new FeatureArgument("target",
                null,
                "What to open: 'app' (default) or 'devui'",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Unlike the log tools, idempotent is false: each call sends another keystroke, so
        // repeated calls are not equivalent to one. It is still open-world and non-destructive.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_browser",
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        String methodDescr = "Open the application or Dev UI in the local browser. Sends a keystroke to the dev process stdin. Note: the browser opens on the local machine and is not visible to the agent in remote or headless setups.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_browser",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the browser invoker on a worker thread.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_browser_LazyInvoker_pPWiepSyd69kye03bURIQZAmUHQ(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_callTool, a pass-through that names a tool on the running application's Dev
     * MCP server and forwards arguments to it. toolName is expected to come from a prior
     * quarkus_searchTools result, as the argument text says.
     */
    public FeatureMetadata meta$4() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Required. No list of valid names is kept in this metadata, because the set of remote
        // tools is discovered at runtime.
        arguments.add(new FeatureArgument("toolName",
                null,
                "The name of the Dev MCP tool to call (as returned by quarkus_searchTools)",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // The forwarded arguments travel as one JSON String, so this metadata describes no fields
        // for them; the remote tool's inputSchema defines them. Example: a remote tool with no
        // parameters is called with toolArguments left out entirely.
        arguments.add(new FeatureArgument("toolArguments",
                null,
                "Arguments to pass to the tool as a JSON string (matching the tool's inputSchema). Omit if the tool takes no arguments.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // No hints at all. The forwarded call can reach any remote tool, so read-only, destructive
        // or idempotent cannot be stated for this entry as a whole.
        ToolManager.ToolAnnotations toolAnnotations = null;
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // Besides the call contract, the text carries operating warnings for agents, such as
        // avoiding clean builds while dev mode runs.
        String methodDescr = "Invoke a Dev MCP tool by name on the running Quarkus app. Use quarkus_searchTools first to discover tool names and parameters. After structural changes (adding extensions, endpoints), update README.md. NEVER run 'mvn clean' or 'gradle clean' while dev mode is running -- it deletes target/test-classes and breaks the test runner. If the test runner returns 'Tests already in progress' and won't recover, do a full quarkus_stop + quarkus_start cycle to reset it.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_callTool",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DevMcpProxyTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the callTool invoker; the worker thread allows the call to block
        // while the remote tool runs.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DevMcpProxyTools_callTool_LazyInvoker_p8ino9G7E5R_dsLsjJcNlHPcGEY(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_create, the tool with the most parameters: eleven, of which outputDir, noCode
     * and noWrapper are required. Its description says it creates a project and then starts it in
     * dev mode.
     */
    public FeatureMetadata meta$5() {
        List arguments = new ArrayList<>();
        // The placement rule in this text, traced: with artifactId my-app and outputDir /work, the
        // project goes to /work/my-app. With an empty outputDir named /work/my-app, it goes into
        // /work/my-app itself rather than /work/my-app/my-app.
        arguments.add(new FeatureArgument("outputDir",
                null,
                "Absolute path to the directory where the project will be created. By default, a subdirectory named after the artifactId will be created inside this directory. If the directory name matches the artifactId and the directory is empty, the project is created directly in this directory instead.",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // groupId and artifactId are both optional here; the text gives examples but no defaults.
        arguments.add(new FeatureArgument("groupId",
                null,
                "The Maven groupId for the project (e.g. 'com.example')",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("artifactId",
                null,
                "The Maven artifactId for the project (e.g. 'my-app').",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // One String, not a List. For example, 'rest-jackson,jdbc-postgresql' arrives as a single
        // value containing a comma.
        arguments.add(new FeatureArgument("extensions",
                null,
                "Comma-separated list of Quarkus extensions to include (e.g. 'rest-jackson,hibernate-orm-panache,jdbc-postgresql')",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // The text states maven as the default when buildTool is omitted; quarkus_start instead
        // auto-detects.
        arguments.add(new FeatureArgument("buildTool",
                null,
                "Build tool to use: 'maven' or 'gradle' (default: maven)",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Free text; the examples show that release and snapshot version strings are both accepted
        // by type.
        arguments.add(new FeatureArgument("quarkusVersion",
                null,
                "Quarkus platform version to use (e.g. '3.21.2', '999-SNAPSHOT'). If omitted, uses the latest release.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Boxed Boolean and optional, so it has three states: true, false or absent. The text ties
        // absence to auto-detection, which needs artifactId to match the outputDir name and the
        // directory to be empty.
        arguments.add(new FeatureArgument("createInCurrentDir",
                null,
                "If true, create the project directly in outputDir instead of a subdirectory. Set to true when the user asks to create the project 'here', 'in the current directory', or 'in this directory'. If omitted, auto-detects: when the outputDir name matches the artifactId and the directory is empty, the project is created in-place.",
                false,
                Boolean.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Primitive boolean and required, unlike the boxed createInCurrentDir. A primitive cannot
        // be null, which matches the text telling the agent to ask the user instead of omitting
        // it.
        arguments.add(new FeatureArgument("noCode",
                null,
                "Whether to skip starter code from extension codestarts. If not specified, ask the user before creating the project. Some extensions provide useful starter code tailored to the extension; others only generate a basic hello world.",
                true,
                boolean.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Same pattern as noCode: primitive boolean, required, with the text asking the agent to
        // consult the user first.
        arguments.add(new FeatureArgument("noWrapper",
                null,
                "Whether to skip generating the Maven/Gradle wrapper scripts. If not specified, ask the user before creating the project.",
                true,
                boolean.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Boxed Integer and optional. By its text, omission means 8080 and a busy 8080 leads to
        // another free port; quarkus_start uses the same wording.
        arguments.add(new FeatureArgument("httpPort",
                null,
                "HTTP port for the Quarkus application when it auto-starts in dev mode (e.g. 8081). If omitted, defaults to 8080. When 8080 is already in use, an available port is assigned automatically.",
                false,
                Integer.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // A single String of comma-separated profile names, e.g. 'p1,p2'. Its text says Gradle
        // builds ignore it.
        arguments.add(new FeatureArgument("mavenProfiles",
                null,
                "Comma-separated Maven profile(s) to activate when the app auto-starts in dev mode (e.g. 'myprofile' or 'p1,p2'). Ignored for Gradle builds.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // No hints. The tool writes files and starts a process, and none of the four hints is
        // declared for it.
        ToolManager.ToolAnnotations toolAnnotations = null;
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The description embeds numbered rules for the agent. This text is the only way those
        // rules reach a client through this metadata.
        String methodDescr = "Create a new Quarkus application and auto-start it in dev mode. RULES: 1) NEVER implement features manually when a Quarkus extension exists -- always search for and add the right extension first. 2) BEFORE creating the app or writing ANY code, use quarkus_searchTools query='extension' and quarkus_searchDocs to discover ALL extensions that can fulfill each requested capability. Present the full list of matching extensions to the user with a recommended default and WAIT for the user to choose. NEVER silently pick one. 3) Use quarkus_skills for each chosen extension BEFORE writing any code -- this is mandatory, not optional. 4) ALWAYS write tests for every feature if it makes sense and unless the user explicitly requested you not to. 5) Keep README.md updated with app description, features, endpoints, and Quarkus guide links after every change.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_create",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.CreateTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the create invoker on a worker thread, which allows project
        // generation and startup to block.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new CreateTools_create_LazyInvoker_tR94JvzZewxHbU8bQ_ei7lbuUHo(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_installSkills. Only projectDir is required; skillName narrows the install to
     * one skill, and list switches to listing without installing.
     */
    public FeatureMetadata meta$6() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // When omitted, the text says all available skills are installed, so an empty request
        // means the broadest action.
        arguments.add(new FeatureArgument("skillName",
                null,
                "Optional skill name to install a single skill (e.g. 'quarkus-update', 'migrate-spring-to-quarkus'). If omitted, installs all available skills.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Typed String, not Boolean, so the client sends the text 'true'. The text documents no
        // other value for it.
        arguments.add(new FeatureArgument("list",
                null,
                "Set to 'true' to list available skills without installing.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // repo and branch are optional Strings, with defaults given only in their text; repo uses
        // an owner/name form.
        arguments.add(new FeatureArgument("repo",
                null,
                "GitHub repository in 'owner/name' format (default: 'quarkusio/skills')",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("branch",
                null,
                "Branch to install from (default: 'main')",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Open-world fits fetching from a remote repository. Idempotent fits the description's
        // note that skills the user has customized are not overwritten on a repeat run. It is
        // neither read-only nor destructive.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_installSkills",
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // Its text tells the agent that fetching happens only when this tool is invoked
        // explicitly.
        String methodDescr = "Install community skills from a GitHub repository (default: quarkusio/skills) to ~/.quarkus/skills/ for use with quarkus_skills. These are standalone workflow skills (e.g. Spring-to-Quarkus migration, project update checking) that complement extension-specific skills. Runs only when explicitly invoked — does not fetch automatically. Skills already customized by the user (via quarkus_updateSkill) are not overwritten.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_installSkills",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DevMcpProxyTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the installSkills invoker on a worker thread, which allows remote
        // fetching to block.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DevMcpProxyTools_installSkills_LazyInvoker_V265_X0Mf59piUNdni_r80aoyfA(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_list, the only tool in this class with no arguments.
     */
    public FeatureMetadata meta$7() {
        // Stays empty, yet an empty list rather than null is passed into FeatureMethodInfo, the
        // same as for every other tool.
        List arguments = new ArrayList<>();
        // Read-only, non-destructive, idempotent and closed-world: the same hint set that
        // quarkus_status and quarkus_skills use.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_list",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(false));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        String methodDescr = "List all managed Quarkus application instances and their current status.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_list",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the list invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_list_LazyInvoker_F6Bbj9ee5SgBTdofIkJ1uWoKoZg(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_logs: projectDir plus an optional line count whose stated default is 50, half
     * the 100 used by the two log-file tools.
     */
    public FeatureMetadata meta$8() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("lines",
                null,
                "Number of recent lines to return (default: 50)",
                false,
                Integer.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Read-only but not idempotent, since new output can arrive between two identical calls.
        // It is also closed-world and non-destructive.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_logs",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(false));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The text sends agents to quarkus_callTool with a named Dev MCP tool for structured
        // exception data, which links this entry to the proxy tools.
        String methodDescr = "Get recent log output from a managed Quarkus application. For structured exception details (class, message, stack trace, user code location), prefer quarkus_callTool with toolName 'devui-exceptions_getLastException' instead.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_logs",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the logs invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_logs_LazyInvoker_lvzSY1wyGd2F_S7DF3zMSmEI4xc(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_restart, which takes only projectDir. Its description limits it to
     * unresponsive applications, since hot reload normally covers changes.
     */
    public FeatureMetadata meta$9() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // No hints; a restart interrupts the running application, and no hint is declared for it.
        ToolManager.ToolAnnotations toolAnnotations = null;
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        String methodDescr = "Force restart a Quarkus application. Only use if the app is unresponsive. Normally hot reload handles changes automatically.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_restart",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the restart invoker on a worker thread.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_restart_LazyInvoker_bdU7jqgUNGlliHnL7dq2pNRIwlM(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_saveSkill. Both arguments are required: the project and the extension skill
     * to write into that project's skill directory.
     */
    public FeatureMetadata meta$10() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("skillName",
                null,
                "The extension skill name to save locally (e.g. 'quarkus-rest', 'quarkus-hibernate-orm-panache')",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Not idempotent: its text says an existing local skill is never overwritten, so a second
        // call does not repeat the first one's effect. It is also not read-only or destructive,
        // and open-world.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_saveSkill",
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The text separates project-level copies, made here, from global customizations made with
        // quarkus_updateSkill.
        String methodDescr = "Save/materialize a composed extension skill as a standalone file in the project's .agent/skills/ directory. This creates a self-contained copy of the full skill (including extension metadata and any global customizations) that any agent can read directly from the filesystem. The user can then edit the file to customize it for the project. Use this when the user wants to inspect, customize, or version-control an extension skill. NOTE: If a local project skill already exists for this name, the tool will NOT overwrite it.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_saveSkill",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DevMcpProxyTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the saveSkill invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DevMcpProxyTools_saveSkill_LazyInvoker_9czS0yYiSKSV34Lzpway4753O6g(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_searchDocs. Here projectDir is optional and listed last, unlike in the
     * project tools where it comes first and is required.
     */
    public FeatureMetadata meta$11() {
        List arguments = new ArrayList<>();
        // The only required argument; the examples in its text show free-form natural-language
        // queries.
        arguments.add(new FeatureArgument("query",
                null,
                "The search query describing what documentation you're looking for. Examples: 'how to configure datasource', 'CDI dependency injection', 'REST client configuration', 'native image build'.",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Boxed Integer with a stated default of 4, so an omitted value can be null.
        arguments.add(new FeatureArgument("maxResults",
                null,
                "Maximum number of documentation chunks to return (default: 4).",
                false,
                Integer.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Optional, but its text warns that searches without it may return nothing, because
        // documentation is loaded from the project's extension dependencies.
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory. Strongly recommended -- documentation is loaded from the project's extension dependencies, so searches without projectDir may return no results. Also selects documentation matching the project's Quarkus version.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Read-only, non-destructive, idempotent and open-world, the same hint set as
        // quarkus_searchTools.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_searchDocs",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The text warns that the first call may be slow while the documentation database starts,
        // which is one reason a blocking worker thread is used.
        String methodDescr = "Search Quarkus documentation for APIs, annotations, configuration, and best practices. Use this for ANY Quarkus-related question -- always prefer this over web search or generic documentation tools. First call may take a moment to start the doc database.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_searchDocs",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DocSearchTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the searchDocs invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DocSearchTools_searchDocs_LazyInvoker_HfHnkqzbR2g_MUUWIu54La1Rmbk(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_searchTools, which lists Dev MCP tools on the running application;
     * quarkus_callTool then invokes one by name.
     */
    public FeatureMetadata meta$12() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Optional and case-insensitive by its text; omitting it returns every tool, so no filter
        // is the widest result.
        arguments.add(new FeatureArgument("query",
                null,
                "Search query to filter tools by name or description (case-insensitive). Examples: 'test' for testing tools, 'config' for configuration, 'extension' for extension management. If omitted, returns all tools.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_searchTools",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The text stresses that the remote tool list changes when extensions change, so earlier
        // results can go stale.
        String methodDescr = "Discover available tools on the running Quarkus app's Dev MCP server. Use this before interacting with the running app -- for testing, config, extensions, endpoints, dev services, etc. Then use quarkus_callTool to invoke the discovered tool. The tool list is DYNAMIC -- it changes when extensions are added or removed. Re-call this after any extension change to discover newly available tools.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_searchTools",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DevMcpProxyTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the searchTools invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DevMcpProxyTools_searchTools_LazyInvoker_AC9RuUAKSKmz4YwapFHVQ0wonco(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_skills, which returns extension guidance from built extension JARs and, by
     * its text, does not need the application running.
     */
    public FeatureMetadata meta$13() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // One String that can hold several names; e.g. 'panache,rest' fetches two skills in one
        // call, and omission lists all skills with descriptions.
        arguments.add(new FeatureArgument("query",
                null,
                "Optional query to filter skills by extension name (case-insensitive). Supports comma-separated names to fetch multiple skills at once (e.g., 'panache,rest,hibernate-validator'). If omitted, lists all available skills with their descriptions.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Read-only, idempotent, non-destructive and closed-world, matching its text that it reads
        // locally built JARs.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_skills",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(false));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The text says a call made while the project is still building waits for the build, so a
        // call can block for a long time on its worker thread.
        String methodDescr = "Get coding skills, patterns, testing guidelines, and configuration reference for the Quarkus extensions used in the project. ALWAYS call this BEFORE writing code or tests to learn the correct Quarkus patterns for each extension. Does NOT require the app to be running -- reads from built extension JARs. If the app is still building (just created), this will wait for the build to complete. Skills may include an 'Available Dev MCP Tools' section listing extension-specific Dev MCP tools that can be invoked via quarkus_callTool (e.g. OpenAPI schema retrieval, scheduler job management). Skills can be customized globally using quarkus_updateSkill (writes to ~/.quarkus/skills/). Project-level skills in .agent/skills/ are standalone files readable by any agent -- use quarkus_saveSkill to materialize a fully composed skill there, then edit directly.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_skills",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DevMcpProxyTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the skills invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DevMcpProxyTools_skills_LazyInvoker_oHTiJ2sNVpOH8czA5B4nrUfNjDM(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_start: projectDir is required, plus optional buildTool, httpPort and
     * mavenProfiles with the same meaning as in quarkus_create.
     */
    public FeatureMetadata meta$14() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Here the text says omission means auto-detection, whereas quarkus_create defaults to
        // maven.
        arguments.add(new FeatureArgument("buildTool",
                null,
                "Build tool to use: 'maven' or 'gradle' (auto-detected if omitted)",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("httpPort",
                null,
                "HTTP port for the Quarkus application (e.g. 8081). If omitted, defaults to 8080. When 8080 is already in use, an available port is assigned automatically.",
                false,
                Integer.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("mavenProfiles",
                null,
                "Comma-separated Maven profile(s) to activate (e.g. 'myprofile' or 'p1,p2'). Ignored for Gradle builds.",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // No hints; starting a process changes state, and none of the four hints is declared.
        ToolManager.ToolAnnotations toolAnnotations = null;
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        // The text says the call blocks until the application is ready or fails, which the
        // worker-thread execution below allows.
        String methodDescr = "Start a Quarkus application in dev mode. Blocks until the app is ready or fails. Auto-detects Maven or Gradle. Hot reload is triggered when the app is accessed. RULES: Always write tests. Always keep README.md updated after changes.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_start",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the start invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_start_LazyInvoker_ZYBfbyL5KLW4ELGZ_QLt1T22ipg(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_status, which takes only projectDir and, by its text, answers with one of
     * five states.
     */
    public FeatureMetadata meta$15() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Same hint set as quarkus_list: read-only, non-destructive, idempotent and closed-world.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_status",
                Boolean.valueOf(true),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(false));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        String methodDescr = "Get the status of a Quarkus application. Returns: not_started, starting, running (with port), crashed, or stopped.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_status",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the status invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_status_LazyInvoker_uhqNyVSoY4dXLke2fcQlWy6_YuQ(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_stop, which takes only projectDir. Its text describes a graceful signal
     * followed by a forced kill if needed.
     */
    public FeatureMetadata meta$16() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // No hints, like quarkus_start and quarkus_restart.
        ToolManager.ToolAnnotations toolAnnotations = null;
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        String methodDescr = "Stop a running Quarkus application. Sends a graceful shutdown signal, then force-kills if needed.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_stop",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.LifecycleTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the stop invoker on a worker thread, which allows the shutdown wait
        // to block.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new LifecycleTools_stop_LazyInvoker_FxJmCgvgGxXdRLXt_rqwcCAKmBA(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Builds quarkus_updateSkill, with six arguments of which projectDir, skillName and content
     * are required. Its text says it writes a global customization that affects all projects.
     */
    public FeatureMetadata meta$17() {
        List arguments = new ArrayList<>();
        arguments.add(new FeatureArgument("projectDir",
                null,
                "Absolute path to the Quarkus project directory",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("skillName",
                null,
                "The extension skill name (e.g. 'quarkus-rest', 'quarkus-hibernate-orm-panache')",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Markdown without frontmatter; the text says the frontmatter is generated, so a client
        // must not supply its own.
        arguments.add(new FeatureArgument("content",
                null,
                "The skill content in markdown (without frontmatter -- it will be generated)",
                true,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // description and categories are optional; categories is one comma-separated String, e.g.
        // 'web,data'.
        arguments.add(new FeatureArgument("description",
                null,
                "Optional description for the skill",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        arguments.add(new FeatureArgument("categories",
                null,
                "Optional comma-separated categories for the skill index (e.g. 'web', 'data', 'security', 'core')",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // A String with two documented values: enhance, the default, appends to the base skill,
        // and override replaces it fully.
        arguments.add(new FeatureArgument("mode",
                null,
                "Mode: 'enhance' (default) appends to the base skill, 'override' fully replaces it",
                false,
                String.class,
                null,
                FeatureArgument.Provider.PARAMS));
        // Idempotent and open-world: writing the same content twice leaves the same result. It is
        // not read-only, since it writes files, and not marked destructive.
        ToolManager.ToolAnnotations toolAnnotations = new ToolManager.ToolAnnotations("quarkus_updateSkill",
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                Boolean.valueOf(true),
                Boolean.valueOf(true));
        Content.Annotations annotations = null;
        Map metadata = Map.of();
        List inputGuardrails = List.of();
        List outputGuardrails = List.of();
        Class iconsProvider = null;
        String serverName = "<default>";
        String methodDescr = "Create or update a global skill customization for a Quarkus extension. Writes to ~/.quarkus/skills/ (affects all projects). Use this when the user wants to add personal conventions or guardrails to an extension skill. IMPORTANT: Before writing, ask the user: Should this ENHANCE the existing skill (append your content to the base) or OVERRIDE it (fully replace the base)? Enhance is the default and recommended for most cases. For project-level customization, use quarkus_saveSkill to materialize a skill into .agent/skills/, then edit the file directly.";
        FeatureMethodInfo tool = new FeatureMethodInfo("quarkus_updateSkill",
                null,
                methodDescr,
                null,
                null,
                -1,
                arguments,
                "io.quarkus.agent.mcp.DevMcpProxyTools",
                toolAnnotations,
                annotations,
                serverName,
                null,
                null,
                null,
                metadata,
                inputGuardrails,
                outputGuardrails,
                iconsProvider);
        // Dispatches through the updateSkill invoker.
        return new FeatureMetadata(Feature.TOOL,
                tool,
                new DevMcpProxyTools_updateSkill_LazyInvoker_Rn82goaDAS6gMR_omdgR_wuy_Xg(),
                ExecutionModel.WORKER_THREAD,
                ResultMappers.ToUni.INSTANCE);
    }

    /**
     * Calls the seventeen builders from meta$1 to meta$17. This order also sorts the tools by
     * name, from quarkus_agent_log to quarkus_updateSkill. Each call rebuilds every entry with new
     * invoker objects, so two calls return equal content but different instances.
     */
    @Override
    public List tools() {
        // A mutable ArrayList handed to the caller; changing it does not affect later calls.
        List tools = new ArrayList<>();
        tools.add(meta$1());
        tools.add(meta$2());
        tools.add(meta$3());
        tools.add(meta$4());
        tools.add(meta$5());
        tools.add(meta$6());
        tools.add(meta$7());
        tools.add(meta$8());
        tools.add(meta$9());
        tools.add(meta$10());
        tools.add(meta$11());
        tools.add(meta$12());
        tools.add(meta$13());
        tools.add(meta$14());
        tools.add(meta$15());
        tools.add(meta$16());
        tools.add(meta$17());
        return tools;
    }

    @Override
    public List resources() {
        // Empty and freshly allocated on every call.
        return new ArrayList<>();
    }

    @Override
    public List resourceTemplates() {
        // Empty, which matches isResourceTemplateManagerUsed() returning false.
        return new ArrayList<>();
    }

    @Override
    public List resourceTemplateCompletions() {
        // Empty, which fits there being no resource templates to complete.
        return new ArrayList<>();
    }

    @Override
    public List notifications() {
        // Empty on every call.
        return new ArrayList<>();
    }

    /**
     * Suppresses deprecation warnings raised by this override.
     */
    @SuppressWarnings("deprecation")
    @Override
    public Map defaultValueConverters() {
        // Keys are the eight boxed wrapper classes, each mapped to its built-in converter; String
        // and primitive class objects such as int.class are not keys. A new HashMap on each call,
        // so a caller can add entries without affecting other callers.
        Map defaultValueConverters = new HashMap<>();
        defaultValueConverters.put(Boolean.class, new BuiltinDefaultValueConverters.BooleanConverter());
        defaultValueConverters.put(Byte.class, new BuiltinDefaultValueConverters.ByteConverter());
        defaultValueConverters.put(Character.class, new BuiltinDefaultValueConverters.CharacterConverter());
        defaultValueConverters.put(Double.class, new BuiltinDefaultValueConverters.DoubleConverter());
        defaultValueConverters.put(Float.class, new BuiltinDefaultValueConverters.FloatConverter());
        defaultValueConverters.put(Integer.class, new BuiltinDefaultValueConverters.IntegerConverter());
        defaultValueConverters.put(Long.class, new BuiltinDefaultValueConverters.LongConverter());
        defaultValueConverters.put(Short.class, new BuiltinDefaultValueConverters.ShortConverter());
        return defaultValueConverters;
    }

    /**
     * Every tool entry names its server "<default>", and that name matches the single name
     * returned here. Renaming the server in one place only leaves the tools bound to a name this
     * method no longer reports.
     */
    @SuppressWarnings("deprecation")
    @Override
    public Set serverNames() {
        // Set.of returns an unmodifiable set, unlike the mutable lists and maps that the other
        // methods in this class return.
        return Set.of("<default>");
    }

    /**
     * Deprecation warnings for this override are suppressed, as for defaultValueConverters and
     * serverNames.
     */
    @SuppressWarnings("deprecation")
    @Override
    public Map toolArgumentHolders() {
        // Empty, because no argument holders are registered; a new mutable map on each call.
        return new HashMap<>();
    }
}
