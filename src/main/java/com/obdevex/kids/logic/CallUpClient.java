/*
 * Places a plain call request to a watch over a secure socket and waits for one outcome.
 * callupWatch builds the request and heartbeat JSON, wraps a CallupRequest, and stops its timer on
 * dispose or termination. CallupRequest connects, runs a one-second timer for heartbeats and a
 * fixed 35-second limit, sends the request, then reads replies. It stops when the watch answers or
 * is reported powered off; if reading ends first, that counts as a failure.
 */
package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.codec.CoderFactory;
import com.obdevex.kids.network.request.HeartParams;
import com.obdevex.kids.network.request.VideoCallParams;
import com.obdevex.kids.network.response.CallUpResult;
import com.obdevex.kids.network.socket.SecureStringSocketEngine;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.NetUtil;
import com.obdevex.kids.utils.ThreadTransformer;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CallUpClient {

    public Observable<CallUpResult.Result> callupWatch(String deviceId, String VRole, String userId) {
        if (!NetUtil.checkNet(MyApplication.getInstance())) {
            // Without a network the stream fails at once with NetworkException, and no socket is
            // opened.
            return Observable.error(new NetworkException());
        }
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        String json = networkClient.getGson().toJson(new VideoCallParams(deviceId, VRole, userId));
        String heart = networkClient.getGson().toJson(new HeartParams(deviceId, VRole));
        final CallupRequest request = new CallupRequest(json, heart);
        return Observable.create(request)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (request.timer != null) {
                            request.timer.dispose();
                            request.timer = null;
                        }
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (request.timer != null) {
                            request.timer.dispose();
                            request.timer = null;
                        }
                    }
                })
                .compose(new ThreadTransformer<CallUpResult.Result>());
    }


    static class CallupRequest implements ObservableOnSubscribe<CallUpResult.Result> {
        /**
         * Counts down once per second from 35 and, unlike the voice variant, is never extended.
         */
        private volatile long timeout = 35;
        private final String json;
    //保持连接心跳
        private final String heart;
        Disposable timer;

        public CallupRequest(String json, String heart) {
            this.json = json;
            this.heart = heart;
        }

        @Override
        public void subscribe(@NonNull final ObservableEmitter<CallUpResult.Result> emitter) throws Exception {
            CoderFactory factory = MyApplication.getInstance().getNetworkClient().getCoderFactory();
            final SecureStringSocketEngine engine = new SecureStringSocketEngine("app.watchservice.example", 11645, factory, true);
            try {
                // A failed connect closes the engine and reports NetworkException before any timer
                // starts.
                engine.connect();
            } catch (IOException e) {
                engine.disconnect();
                if (!emitter.isDisposed())
                    emitter.onError(new NetworkException());
                return;
            }
            // On expiry the timer only closes the socket; the error is raised after the read loop
            // once reading ends. Heartbeats go out on ticks 10, 20 and so on.
            timer = Observable.interval(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Long number) throws Exception {
                    if (--timeout < 0) {
                        engine.disconnect();
                    } else if (number != 0 && number % 10 == 0) {
                        //发送心跳
                        IOUtil.write(engine, heart);
                    }
                }
            });
            // A call cancelled while connecting gets no dispose action for this timer; the
            // emitter disposes it at once then, and otherwise when the stream ends or is disposed.
            emitter.setDisposable(timer);
            IOUtil.write(engine, json);
            Gson gson = MyApplication.getInstance().getNetworkClient().getGson();
            String string;
            while ((string = IOUtil.read(engine)) != null) {
                // A cancelled call closes the socket and returns without emitting anything.
                if (emitter.isDisposed()) {
                    engine.disconnect();
                    return;
                }
                CallUpResult callUpResult = gson.fromJson(string, CallUpResult.class);
                // Only code 0 replies matter. An iflogin of 1 means the call was answered;
                // otherwise a state of 2 means the watch is off, and isPowerOff is set before
                // emitting. Any other reply keeps the call waiting.
                if (callUpResult.code == 0) {
                    if (callUpResult.result.iflogin == 1) {
                        //已接听
                        engine.disconnect();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(callUpResult.result);
                            emitter.onComplete();
                        }
                        return;
                    } else if (callUpResult.result.state == 2) {
                        //目标已关机
                        engine.disconnect();
                        callUpResult.result.isPowerOff = true;
                        if (!emitter.isDisposed()) {
                            emitter.onNext(callUpResult.result);
                            emitter.onComplete();
                        }
                        return;
                    }
                }
            }
            // Ending the read loop without an answered or powered-off reply is reported as
            // NetworkException.
            engine.disconnect();
            if (!emitter.isDisposed())
                emitter.onError(new NetworkException());
        }
    }
}
