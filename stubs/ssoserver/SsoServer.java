/*
 * Stand-in for the Youzan shop sign-in (https://uic.youzan.com/sso/open/login, a sign-in service,
 * not rebuilt): a small HTTPS proxy on this machine's loopback. The JVM settings https.proxyHost
 * and https.proxyPort (surefire's argLine) send the app's request here as CONNECT uic.youzan.com:443;
 * it answers 200, then speaks TLS itself with the key store sso.p12 beside it (also the JVM's trust
 * store) and answers the sign-in form: a non-empty open_user_id signs in with a token made for that
 * user, an empty one is refused. A CONNECT to any other host is refused.
 */
package ssoserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SsoServer {
    public static final int PORT = 11646;
    private static final String HOST = "uic.youzan.com:443";
    private static final char[] PASSWORD = "sso-stand-in".toCharArray();
    private static SsoServer running;

    /**
     * The access token given to each user id that signed in.
     */
    public final Map<String, String> tokens = new HashMap<>();
    private final ServerSocket serverSocket;
    private final SSLContext sslContext;

    private SsoServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = SsoServer.class.getResourceAsStream("sso.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keys.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "sso-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the server once per process and returns it.
     */
    public static synchronized SsoServer start() throws Exception {
        if (running == null) {
            running = new SsoServer();
        }
        return running;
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
                }, "sso-server-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            String connect = readHead(plain.getInputStream()).split("\r\n")[0];
            if (!connect.startsWith("CONNECT " + HOST + " ")) {
                plain.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(plain, null, plain.getPort(), false)) {
                tls.setUseClientMode(false);
                InputStream in = tls.getInputStream();
                String head = readHead(in);
                int length = 0;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = in.readNBytes(length);
                byte[] reply = signIn(form(new String(body, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
                OutputStream out = tls.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + reply.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads a request's line and headers, up to the blank line, and no byte beyond.
     */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int b;
        while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
            head.append((char) b);
        }
        return head.toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized JsonObject signIn(Map<String, String> fields) {
        JsonObject reply = new JsonObject();
        String userId = fields.get("open_user_id");
        if (userId == null || userId.isEmpty()) {
            reply.addProperty("code", 40001);
            reply.addProperty("msg", "缺少 open_user_id");
            return reply;
        }
        String token = tokens.get(userId);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(userId, token);
        }
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("cookie_key", "open_cookie_" + userId);
        data.addProperty("cookie_value", "user_id=" + userId);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "登录成功");
        reply.add("data", data);
        return reply;
    }
}
