/*
 * The app's line to the watch server. socketRequest sends one request as JSON over a new
 * SecureStringSocketEngine and decodes the one reply into the given class; a failed connection or
 * a missing reply ends the stream with NetworkException. The caller picks the threads (most
 * compose ThreadTransformer). scheduler runs the track route calculations.
 */
package com.obdevex.kids.network;

import com.google.gson.Gson;
import com.obdevex.kids.network.codec.CoderFactory;
import com.obdevex.kids.network.socket.SecureStringSocketEngine;
import com.obdevex.kids.utils.IOUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class NetworkClient {
    public static final String HOST = "app.watchservice.example";
    public static final int PORT = 11645;
    public static final Scheduler scheduler = Schedulers.from(Executors.newFixedThreadPool(4));

    private final Gson gson = new Gson();
    private final CoderFactory coderFactory = new CoderFactory();

    public Gson getGson() {
        return gson;
    }

    public CoderFactory getCoderFactory() {
        return coderFactory;
    }

    public <T> Observable<T> socketRequest(final Class<T> type, final Object params) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                SecureStringSocketEngine engine = new SecureStringSocketEngine(HOST, PORT, coderFactory, false);
                try {
                    engine.connect();
                } catch (IOException e) {
                    engine.disconnect();
                    throw new NetworkException();
                }
                IOUtil.write(engine, gson.toJson(params));
                String reply = IOUtil.read(engine);
                engine.disconnect();
                if (reply == null) {
                    throw new NetworkException();
                }
                return gson.fromJson(reply, type);
            }
        });
    }
}
