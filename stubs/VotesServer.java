/*
 * Stand-in for the votes API, which can't be reached from here: a small server on the plain JDK
 * that answers GET /votes?videoId=ID from a data file, so the app can run against this machine.
 * Start: java stubs/VotesServer.java [port, 8080] [data file, stubs/votes.tsv]
 * The data file holds a video a line, its fields split by tabs: id, dateCreated, likes, dislikes,
 * viewCount.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the rows once at start into a map by id, skipping any line without exactly five fields,
 * then answers /votes on the loopback interface only: 400 for a missing or malformed videoId, 404
 * for an unknown one, else the row as JSON with deleted always false.
 */
public class VotesServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Map<String, String[]> videos = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/votes.tsv"))) {
            String[] fields = line.split("\t");
            if (fields.length == 5) videos.put(fields[0], fields);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/votes", exchange -> answer(exchange, videos));
        server.start();
        System.out.println("Votes stand-in at http://localhost:" + port + "/ with " + videos.size() + " videos");
    }

    private static void answer(HttpExchange exchange, Map<String, String[]> videos) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("videoId=")) id = URLDecoder.decode(pair.substring(8), UTF_8);
        }
        int status = 200;
        String body;
        if (id == null || !id.matches("[A-Za-z0-9_-]{11}")) {
            status = 400;
            body = "{\"error\":\"videoId must be 11 letters, digits, '-' or '_'\"}";
        } else if (!videos.containsKey(id)) {
            status = 404;
            body = "{\"error\":\"no such video\"}";
        } else {
            String[] video = videos.get(id);
            long likes = Long.parseLong(video[2]);
            long dislikes = Long.parseLong(video[3]);
            // The API's rating: likes count 5, dislikes 1, averaged over all votes.
            double rating = likes + dislikes == 0 ? 0 : (5.0 * likes + dislikes) / (likes + dislikes);
            body = String.format(Locale.ROOT, "{\"id\":\"%s\",\"dateCreated\":\"%s\",\"likes\":%d,\"dislikes\":%d,"
                    + "\"rating\":%s,\"viewCount\":%d,\"deleted\":false}",
                    id, video[1], likes, dislikes, rating, Long.parseLong(video[4]));
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
