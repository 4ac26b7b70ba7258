// Stand-in for the app's two servers (see README): the ad ids (GET furi_mod_idads) and the add-on
// catalogue (GET addons, and the pictures and files it links), served on loopback from stubs/data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    private final HttpServer server;
    private final File data;
    /** The base URL, ending in "/"; "{base}" in the data files stands for it. */
    public final String url;
    /** Each request's path and query, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StubServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        File file = new File(data, path.substring(1));
        int status = 200;
        byte[] body;
        if (path.equals("/furi_mod_idads")) {
            body = json("furi_mod_idads.json").toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/addons")) {
            body = addons(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement json(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{base}", url));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    /** Entries whose title or text holds q, sorted by the field path sort names, page by limit. */
    private JsonArray addons(Map<String, String> query) throws IOException {
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : json("addons.json").getAsJsonArray()) {
            JsonObject addon = element.getAsJsonObject();
            if ((text(addon, "title") + "\n" + text(addon, "text")).toLowerCase(Locale.ROOT).contains(q)) {
                found.add(addon);
            }
        }
        String sort = query.getOrDefault("sort", "");
        if (!sort.isEmpty()) {
            boolean descending = sort.startsWith("-");
            String[] fields = (descending ? sort.substring(1) : sort).split("\\.");
            Comparator<JsonObject> order = Comparator.comparing(addon -> field(addon, fields), Comparator.nullsLast(Comparator.naturalOrder()));
            found.sort(descending ? order.reversed() : order);
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        int from = Math.min(found.size(), (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit);
        JsonArray page = new JsonArray();
        found.subList(from, Math.min(found.size(), from + limit)).forEach(page::add);
        return page;
    }

    private static String text(JsonObject addon, String name) {
        return addon.has(name) ? addon.get(name).getAsString() : "";
    }

    /** A number as a Double, anything else as its text; null where the path is missing. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Comparable field(JsonObject addon, String[] fields) {
        JsonElement element = addon;
        for (String name : fields) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has(name)) {
                return null;
            }
            element = element.getAsJsonObject().get(name);
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return element.getAsDouble();
        }
        return element.toString();
    }
}
