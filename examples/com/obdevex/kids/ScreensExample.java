/*
 * The app's screens that open from other screens, each started by its Intent under Robolectric
 * against the watch-server stand-in, printing what they show as a user works them. Run one with
 * -Dtest=ScreensExample#<screen> (see README).
 */
package com.obdevex.kids;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.ui.alarmlist.AlarmAdapter;
import com.obdevex.kids.ui.alarmlist.AlarmListActivity_;

import example.watchservice.WatchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensExample {

    private static Terminal terminal() {
        Terminal terminal = new Terminal();
        terminal.terminalid = "t1";
        terminal.name = "Lily";
        return terminal;
    }

    private static void printToast() {
        Await.idle(500);
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void printRows(RecyclerView list) {
        Await.idle(500);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            AlarmAdapter.ViewHolder row = (AlarmAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            System.out.println("  " + row.time_tv.getText() + "  " + row.weeks_tv.getText() + "  " + (row.is_open_switch.isChecked() ? "on" : "off"));
        }
    }

    @Test
    public void alarms() throws Exception {
        WatchServer server = WatchServer.start();
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a1',time:'07:00',isopen:1,ringid:'r1',week:62,name:'School'}").getAsJsonObject());
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a2',time:'16:30',isopen:1,ringid:'r2',week:8,name:'Piano'}").getAsJsonObject());
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a3',time:'09:00',isopen:0,ringid:'r1',week:65,name:'Park'}").getAsJsonObject());
        Intent intent = AlarmListActivity_.intent(RuntimeEnvironment.getApplication()).terminal(terminal()).get();
        AlarmListActivity_ activity = Robolectric.buildActivity(AlarmListActivity_.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.alarm_list);
        System.out.println(((TextView) activity.findViewById(R.id.alarm_title)).getText());
        printRows(list);
        System.out.println("switch Park on:");
        ((AlarmAdapter.ViewHolder) list.findViewHolderForAdapterPosition(2)).is_open_switch.setChecked(true);
        printToast();
        System.out.println("  server keeps: " + server.alarms.get("t1").get(2));
        System.out.println("delete School:");
        ((AlarmAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).swipe_delete_button.performClick();
        printRows(list);
        System.out.println("another screen posts REFRESH_LIST after the server got a new alarm:");
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a4',time:'21:00',isopen:1,ringid:'r1',week:127,name:'Sleep'}").getAsJsonObject());
        RxBus.getInstance().post(Event.REFRESH_LIST);
        printRows(list);
        System.out.println("the server stops, REFRESH_LIST again:");
        WatchServer.stop();
        RxBus.getInstance().post(Event.REFRESH_LIST);
        printToast();
    }
}
