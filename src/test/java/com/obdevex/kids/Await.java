package com.obdevex.kids;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * Subscribes and pumps the main looper until the stream ends (results are delivered there).
 */
public class Await {
    public static <T> TestObserver<T> await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        until(observer, 10000);
        return observer;
    }

    public static void until(TestObserver<?> observer, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!observer.isTerminated() && System.currentTimeMillis() < end) {
            idle(10);
        }
    }

    /**
     * Pumps the main looper until the condition holds (or five seconds pass).
     */
    public static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
