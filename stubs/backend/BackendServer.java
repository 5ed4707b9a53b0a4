// Stand-in for the app's backend server (not to be had here): a small HTTP server on 127.0.0.1 whose
// every answer is looked up in its data file (stubs/backend/data.json) by the request's fields.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    public static final int PORT = 18080;
    /**
     * "api/&lt;name&gt;": {"key": the form field that selects the answer, "answers": {field value: answer}};
     * "m": {page url: html}.
     */
    public JsonObject data;
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static JsonObject load() throws IOException {
        return JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        int status = 200;
        String type = "application/json";
        String body;
        if (path.startsWith("m/")) {
            JsonElement page = data.getAsJsonObject("m").get(path.substring(2));
            status = page == null ? 404 : 200;
            body = page == null ? "not found" : page.getAsString();
            type = "text/html";
        } else if (!data.has(path) || !"POST".equals(exchange.getRequestMethod())) {
            status = 404;
            body = "{\"code\":404}";
        } else {
            JsonObject api = data.getAsJsonObject(path);
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String key = form.get(api.get("key").getAsString());
            JsonElement answer = key == null ? null : api.getAsJsonObject("answers").get(key);
            body = answer == null ? "{\"code\":404,\"msg\":\"unknown " + api.get("key").getAsString() + "\"}" : answer.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
