/*
 * One socket to the watch server that carries framed strings (see CoderFactory). keepAlive asks
 * the system to probe a connection that stays open for a whole call. Writes are serialised, since
 * heartbeats are written from a timer thread while the request thread reads.
 */
package com.obdevex.kids.network.socket;

import com.obdevex.kids.network.codec.CoderFactory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SecureStringSocketEngine {
    private static final int CONNECT_TIMEOUT = 10000;

    private final String host;
    private final int port;
    private final CoderFactory factory;
    private final boolean keepAlive;
    private final Socket socket = new Socket();
    private DataInputStream in;
    private OutputStream out;

    public SecureStringSocketEngine(String host, int port, CoderFactory factory, boolean keepAlive) {
        this.host = host;
        this.port = port;
        this.factory = factory;
        this.keepAlive = keepAlive;
    }

    public void connect() throws IOException {
        socket.setKeepAlive(keepAlive);
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = socket.getOutputStream();
    }

    public void disconnect() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public String read() throws IOException {
        return factory.decode(in);
    }

    public synchronized void write(String text) throws IOException {
        out.write(factory.encode(text));
        out.flush();
    }
}
