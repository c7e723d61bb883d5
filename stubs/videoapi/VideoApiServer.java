package videoapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the video data API's search and videos endpoints, which can't be reached here: a
 * small HTTP server on 127.0.0.1 over a catalog file, one video a line with its id, title and view
 * count, tab-separated. An empty title leaves the video's snippet out, an empty count its
 * statistics, and a count of "-" the view count in them. Thumbnails are one placeholder image.
 */
public class VideoApiServer {
    /** The folder of the catalog and the placeholder image, from the project's folder. */
    public static final Path HOME = Paths.get("stubs", "videoapi");
    /** The catalog served unless another is given. */
    public static final Path CATALOG = HOME.resolve("catalog.tsv");

    private final List<String[]> catalog = new ArrayList<>();
    private final HttpServer server;

    public VideoApiServer(Path catalogFile) throws IOException {
        for (String line : Files.readAllLines(catalogFile)) {
            if (!line.isEmpty()) catalog.add(line.split("\t", -1));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", this::search);
        server.createContext("/videos", this::videos);
        server.createContext("/thumb.png", exchange -> answer(exchange, 200, "image/png",
                Files.readAllBytes(HOME.resolve("thumb.png"))));
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Ids of the videos whose id or title holds every word of q, a page at a time. */
    private void search(HttpExchange exchange) throws IOException {
        // Reads only q, pageToken and maxResults and ignores any key or part, which the real API
        // requires.
        Map<String, String> params = params(exchange.getRequestURI());
        List<String> found = new ArrayList<>();
        for (String[] video : catalog) {
            String text = (video[0] + " " + video[1]).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : params.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+")) {
                matches &= text.contains(word);
            }
            if (matches) found.add(video[0]);
        }
        int start = 0;
        String token = params.get("pageToken");
        if (token != null) {
            // Page tokens here are "p" plus the offset of the page's first result, so p5 starts
            // the second page of five, and p0 is refused; the real API's tokens are opaque.
            start = token.matches("p\\d{1,6}") ? Integer.parseInt(token.substring(1)) : -1;
            if (start <= 0 || start >= found.size()) {
                answer(exchange, 400, "application/json",
                        "{\"error\":{\"code\":400,\"message\":\"Invalid page token\"}}".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        int end = Math.min(found.size(), start + Math.min(50, Integer.parseInt(params.getOrDefault("maxResults", "5"))));
        JsonObject response = new JsonObject();
        if (end < found.size()) response.addProperty("nextPageToken", "p" + end);
        JsonArray items = new JsonArray();
        // Items carry only id.videoId; the real API also sends kind and etag.
        for (String id : found.subList(start, end)) {
            JsonObject videoId = new JsonObject();
            videoId.addProperty("videoId", id);
            JsonObject item = new JsonObject();
            item.add("id", videoId);
            items.add(item);
        }
        response.add("items", items);
        answer(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The details of each video of the id list. */
    private void videos(HttpExchange exchange) throws IOException {
        JsonArray items = new JsonArray();
        // Ignores part, unlike the real API: what an item holds comes from its catalog line, not
        // from the parts asked for.
        for (String id : params(exchange.getRequestURI()).getOrDefault("id", "").split(",")) {
            String[] video = catalog.stream().filter(entry -> entry[0].equals(id)).findFirst().orElse(null);
            if (video == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", video[0]);
            if (!video[1].isEmpty()) {
                JsonObject medium = new JsonObject();
                // There is only a medium thumbnail, always the same image; the real API gives
                // several sizes.
                medium.addProperty("url", url("/thumb.png"));
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("medium", medium);
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", video[1]);
                snippet.add("thumbnails", thumbnails);
                item.add("snippet", snippet);
            }
            if (!video[2].isEmpty()) {
                JsonObject statistics = new JsonObject();
                if (!video[2].equals("-")) statistics.addProperty("viewCount", video[2]);
                item.add("statistics", statistics);
            }
            items.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("items", items);
        answer(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(URI uri) {
        Map<String, String> params = new HashMap<>();
        if (uri.getRawQuery() == null) return params;
        for (String pair : uri.getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
