// Stand-in for the app's theme content server, which can't be had here: a small HTTP server that
// serves the app's API from the JSON data files in stubs/server/data, answering each request from
// its parameters, and the files to download from data/files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class ContentServer {
    /** Items of a list route per page (the "page" parameter, from 1). */
    static final int PAGE_SIZE = 20;
    /** API path: its data file and the field that holds the list in the answer ("": the list itself; null: the first match alone). */
    private static final String[][] ROUTES = {
            {"/theme/list", "themes.json", "themeList"},
            {"/theme/detail", "themes.json", null},
            {"/coolfont/list", "fonts.json", "list"},
            {"/home/tabs", "tabs.json", ""},
            {"/page/list", "pages.json", ""},
            {"/wallpaper/list", "wallpapers.json", "list"},
    };

    private final Path data;
    private HttpServer http;

    public ContentServer(Path data) {
        this.data = data;
    }

    /** Starts on a free loopback port; returns the base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                Path file = data.resolve("files").resolve(path.substring(7)).normalize();
                boolean found = file.startsWith(data.resolve("files")) && Files.isRegularFile(file);
                reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            for (String[] route : ROUTES) {
                if (route[0].equals(path)) {
                    answer(exchange, route[1], route[2]);
                    return;
                }
            }
            reply(exchange, 404, new byte[0]);
        } catch (IOException | RuntimeException e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The items of the data file whose fields match the request's parameters, a page of them when asked. */
    private void answer(HttpExchange exchange, String file, String field) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonArray matches = new JsonArray();
        // Links in the data name the server as {base}: this server's own address
        String json = Files.readString(data.resolve(file)).replace("{base}", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
            boolean match = true;
            for (Map.Entry<String, String> parameter : query.entrySet()) {
                JsonElement value = item.getAsJsonObject().get(parameter.getKey());
                match &= parameter.getValue().isEmpty() || value == null || value.getAsString().equals(parameter.getValue());
            }
            if (match) {
                matches.add(item);
            }
        }
        JsonElement result = matches;
        if (query.containsKey("page")) {
            int page = Integer.parseInt(query.get("page"));
            result = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matches.size(), page * PAGE_SIZE); i++) {
                result.getAsJsonArray().add(matches.get(i));
            }
        }
        JsonObject body = new JsonObject();
        if (field == null) {
            body.add("data", matches.isEmpty() ? null : matches.get(0));
        } else if (field.isEmpty()) {
            body.add("data", result);
        } else {
            JsonObject list = new JsonObject();
            list.add(field, result);
            body.add("data", list);
        }
        reply(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
