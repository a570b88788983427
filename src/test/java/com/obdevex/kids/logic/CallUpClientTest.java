/*
 * Runs video calls from CallUpClient and voice calls from CallUpAsrClient against a local
 * WatchServer, whose per-watch settings (rings, outcome, extensions) decide how each call ends.
 * The computation scheduler is swapped for a TestScheduler before every test, so call timeouts
 * move only when a test advances the clock, while Await pumps replies through the main looper.
 * received counts what the server got for each command and device, which lets a test wait until a
 * call has really reached the server before moving time.
 */
package com.obdevex.kids.logic;

import static com.obdevex.kids.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obdevex.kids.Await;
import com.google.gson.Gson;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.request.HeartParams;
import com.obdevex.kids.network.request.VideoCallAsrParams;
import com.obdevex.kids.network.request.VideoCallParams;
import com.obdevex.kids.network.response.CallUpResult;

import example.watchservice.WatchServer;

import io.reactivex.Observable;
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
    /**
     * Virtual clock: work scheduled on it runs only when a test calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = WatchServer.start();
        // Drops per-watch settings left by earlier tests, so each device id starts fresh.
        server.watches.clear();
        // From here on, any request for the computation scheduler gets the shared clock; the reset
        // in tearDown undoes this so other test classes get real time.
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

    private long received(String cmd, String deviceId) {
        // Reads the request list while holding the server's lock.
        synchronized (server) {
            return server.requests.stream().filter(r -> cmd.equals(r.get("cmd").getAsString())
                    && deviceId.equals(r.get("deviceid").getAsString())).count();
        }
    }

    @Test
    public void videoCallAnsweredOrPoweredOff() {
        // With rings set, the call is answered and emits one value, with iflogin 1 and isPowerOff
        // false.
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
        // A closed connection ends a video call with NetworkException.
        server.watch("w3").outcome = "close";
        await(new CallUpClient().callupWatch("w3", "1", "u1")).assertError(NetworkException.class);

        // the timer runs once the server has the call; the line is still open for the heartbeat of second 30
        server.watch("w4").outcome = "silent";
        // Subscribed with test() rather than await, so the clock can be moved while the call is
        // still open.
        TestObserver<CallUpResult.Result> silent = new CallUpClient().callupWatch("w4", "1", "u1").test();
        // Moving the clock before the videocall request arrives would let the 35 seconds pass
        // before the timeout exists.
        Await.until(() -> received("videocall", "w4") == 1);
        clock.advanceTimeBy(35, TimeUnit.SECONDS);
        Await.until(() -> received("heart", "w4") == 3);
        assertEquals(3, received("heart", "w4"));
        // Drains the main looper, so a timeout that had already fired would show up as
        // termination.
        shadowOf(Looper.getMainLooper()).idle();
        silent.assertNotTerminated();
        // One more second passes the timeout, and the call now fails with NetworkException.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Await.until(silent, 5000);
        silent.assertError(NetworkException.class);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the call fails at once, and the request count checked below shows
        // nothing was sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        int requests = server.requests.size();
        await(new CallUpClient().callupWatch("w1", "1", "u1")).assertError(NetworkException.class);
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void callsCancelledBeforeTheyConnectStopTheirTimers() {
        Gson gson = MyApplication.getInstance().getNetworkClient().getGson();
        CallUpClient.CallupRequest video = new CallUpClient.CallupRequest(gson.toJson(new VideoCallParams("w8", "1", "u1")),
                gson.toJson(new HeartParams("w8", "1")));
        // test(true) subscribes with an already disposed observer, so the request is cancelled
        // before it connects; its timer must end up disposed, not left to fire.
        Observable.create(video).test(true);
        assertTrue(video.timer.isDisposed());

        CallUpAsrClient.CallupRequest voice = new CallUpAsrClient.CallupRequest(gson.toJson(new VideoCallAsrParams("w8", "1", "u1", "hi")),
                gson.toJson(new HeartParams("w8", "1")));
        Observable.create(voice).test(true);
        assertTrue(voice.timer.isDisposed());
    }

    @Test
    public void voiceCallPassesInterimStatesUntilTheFinalOne() {
        server.watch("w5").rings = 2;
        // With rings set, the voice call emits three values (a first one, then state 0, then the
        // final state 1) and completes.
        TestObserver<CallUpResult.Result> call = await(new CallUpAsrClient().callupWatch("w5", "1", "u1", "hello"));
        call.assertComplete().assertValueCount(3);
        assertEquals(0, call.values().get(1).state);
        assertEquals(1, call.values().get(2).state);
        // The last request the server recorded carries the spoken text as voicecontent.
        assertEquals("hello", server.requests.get(server.requests.size() - 1).get("voicecontent").getAsString());

        server.watch("w6").outcome = "close";
        // Unlike the video call, a closed line completes the voice call with just its first value
        // instead of an error.
        await(new CallUpAsrClient().callupWatch("w6", "1", "u1", "hi")).assertComplete().assertValueCount(1);
    }

    @Test
    public void voiceCallTimeoutIsExtendedByCode100() {
        server.watch("w7").outcome = "silent";
        server.watch("w7").extensions = 1;
        // the watch reports code 100 before it rings, so the ring's value means the report was read
        TestObserver<CallUpResult.Result> call = new CallUpAsrClient().callupWatch("w7", "1", "u1", "hi").test();
        // Waiting for the first value puts the extension in place before the clock moves.
        Await.until(() -> call.values().size() == 1);
        // After 40 seconds the call is still open with one value, so code 100 has pushed the
        // timeout back.
        clock.advanceTimeBy(40, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        call.assertNotTerminated().assertValueCount(1);
        // Thirty more seconds, seventy in all, pass the extended timeout, and the call fails.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Await.until(call, 5000);
        call.assertError(NetworkException.class);
    }
}
