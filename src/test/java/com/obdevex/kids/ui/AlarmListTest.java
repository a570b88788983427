/*
 * Opens the alarm list screen for watch "t1" against a local WatchServer and checks its rows, its
 * switch and delete actions, and the toasts it shows on failure. Before each test, the server's
 * alarm list for t1 is seeded with three alarms, and the test keeps that same list object. Changes
 * the screen sends to the server can then be read back from it, and alarms added to it show up
 * once REFRESH_LIST is posted on the RxBus. Rows are read only after waitForRows has waited for
 * the adapter count and laid the list out.
 */
package com.obdevex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdevex.kids.Await;
import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.ui.alarmlist.AlarmAdapter;
import com.obdevex.kids.ui.alarmlist.AlarmListActivity_;

import example.watchservice.WatchServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    private WatchServer server;
    private List<JsonObject> alarms;
    private AlarmListActivity_ activity;
    private RecyclerView list;

    /**
     * Builds an alarm in lenient JSON with single-quoted strings. The labels asserted below treat
     * week as a seven-bit day set: 5 (bits 0 and 2) reads as 周日、周二, 62 (bits 1 to 5) as 工作日, 65
     * (bits 0 and 6) as 周末 and 127 as 每天.
     */
    private static JsonObject alarm(String id, String time, int isopen, int week, String name) {
        return JsonParser.parseString("{alarmid:'" + id + "',time:'" + time + "',isopen:" + isopen
                + ",ringid:'r1',week:" + week + ",name:'" + name + "'}").getAsJsonObject();
    }

    @Before
    public void open() throws Exception {
        server = WatchServer.start();
        // failCode 0 makes the server answer normally; a test sets it to 5 to get error replies.
        server.failCode = 0;
        // The list belongs to the server, so clearing and filling it here changes what the screen
        // loads, and the server's updates can be read back from it.
        alarms = server.list(server.alarms, "t1");
        alarms.clear();
        alarms.add(alarm("a1", "07:00", 1, 62, "School"));
        alarms.add(alarm("a2", "09:00", 1, 5, "Piano"));
        alarms.add(alarm("a3", "10:00", 0, 65, "Park"));
        Terminal terminal = new Terminal();
        terminal.terminalid = "t1";
        terminal.name = "Lily";
        activity = Robolectric.buildActivity(AlarmListActivity_.class,
                AlarmListActivity_.intent(RuntimeEnvironment.getApplication()).terminal(terminal).get()).setup().get();
        list = activity.findViewById(R.id.alarm_list);
        waitForRows(3);
    }

    @After
    public void close() throws Exception {
        activity.finish();
        // Calls WatchServer.start() again after the activity closes; failuresNameTheOperation
        // calls WatchServer.stop() before this runs.
        WatchServer.start();
    }

    private void waitForRows(int rows) {
        // Await gives up after five seconds; the assertion after it then fails with the actual
        // count.
        Await.until(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        // A RecyclerView binds view holders only when measured and laid out; without this,
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private AlarmAdapter.ViewHolder row(int position) {
        // Returns null for a position that has no bound holder, so callers depend on the layout
        // done in waitForRows.
        return (AlarmAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private void waitForToast(String text) {
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheWatchsAlarmsFromTheServer() {
        assertEquals("Lily的闹钟", ((android.widget.TextView) activity.findViewById(R.id.alarm_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.alarm_add_button).isEnabled());
        assertEquals("07:00", row(0).time_tv.getText().toString());
        assertEquals("School, 工作日", row(0).weeks_tv.getText().toString());
        assertEquals("Piano, 周日、周二", row(1).weeks_tv.getText().toString());
        assertEquals("Park, 周末", row(2).weeks_tv.getText().toString());
        assertTrue(row(0).is_open_switch.isChecked());
        assertFalse(row(2).is_open_switch.isChecked());
        // A switched-off alarm shows its time greyed out in #c7c7c7.
        assertEquals(Color.parseColor("#c7c7c7"), row(2).time_tv.getCurrentTextColor());
        assertEquals(View.GONE, row(0).swipe_delete_button.getVisibility());

        alarms.add(alarm("a4", "20:00", 1, 127, "Sleep"));
        // Week 0 selects no day, so the label ends right after the comma.
        alarms.add(alarm("a5", "21:00", 1, 0, "Never"));
        RxBus.getInstance().post(Event.REFRESH_LIST);
        waitForRows(5);
        assertEquals("Sleep, 每天", row(3).weeks_tv.getText().toString());
        assertEquals("Never, ", row(4).weeks_tv.getText().toString());
    }

    @Test
    public void switchAndDeleteGoToTheServer() {
        // Turning the switch on sends the change to the server; the saved toast marks its answer,
        // after which the seeded alarm's isopen is 1.
        row(2).is_open_switch.setChecked(true);
        waitForToast("闹钟已保存");
        assertEquals(1, alarms.get(2).get("isopen").getAsInt());

        // The delete button is clicked directly, even though it stays hidden until a swipe.
        row(0).swipe_delete_button.performClick();
        waitForRows(2);
        assertEquals("a2", alarms.get(0).get("alarmid").getAsString());
        assertEquals("Piano, 周日、周二", row(0).weeks_tv.getText().toString());
    }

    @Test
    public void failuresNameTheOperation() throws Exception {
        server.failCode = 5;
        row(1).is_open_switch.setChecked(false);
        waitForToast("开关闹钟失败：服务器错误 5");
        row(1).swipe_delete_button.performClick();
        waitForToast("删除闹钟失败：服务器错误 5");
        // Both failed operations leave all three rows in place.
        assertEquals(3, list.getAdapter().getItemCount());

        // With the server stopped, the reload fails at the network level instead of with a server
        // code.
        WatchServer.stop();
        RxBus.getInstance().post(Event.REFRESH_LIST);
        waitForToast("加载闹钟失败：网络错误");
    }
}
