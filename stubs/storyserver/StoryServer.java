/*
 * Stand-in for the story content server: a small HTTP server on this machine's loopback serving
 * the stories and users of stories.json. GET /audio/info?audio_id=&token= answers {"data": story}
 * (404 for an unknown id); for a paid story and a user who is not VIP, every chapter after the
 * first (the free trial) comes without play_url. GET /user/info?token= answers {"data": user}, or
 * data null for an unknown token. IDYConfig.serverUrl points the SDK at url().
 */
package storyserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StoryServer {
    private static StoryServer running;
    private final HttpServer server;
    private final JsonObject data;

    private StoryServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(StoryServer.class.getResourceAsStream("stories.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * Starts the server once per process and returns it.
     */
    public static synchronized StoryServer start() throws IOException {
        if (running == null) {
            running = new StoryServer();
        }
        return running;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JsonElement user = data.getAsJsonObject("users").get(String.valueOf(query.get("token")));
        JsonObject reply = new JsonObject();
        int status = 200;
        if ("/user/info".equals(exchange.getRequestURI().getPath())) {
            reply.add("data", user);
        } else if ("/audio/info".equals(exchange.getRequestURI().getPath())) {
            JsonObject story = story(query.get("audio_id"), user != null && user.getAsJsonObject().get("is_vip").getAsBoolean());
            status = story == null ? 404 : 200;
            reply.add("data", story);
        } else {
            status = 404;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject story(String id, boolean vip) {
        for (JsonElement element : data.getAsJsonArray("stories")) {
            JsonObject story = element.getAsJsonObject().deepCopy();
            if (story.get("audio_id").getAsString().equals(id)) {
                boolean paid = story.get("goods").isJsonObject();
                for (int i = 1; paid && !vip && i < story.getAsJsonArray("chapters").size(); i++) {
                    story.getAsJsonArray("chapters").get(i).getAsJsonObject().remove("play_url");
                }
                return story;
            }
        }
        return null;
    }
}
