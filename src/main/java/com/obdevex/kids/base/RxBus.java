/*
 * The app's event bus: what is posted reaches every current subscriber of its type, on the
 * posting thread.
 */
package com.obdevex.kids.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> type) {
        return bus.ofType(type);
    }
}
