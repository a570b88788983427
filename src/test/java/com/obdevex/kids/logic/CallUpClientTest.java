package com.obdevex.kids.logic;

import static com.obdevex.kids.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obdevex.kids.Await;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.response.CallUpResult;

import example.watchservice.WatchServer;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallUpClientTest {
    private WatchServer server;
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = WatchServer.start();
        server.watches.clear();
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Waits until the server has the call (the client's timer runs by then) and its replies are read.
     */
    private void awaitCall(int requestsBefore) {
        Await.until(() -> server.requests.size() != requestsBefore);
        Await.idle(300);
    }

    @Test
    public void videoCallAnsweredOrPoweredOff() {
        server.watch("w1").rings = 2;
        TestObserver<CallUpResult.Result> answered = await(new CallUpClient().callupWatch("w1", "1", "u1"));
        answered.assertComplete().assertValueCount(1);
        assertEquals(1, answered.values().get(0).iflogin);
        assertFalse(answered.values().get(0).isPowerOff);

        server.watch("w2").outcome = "poweroff";
        CallUpResult.Result off = await(new CallUpClient().callupWatch("w2", "1", "u1")).assertComplete().values().get(0);
        assertTrue(off.isPowerOff);
    }

    @Test
    public void videoCallFailsWithoutNetworkWhenClosedAndOnTimeout() {
        server.watch("w3").outcome = "close";
        await(new CallUpClient().callupWatch("w3", "1", "u1")).assertError(NetworkException.class);

        server.watch("w4").outcome = "silent";
        int requests = server.requests.size();
        TestObserver<CallUpResult.Result> silent = new CallUpClient().callupWatch("w4", "1", "u1").test();
        awaitCall(requests);
        clock.advanceTimeBy(34, TimeUnit.SECONDS);
        Await.idle(100);
        silent.assertNotTerminated();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        Await.until(silent, 5000);
        silent.assertError(NetworkException.class);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        requests = server.requests.size();
        await(new CallUpClient().callupWatch("w1", "1", "u1")).assertError(NetworkException.class);
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void voiceCallPassesInterimStatesUntilTheFinalOne() {
        server.watch("w5").rings = 2;
        TestObserver<CallUpResult.Result> call = await(new CallUpAsrClient().callupWatch("w5", "1", "u1", "hello"));
        call.assertComplete().assertValueCount(3);
        assertEquals(0, call.values().get(1).state);
        assertEquals(1, call.values().get(2).state);
        assertEquals("hello", server.requests.get(server.requests.size() - 1).get("voicecontent").getAsString());

        server.watch("w6").outcome = "close";
        await(new CallUpAsrClient().callupWatch("w6", "1", "u1", "hi")).assertComplete().assertValueCount(1);
    }

    @Test
    public void voiceCallTimeoutIsExtendedByCode100() {
        server.watch("w7").outcome = "silent";
        server.watch("w7").extensions = 1;
        int requests = server.requests.size();
        TestObserver<CallUpResult.Result> call = new CallUpAsrClient().callupWatch("w7", "1", "u1", "hi").test();
        awaitCall(requests);
        clock.advanceTimeBy(40, TimeUnit.SECONDS);
        Await.idle(100);
        call.assertNotTerminated().assertValueCount(1);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Await.until(call, 5000);
        call.assertError(NetworkException.class);
    }
}
