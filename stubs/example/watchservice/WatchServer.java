/*
 * Stand-in for the watch server (app.watchservice.example:11645) that relays the app's requests to
 * the watches. It is a small socket server on this machine's loopback speaking the app's framing
 * (a 4-byte big-endian length, then UTF-8 JSON), keeping its state in memory and answering each
 * request from that state. Its host name reaches it through the JVM hosts file stubs/hosts.
 */
package example.watchservice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchServer {
    public static final int PORT = 11645;
    private static WatchServer running;

    /**
     * What a watch does when it is called: sends this many "still going" reports (code 100), rings
     * this many times, then answers, reports itself switched off, or the server closes the line
     * ("close") or keeps it open without a word ("silent").
     */
    public static class Watch {
        public String outcome = "answer";
        public int rings = 1;
        public int extensions;
    }

    public final Map<String, Watch> watches = new HashMap<>();
    /**
     * Alarms by terminal id, each as the JSON the app reads.
     */
    public final Map<String, List<JsonObject>> alarms = new HashMap<>();
    /**
     * Safe areas by terminal id, each as the request that saved it, with the fencingid given.
     */
    public final Map<String, List<JsonObject>> fences = new HashMap<>();
    private int nextFenceId = 1;
    /**
     * Users by user id: name and, once the app tells it, iconurl.
     */
    public final Map<String, JsonObject> users = new HashMap<>();
    /**
     * AR card products by productpayid: iffree ("1" for free) and pictures (picurl, picname); and
     * the downloads asked for, as the requests.
     */
    public final Map<String, JsonObject> products = new HashMap<>();
    public final List<JsonObject> downloads = new ArrayList<>();
    /**
     * When not 0, every plain request is answered with this code.
     */
    public volatile int failCode;
    /**
     * Every request received, in order.
     */
    public final List<JsonObject> requests = new ArrayList<>();
    private final ServerSocket serverSocket;

    private WatchServer() throws IOException {
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "watch-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the server once per process and returns it; later calls get the same one.
     */
    public static synchronized WatchServer start() throws IOException {
        if (running == null || running.serverSocket.isClosed()) {
            running = new WatchServer();
        }
        return running;
    }

    public static synchronized void stop() throws IOException {
        if (running != null) {
            running.serverSocket.close();
            running = null;
        }
    }

    public synchronized Watch watch(String deviceId) {
        Watch watch = watches.get(deviceId);
        if (watch == null) {
            watch = new Watch();
            watches.put(deviceId, watch);
        }
        return watch;
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread connection = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "watch-server-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException e) {
                    break;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    requests.add(request);
                }
                if (!answer(request, out)) {
                    break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void send(DataOutputStream out, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    /**
     * Answers one request; returns false when the server is to close the line.
     */
    private boolean answer(JsonObject request, DataOutputStream out) throws IOException {
        String cmd = request.get("cmd").getAsString();
        switch (cmd) {
            case "heart":
                return true;
            case "videocall":
            case "videocallasr":
                return call(watch(request.get("deviceid").getAsString()), "videocall".equals(cmd), out);
            default:
                String reply = reply(cmd, request);
                send(out, reply == null ? "{\"code\":-1}" : reply);
                return true;
        }
    }

    private boolean call(Watch watch, boolean video, DataOutputStream out) throws IOException {
        for (int i = 0; i < watch.extensions; i++) {
            send(out, "{\"code\":100}");
        }
        for (int i = 0; i < watch.rings; i++) {
            send(out, video ? "{\"code\":0,\"result\":{\"state\":1,\"iflogin\":0}}" : "{\"code\":0,\"result\":{\"state\":0}}");
        }
        switch (watch.outcome) {
            case "answer":
                send(out, "{\"code\":0,\"result\":{\"state\":1,\"iflogin\":1}}");
                return true;
            case "poweroff":
                send(out, "{\"code\":0,\"result\":{\"state\":2,\"iflogin\":0}}");
                return true;
            case "close":
                return false;
            default:
                return true;
        }
    }

    /**
     * The answer to a plain request, or null for a command this server does not know.
     */
    private synchronized String reply(String cmd, JsonObject request) {
        if (failCode != 0) {
            return "{\"code\":" + failCode + "}";
        }
        switch (cmd) {
            case "queryalarm":
                return ok(list(alarms, request.get("terminalid").getAsString()));
            case "updatealarm":
            case "deletealarm":
                List<JsonObject> terminalAlarms = list(alarms, request.get("terminalid").getAsString());
                JsonObject alarm = find(terminalAlarms, "alarmid", request.get("alarmid").getAsString());
                if (alarm == null) {
                    return NOT_FOUND;
                }
                if ("deletealarm".equals(cmd)) {
                    terminalAlarms.remove(alarm);
                } else {
                    for (String field : new String[]{"time", "isopen", "ringid", "week", "name"}) {
                        alarm.add(field, request.get(field));
                    }
                }
                return ok(null);
            case "savefencing":
                JsonObject fence = request.deepCopy();
                fence.addProperty("fencingid", "f" + nextFenceId++);
                list(fences, request.get("terminalid").getAsString()).add(fence);
                return ok(null);
            case "updatefencing":
                JsonObject saved = find(list(fences, request.get("terminalid").getAsString()), "fencingid", request.get("fencingid").getAsString());
                if (saved == null) {
                    return NOT_FOUND;
                }
                for (String field : new String[]{"fencingdesc", "fencingname", "fencingtype", "shape", "isopen"}) {
                    saved.add(field, request.get(field));
                }
                return ok(null);
            case "getuserinfo":
            case "updateusericon":
                JsonObject user = users.get(request.get("userid").getAsString());
                if (user == null) {
                    return NOT_FOUND;
                }
                if ("updateusericon".equals(cmd)) {
                    user.add("iconurl", request.get("iconurl"));
                    return ok(null);
                }
                JsonObject reply = user.deepCopy();
                reply.addProperty("code", 0);
                return reply.toString();
            case "oscardpictures":
            case "oscarddown":
                JsonObject product = products.get(request.get("productpayid").getAsString());
                if (product == null) {
                    return NOT_FOUND;
                }
                if ("oscardpictures".equals(cmd)) {
                    return ok(product.get("pictures"));
                }
                if (!"1".equals(product.get("iffree").getAsString())
                        && (!request.has("orderid") || request.get("orderid").getAsString().isEmpty())) {
                    return "{\"code\":4}";
                }
                downloads.add(request);
                return ok(null);
            default:
                return null;
        }
    }

    private static final String NOT_FOUND = "{\"code\":3}";

    private static String ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        if (result != null) {
            reply.add("result", new Gson().toJsonTree(result));
        }
        return reply.toString();
    }

    public synchronized List<JsonObject> list(Map<String, List<JsonObject>> byTerminal, String terminalId) {
        List<JsonObject> list = byTerminal.get(terminalId);
        if (list == null) {
            list = new ArrayList<>();
            byTerminal.put(terminalId, list);
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String idField, String id) {
        for (JsonObject item : list) {
            if (id.equals(item.get(idField).getAsString())) {
                return item;
            }
        }
        return null;
    }
}
