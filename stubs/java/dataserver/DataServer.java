// Stand-in for the app's data server, which can't be had here. It serves the catalogue in
// catalogue.json as JSON arrays (GET /subjects, /units?subject=ID, /topics?unit=ID,
// /contents?topic=ID: each query parameter keeps the entries whose field of that name equals it)
// and the RSS feed in news.xml (GET /news), both read from stubs/data.
package dataserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DataServer {

    public static HttpServer start(int port, Path dir) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode catalogue = mapper.readTree(dir.resolve("catalogue.json").toFile());
        byte[] news = Files.readAllBytes(dir.resolve("news.xml"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body;
            if (name.equals("news")) {
                body = news;
            } else if (catalogue.has(name)) {
                ArrayNode result = mapper.createArrayNode();
                for (JsonNode entry : catalogue.get(name)) {
                    if (matches(entry, query)) result.add(entry);
                }
                body = mapper.writeValueAsBytes(result);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static boolean matches(JsonNode entry, String query) {
        if (query == null) return true;
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
            if (!entry.path(keyValue[0]).asText().equals(value)) return false;
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/data"));
        System.out.println("Data server on " + server.getAddress());
    }
}
