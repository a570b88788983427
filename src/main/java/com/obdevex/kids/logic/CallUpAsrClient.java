/*
 * Places a call request carrying voice content to a watch over a secure socket and streams its
 * progress. callupWatch checks the network, builds the request and heartbeat JSON, and wraps a
 * CallupRequest. The request's timer is shared with the dispose and terminate actions, so it stops
 * however the stream ends. CallupRequest connects, starts a one-second timer for heartbeats and
 * the idle timeout, sends the request, then reads replies until reading ends or a final state
 * arrives.
 */
package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.codec.CoderFactory;
import com.obdevex.kids.network.request.HeartParams;
import com.obdevex.kids.network.request.VideoCallAsrParams;
import com.obdevex.kids.network.response.CallUpResult;
import com.obdevex.kids.network.socket.SecureStringSocketEngine;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.Logger;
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
import java.util.concurrent.atomic.AtomicLong;

public class CallUpAsrClient {

    public Observable<CallUpResult.Result> callupWatch(String deviceId, String vRole, String userId, String voiceContent) {
        // Without a network the stream fails at once with NetworkException, and no socket is
        // opened.
        if (!NetUtil.checkNet(MyApplication.getInstance())) {
            return Observable.error(new NetworkException());
        }
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        String json = networkClient.getGson().toJson(new VideoCallAsrParams(deviceId, vRole, userId, voiceContent));
        String heart = networkClient.getGson().toJson(new HeartParams(deviceId, vRole));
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
         * Seconds left before giving up. Both the timer thread and the reading thread write it,
         * hence atomic. It starts at 35 and grows by 30 for each code 100 reply.
         */
        private final AtomicLong timeout = new AtomicLong(35);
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
            /**新开一个线程进行连接状态的保持*/
            timer = Observable.interval(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Long number) throws Exception {
                    //超过最大空闲时间
                    if (timeout.decrementAndGet() < 0) {
                        if (!emitter.isDisposed())
                            emitter.onError(new NetworkException());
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
            // Each reply first checks for disposal, so a cancelled call closes the socket instead
            // of parsing further.
            while ((string = IOUtil.read(engine)) != null) {
                if (emitter.isDisposed()) {
                    engine.disconnect();
                    return;
                }
                CallUpResult callUpResult = gson.fromJson(string, CallUpResult.class);
                // Only codes 100, 0 and -1 are acted on; other replies are read and ignored.
                if (callUpResult.code == 100) {
                    //交互进行中  延长超时
                    timeout.addAndGet(30);
                } else if (callUpResult.code == 0 || callUpResult.code == -1) {
                    Logger.i("result.result.state=" + callUpResult.result.state);
                    // State 0 is an interim update that is passed on while waiting. Any other
                    // state is final: the value is emitted, the stream completes and the socket
                    // closes.
                    if(callUpResult.result.state == 0){
                        if (!emitter.isDisposed())
                            emitter.onNext(callUpResult.result);
                    }else {
                        //目标已接听、挂断
                        if (!emitter.isDisposed()) {
                            emitter.onNext(callUpResult.result);
                            emitter.onComplete();
                            engine.disconnect();
                            }
                    }
                }
            }
            // Reached when the read returns null; here the stream completes normally rather than
            // with an error.
            engine.disconnect();
            emitter.onComplete();
        }
    }
}
