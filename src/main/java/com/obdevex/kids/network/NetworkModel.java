/*
 * Runs socket requests for a screen and hands each result to its listener on the main thread.
 * onStop drops the requests still under way, so no result reaches a closed screen.
 */
package com.obdevex.kids.network;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Lets a screen run NetworkClient socket requests and get each outcome through a NetworkListener.
 * Each subscription is added to one CompositeDisposable, and onStop clears that set, which cancels
 * every request still running.
 */
public class NetworkModel {
    private final CompositeDisposable requests = new CompositeDisposable();

    public interface NetworkListener<T> {
        void onSuccess(T data);

        void onError(Throwable e);
    }

    /**
     * One request: the params sent as JSON, the class the reply is decoded into, and the listener
     * that receives the outcome.
     */
    public static class SocketRequest<T> {
        final Object params;
        final NetworkListener<T> listener;
        final Class<T> type;

        public SocketRequest(Object params, NetworkListener<T> listener, Class<T> type) {
            this.params = params;
            this.listener = listener;
            this.type = type;
        }
    }

    /**
     * Each call opens its own socket connection; keeping the disposable is what lets onStop cancel
     * it.
     */
    public <T> void loadDataFromServer(final SocketRequest<T> request) {
        requests.add(MyApplication.getInstance().getNetworkClient().socketRequest(request.type, request.params)
                .compose(new ThreadTransformer<T>())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) {
                        request.listener.onSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Receives NetworkException when the server can't be reached or sends no
                        // reply, along with any other failure of the stream.
                        request.listener.onError(throwable);
                    }
                }));
    }

    public void onStop() {
        // clear rather than dispose, so the model still accepts new requests after onStop, for
        // example when the screen comes back.
        requests.clear();
    }
}
