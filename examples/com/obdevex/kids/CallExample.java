/*
 * Example of the video and voice calls to a watch, under Robolectric, against the watch-server
 * stand-in on loopback: answered, switched off, no network, closed without an answer; a voice call
 * with a code 100 report, ringing and a final state.
 */
package com.obdevex.kids;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.obdevex.kids.logic.CallUpAsrClient;
import com.obdevex.kids.logic.CallUpClient;

import example.watchservice.WatchServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallExample {

    private static void print(String what, Observable<?> call) {
        // Await.await hands back a TestObserver on the call; the next line shows its values as
        // JSON, then either the first error's class name or "completed" when no error was counted.
        TestObserver<?> observer = Await.await(call);
        System.out.println(what + ": values " + new Gson().toJson(observer.values())
                + (observer.errorCount() > 0 ? ", error " + observer.errors().get(0).getClass().getSimpleName() : ", completed"));
    }

    @Test
    public void run() throws Exception {
        WatchServer server = WatchServer.start();
        // Each watch id gets its own scripted behaviour, such as a ring count, an outcome or extra
        // reports, and the calls below reuse these ids.
        server.watch("answering").rings = 2;
        server.watch("off").outcome = "poweroff";
        server.watch("gone").outcome = "close";
        server.watch("talking").rings = 2;
        server.watch("talking").extensions = 1;
        print("video call, watch answers", new CallUpClient().callupWatch("answering", "1", "u1"));
        print("video call, watch switched off", new CallUpClient().callupWatch("off", "1", "u1"));
        print("video call, server closes without an answer", new CallUpClient().callupWatch("gone", "1", "u1"));
        print("voice call, code 100, ringing, answered", new CallUpAsrClient().callupWatch("talking", "1", "u1", "hello"));
        print("voice call, server closes", new CallUpAsrClient().callupWatch("gone", "1", "u1", "hello"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        print("video call, no network", new CallUpClient().callupWatch("answering", "1", "u1"));
    }
}
