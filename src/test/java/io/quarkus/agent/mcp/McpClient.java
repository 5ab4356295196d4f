/*
 * Launches the packaged server jar as a child process and speaks JSON-RPC to it, one JSON message
 * per line. A daemon thread parses each nonblank stdout line into a queue. request writes a
 * message with a new id and takes messages from the queue until the one with that id arrives,
 * dropping the others. The constructor completes the initialize handshake before it returns, so
 * call works at once. close ends stdin and waits for the process to exit, and the server's stderr
 * goes to a file under target named after the home folder.
 */
package io.quarkus.agent.mcp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Runs the packaged server the way an MCP client does: a process spoken to in JSON-RPC lines on its
 * stdin and stdout.
 */
class McpClient implements AutoCloseable {

    /**
     * Shared by the client and by ToolResult.json.
     */
    static final ObjectMapper MAPPER = new ObjectMapper();

    private final Process process;
    private final OutputStream stdin;
    private final BlockingQueue<JsonNode> responses = new LinkedBlockingQueue<>();
    /**
     * Ids start at 1, which initialize takes, and grow by one per request.
     */
    private int nextId = 1;

    /**
     * Starts the server with user.home at the given folder, the extra system properties and
     * environment variables, and initializes the MCP session.
     */
    McpClient(Path home, Map<String, String> properties, Map<String, String> env) throws Exception {
        List<String> command = new ArrayList<>();
        // Runs the server on the same Java installation as the tests.
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        // The server's files under the user's home go into the temporary folder, which keeps tests
        // apart.
        command.add("-Duser.home=" + home);
        // JSON-RPC over stdio is UTF-8, whatever the locale the tests run under
        command.add("-Dfile.encoding=UTF-8");
        properties.forEach((key, value) -> command.add("-D" + key + "=" + value));
        command.add("-jar");
        // The jar must already be built under target/quarkus-app before these tests run.
        command.add(Path.of("target", "quarkus-app", "quarkus-run.jar").toAbsolutePath().toString());
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectError(new File("target", "mcp-server-" + home.getFileName() + ".log"));
        // The given variables are added to the inherited environment and replace any with the same
        // name.
        builder.environment().putAll(env);
        process = builder.start();
        stdin = process.getOutputStream();
        // stdout is read on its own thread so the server never blocks on a full pipe, and request
        // can wait with a timeout.
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = lines.readLine()) != null) {
                    if (!line.isBlank()) {
                        // If a line fails to parse, the catch below ends the loop; later requests
                        // then wait until they time out.
                        responses.add(MAPPER.readTree(line));
                    }
                }
            } catch (Exception e) {
                // the server has ended
            }
        });
        // A daemon thread does not keep the test JVM alive after the server ends.
        reader.setDaemon(true);
        reader.start();
        // The initialized notification may only follow the initialize response, and request blocks
        // until that response arrives.
        request("initialize", MAPPER.readTree(
                "{\"protocolVersion\":\"2025-03-26\",\"capabilities\":{},\"clientInfo\":{\"name\":\"test\",\"version\":\"1\"}}"));
        // The notification has no id, so no response is awaited.
        send(MAPPER.createObjectNode().put("jsonrpc", "2.0").put("method", "notifications/initialized"));
    }

    McpClient(Path home) throws Exception {
        this(home, Map.of(), Map.of());
    }

    JsonNode request(String method, JsonNode params) throws Exception {
        int id = nextId++;
        ObjectNode message = MAPPER.createObjectNode().put("jsonrpc", "2.0").put("id", id).put("method", method);
        message.set("params", params);
        send(message);
        while (true) {
            // The long wait allows for tool calls that build and start a Quarkus app. A timeout
            // throws and names the method.
            JsonNode response = responses.poll(15, TimeUnit.MINUTES);
            if (response == null) {
                throw new IllegalStateException("No answer to " + method);
            }
            // asInt(-1) gives -1 for messages without an id, such as server notifications, which
            // never match because ids start at 1.
            if (response.path("id").asInt(-1) == id) {
                if (response.has("error")) {
                    throw new IllegalStateException(response.get("error").toString());
                }
                return response.get("result");
            }
        }
    }

    /** Calls a tool with the arguments given as name, value pairs. */
    ToolResult call(String tool, Object... arguments) throws Exception {
        ObjectNode args = MAPPER.createObjectNode();
        // Arguments come in name and value pairs, and names must be Strings. An odd count throws
        // when it reads past the end. valueToTree keeps the JSON type, so call("quarkus_logs",
        // "lines", 5) sends {"lines":5} as a number.
        for (int i = 0; i < arguments.length; i += 2) {
            args.set((String) arguments[i], MAPPER.valueToTree(arguments[i + 1]));
        }
        ObjectNode params = MAPPER.createObjectNode().put("name", tool);
        params.set("arguments", args);
        JsonNode result = request("tools/call", params);
        StringBuilder text = new StringBuilder();
        // The text of every content item is joined with no separator.
        result.path("content").forEach(content -> text.append(content.path("text").asText()));
        return new ToolResult(result.path("isError").asBoolean(), text.toString());
    }

    private void send(JsonNode message) throws Exception {
        // Each message ends with a newline, and flush sends it at once.
        stdin.write((MAPPER.writeValueAsString(message) + "\n").getBytes(StandardCharsets.UTF_8));
        stdin.flush();
    }

    @Override
    public void close() throws Exception {
        // Closing stdin lets the server see end of input and exit. If it does not exit within 60
        // seconds, it is destroyed and given up to 30 seconds more.
        stdin.close();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroy();
            process.waitFor(30, TimeUnit.SECONDS);
        }
    }

    record ToolResult(boolean isError, String text) {
        /**
         * Parses the reply text as JSON. It throws if the text is plain, as most error messages
         * are.
         */
        JsonNode json() throws Exception {
            return MAPPER.readTree(text);
        }
    }
}
