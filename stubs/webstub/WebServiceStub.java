// Replacement for the app's four web services (stubs/, see README): one HTTP server on
// 127.0.0.1:80 that computes each answer from a JSON data file and serves the image files under
// images/ beside it. The app's host names reach it through stubs/hosts (-Djdk.net.hosts.file).
package webstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class WebServiceStub implements HttpHandler {
    /** How many of the newest wallpapers api2.php?latest lists. */
    private static final int LATEST_COUNT = 10;

    private final JsonObject data;
    private final File folder;
    private HttpServer server;

    public WebServiceStub(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        folder = dataFile.getAbsoluteFile().getParentFile();
    }

    public static void main(String[] args) throws IOException {
        new WebServiceStub(new File(args.length > 0 ? args[0] : "stubs/webstub/data.json")).start();
        System.out.println("Web service stub on http://127.0.0.1:80/");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement answer = null;
        if (path.equals("/wallapps/dpnstatus/api2.php") && query.containsKey("latest")) {
            answer = latest();
        } else if (path.equals("/dpnstatus//api2.php") && query.containsKey("cat_id")) {
            JsonObject object = new JsonObject();
            object.add("HD_WALLPAPER", matching("wallpapers", "cat_id", query.get("cat_id")));
            answer = object;
        } else if (path.equals("/avg/status_services/statuslist.php") && query.containsKey("catid")
                && "english_status".equals(query.get("appid"))) {
            JsonObject object = new JsonObject();
            object.add("posts", matching("statuses", "catid", query.get("catid")));
            answer = object;
        } else if (path.equals("/offline/statuscollection/api.php")) {
            answer = data.getAsJsonArray("feed");
        }
        if (answer != null) {
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File image = new File(folder, path);
        if (path.startsWith("/images/") && !path.contains("..") && image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The newest wallpapers first, each with its category's image, and all categories. */
    private JsonObject latest() {
        JsonArray wallpapers = data.getAsJsonArray("wallpapers");
        JsonArray latestWall = new JsonArray();
        for (int i = wallpapers.size() - 1; i >= 0 && latestWall.size() < LATEST_COUNT; i--) {
            JsonObject wallpaper = wallpapers.get(i).getAsJsonObject().deepCopy();
            JsonArray category = matching("categories", "cid", wallpaper.get("cat_id").getAsString());
            if (category.size() > 0) {
                wallpaper.add("category_image", category.get(0).getAsJsonObject().get("category_image"));
            }
            latestWall.add(wallpaper);
        }
        JsonObject hdWallpaper = new JsonObject();
        hdWallpaper.add("latest_wall", latestWall);
        hdWallpaper.add("latest_cat", data.getAsJsonArray("categories"));
        JsonObject object = new JsonObject();
        object.add("HD_WALLPAPER", hdWallpaper);
        return object;
    }

    /** The entries of a list in the data file whose field has the given value, in data order. */
    private JsonArray matching(String list, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(element);
            }
        }
        return result;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
