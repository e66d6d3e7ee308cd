package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's HTTP backend (test side only; not part of the app). It serves the backend
 * contract of the project's scope notes from stubs/backend/data.json (or the file that the system
 * property backend.data names): the API replies, the store
 * page's version for each package id, and the placeholder files under stubs/backend/media for any
 * other path. The path decides, whatever the host: the JVM's
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 sends the app's fixed URLs here unchanged.
 * Paths are relative to the working directory, which is the project root under Maven.
 */
public class StandInBackend implements AutoCloseable {
    public static final int PORT = 18080;
    static final Path DIR = Paths.get("stubs", "backend");
    static final Path MEDIA = DIR.resolve("media").toAbsolutePath().normalize();

    /** One request as the stand-in received it; params hold the query and the form body. */
    public static class Request {
        public final String method, path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final JsonObject data;
    private final HttpServer server;

    /** Starts a fresh stand-in on 127.0.0.1:18080 with the data file's rows (sign-ups start over). */
    public static StandInBackend start() throws IOException {
        return new StandInBackend();
    }

    private StandInBackend() throws IOException {
        // the data file is a setting: -Dbackend.data=PATH serves another data set
        Path file = Paths.get(System.getProperty("backend.data", DIR.resolve("data.json").toString()));
        data = JsonParser.parseString(new String(Files.readAllBytes(file),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** The last request received for the path, or null. */
    public Request last(String path) {
        Request found = null;
        for (Request r : requests()) {
            if (r.path.equals(path)) found = r;
        }
        return found;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, params));

        JsonObject reply = reply(path, params);
        if (reply != null) {
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/store/apps/details")) {
            JsonElement version = data.getAsJsonObject("store").get(String.valueOf(params.get("id")));
            if (version == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                // a store page reduced to the element that carries the version
                String page = "<html><body><div itemprop=\"softwareVersion\">" + version.getAsString()
                        + "</div></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            Path file = MEDIA.resolve(path.substring(1)).normalize();
            if (file.startsWith(MEDIA) && Files.isRegularFile(file)) {
                String type = URLConnection.guessContentTypeFromName(file.toString());
                send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** The JSON reply for an API path, or null when the path is no API path. */
    private JsonObject reply(String path, Map<String, String> params) {
        switch (path) {
            case "/API/test_slide.php":
                return list("Social", rows("slides"));
            case "/API/user_register.php":
                return register(params);
            case "/sendvalue.php":
                return list("trigger_ab", rows("notifications"));
            case "/API/get_notification.php": {
                JsonArray notifications = rows("notifications");
                JsonObject newest = notifications.get(notifications.size() - 1).getAsJsonObject().deepCopy();
                newest.addProperty("status", "Success");
                return newest;
            }
            case "/API/get_galary_from_notification.php":
                return list("jaherat_image", match(rows("notification_gallery"), params, "id", "id"));
            case "/API/birthday.php":
                return list("Birthday", rows("birthday"));
            case "/API/death_a.php":
                return list("Death", rows("death"));
            case "/API/shradha.php":
                return list("sradhanjali", rows("shradha"));
            case "/API/social.php":
                return list("Social", rows("social"));
            case "/API/jaherat.php":
                return list("Jaherat", rows("jaherat"));
            case "/API/jaheratgal.php":
                return list("jaherat_image", match(rows("jaherat_gallery"), params, "date", "date"));
            case "/API/socialgal.php":
                return list("jaherat_image", match(rows("social_gallery"), params, "date", "date"));
            case "/API/cat_tich.php":
                return list("tich_category", rows("tich_category"));
            case "/API/cat_dharmik.php":
                return list("dharmic_category", rows("dharmik_category"));
            case "/API/cat_social.php":
                return list("social_category", rows("social_category"));
            case "/API/get_tich_data.php":
                return list("tich_data", match(rows("tich_data"), params, "sub_cat_tich", "sub_category"));
            case "/API/get_dharmik_data.php":
                return list("relign_data", match(rows("dharmik_data"), params, "sub_cat_social", "sub_category"));
            case "/API/get_social_data.php":
                return list("social_data", match(rows("social_data"), params, "sub_cat_social", "sub_category"));
            case "/API/livestriming.php":
                return list("Live", rows("live"));
            case "/API/live_video.php": {
                JsonArray streams = match(rows("live"), params, "date", "date");
                JsonObject reply = new JsonObject();
                reply.addProperty("sucesss", streams.size() > 0 ? "1" : "0");
                if (streams.size() > 0) {
                    reply.add("video", streams.get(0).getAsJsonObject().get("video"));
                }
                return reply;
            }
            case "/API/get_con_info.php": {
                JsonObject reply = list("contact", rows("contact"));
                reply.addProperty("status", "Success");
                reply.add("title", data.get("contact_info"));
                return reply;
            }
            // the business paths all answer from the one listings table: category is the
            // district, sub_category the taluka
            case "/API/cat_business.php":
                return list("business_category", distinct(rows("business"), "category", "bussines"));
            case "/API/get_subcat_business.php":
                return list("jilla_data", distinct(match(rows("business"), params, "cat_business", "bussines"),
                        "jillo", "category", "bussines", "bussines"));
            case "/API/bus_taluko.php":
                // a taluka's id is its name
                return list("taluko", distinct(match(rows("business"), params, "dist", "category", "bussines", "bussines"),
                        "id", "sub_category", "bussines", "bussines", "jillo", "category", "taluko", "sub_category"));
            case "/API/get_business_data.php":
                return list("jilla_data", match(rows("business"), params,
                        "bussines", "bussines", "dist", "category", "taluko", "sub_category"));
            case "/API/album.php":
                return list("album", rows("album"));
            case "/API/albumgal.php":
                return list("jaherat_image", match(rows("album_gallery"), params, "date", "date"));
            case "/API/org.php":
                return list("org", rows("org"));
            case "/API/about.php": {
                JsonObject reply = data.getAsJsonObject("about").deepCopy();
                reply.addProperty("status", "Success");
                return reply;
            }
            default:
                return null;
        }
    }

    /** {"status":"sucess"} and the user is stored; a missing field or a stored number: "fail". */
    private JsonObject register(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "fail");
        JsonObject user = new JsonObject();
        for (String field : new String[]{"name", "m_no", "vilage", "taluka", "jillo", "sakh", "paragnu"}) {
            String value = params.get(field);
            if (value == null || value.isEmpty()) {
                return reply;
            }
            user.addProperty(field, value);
        }
        if (match(rows("users"), params, "m_no", "m_no").size() > 0) {
            return reply;
        }
        rows("users").add(user);
        reply.addProperty("status", "sucess");
        return reply;
    }

    private JsonArray rows(String table) {
        return data.getAsJsonArray(table);
    }

    /** {"sucesss":"1","KEY":[rows]}, or {"sucesss":"0"} when there are none. */
    private static JsonObject list(String key, JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("sucesss", rows.size() > 0 ? "1" : "0");
        if (rows.size() > 0) {
            reply.add(key, rows);
        }
        return reply;
    }

    /** The rows whose fields equal the params; pairs are (param, field). */
    private static JsonArray match(JsonArray rows, Map<String, String> params, String... pairs) {
        JsonArray matched = new JsonArray();
        for (JsonElement row : rows) {
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) {
                JsonElement value = row.getAsJsonObject().get(pairs[i + 1]);
                all &= value != null && value.getAsString().equals(params.get(pairs[i]));
            }
            if (all) {
                matched.add(row);
            }
        }
        return matched;
    }

    /** The distinct rows of the named fields; pairs are (name in the reply, field). */
    private static JsonArray distinct(JsonArray rows, String... pairs) {
        Set<JsonObject> picked = new LinkedHashSet<JsonObject>();
        for (JsonElement row : rows) {
            JsonObject out = new JsonObject();
            for (int i = 0; i < pairs.length; i += 2) {
                out.add(pairs[i], row.getAsJsonObject().get(pairs[i + 1]));
            }
            picked.add(out);
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : picked) {
            result.add(row);
        }
        return result;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
