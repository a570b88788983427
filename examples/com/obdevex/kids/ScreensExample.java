/*
 * The app's screens that open from other screens, each started by its Intent under Robolectric
 * against the watch-server stand-in, printing what they show as a user works them. Run one with
 * -Dtest=ScreensExample#<screen> (see README).
 */
package com.obdevex.kids;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.network.response.OscardProductsResult;
import com.obdevex.kids.ui.alarmlist.AlarmAdapter;
import com.obdevex.kids.ui.alarmlist.AlarmListActivity_;
import com.obdevex.kids.ui.fencing.FencingActivity_;
import com.obdevex.kids.ui.oscardshowactivity.OscardShowActivity_;
import com.obdevex.kids.view.Title;

import example.watchservice.WatchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensExample {

    /**
     * Every test opens its screen for terminal "t1", the same key under which the server's alarm
     * and fence data is seeded and read back.
     */
    private static Terminal terminal() {
        Terminal terminal = new Terminal();
        terminal.terminalid = "t1";
        terminal.name = "Lily";
        return terminal;
    }

    /**
     * Waits before reading, so a toast posted from queued work is seen; reset clears it, so a
     * later call cannot print the same toast again.
     */
    private static void printToast() {
        Await.idle(500);
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private static void printRows(RecyclerView list) {
        Await.idle(500);
        // A RecyclerView has no view holders until it is measured and laid out. 1080 by 1920 gives
        // room for every row, because findViewHolderForAdapterPosition returns null for a row with
        // no laid-out view, and the loop would then throw.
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
        // The alarms are stored in the order a1, a2, a3. The steps below pick Park and School by
        // adapter positions 2 and 0, so they rely on the list keeping the server's order.
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a1',time:'07:00',isopen:1,ringid:'r1',week:62,name:'School'}").getAsJsonObject());
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a2',time:'16:30',isopen:1,ringid:'r2',week:8,name:'Piano'}").getAsJsonObject());
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a3',time:'09:00',isopen:0,ringid:'r1',week:65,name:'Park'}").getAsJsonObject());
        // The terminal travels as an Intent extra built by the generated intent builder, the way
        // the screen receives it when another screen opens it.
        Intent intent = AlarmListActivity_.intent(RuntimeEnvironment.getApplication()).terminal(terminal()).get();
        AlarmListActivity_ activity = Robolectric.buildActivity(AlarmListActivity_.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.alarm_list);
        System.out.println(((TextView) activity.findViewById(R.id.alarm_title)).getText());
        printRows(list);
        System.out.println("switch Park on:");
        ((AlarmAdapter.ViewHolder) list.findViewHolderForAdapterPosition(2)).is_open_switch.setChecked(true);
        printToast();
        // Index 2 is the third stored alarm, Park, so this shows whether flipping the switch
        // reached the server.
        System.out.println("  server keeps: " + server.alarms.get("t1").get(2));
        System.out.println("delete School:");
        ((AlarmAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).swipe_delete_button.performClick();
        printRows(list);
        System.out.println("another screen posts REFRESH_LIST after the server got a new alarm:");
        server.list(server.alarms, "t1").add(JsonParser.parseString("{alarmid:'a4',time:'21:00',isopen:1,ringid:'r1',week:127,name:'Sleep'}").getAsJsonObject());
        // Nothing calls the screen directly. The list can only learn of a4 by reacting to this bus
        // event, and printRows then shows the reloaded rows.
        RxBus.getInstance().post(Event.REFRESH_LIST);
        printRows(list);
        System.out.println("the server stops, REFRESH_LIST again:");
        // With the server gone, the same refresh cannot reach it, and the toast shows what the
        // screen reports.
        WatchServer.stop();
        RxBus.getInstance().post(Event.REFRESH_LIST);
        printToast();
    }

    /**
     * "closed" is appended once the activity is finishing, which shows whether a save ended the
     * screen.
     */
    private static void printFence(FencingActivity_ activity) {
        Await.idle(500);
        System.out.println("  shows: " + ((TextView) activity.findViewById(R.id.fencing_terminal)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.fencing_name)).getText()
                + " | radius " + ((TextView) activity.findViewById(R.id.fencing_radius)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.fencing_location)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.fencing_address)).getText()
                + (activity.isFinishing() ? " | closed" : ""));
    }

    /**
     * The shadow LocationManager hands this GPS fix to whatever listeners the screen has
     * registered, the way a real fix would arrive.
     */
    private static void simulateLocation(Application app, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void fence() throws Exception {
        WatchServer server = WatchServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Prints every Event posted on the bus during this test, so whatever the editor announces
        // after a save shows up in order.
        RxBus.getInstance().register(Event.class).subscribe(new io.reactivex.functions.Consumer<Event>() {
            @Override
            public void accept(Event event) {
                System.out.println("  RxBus: " + event);
            }
        });

        System.out.println("add a safe area, location permission denied at first:");
        FencingActivity_ add = Robolectric.buildActivity(FencingActivity_.class,
                FencingActivity_.intent(app).terminal(terminal()).get()).setup().get();
        printFence(add);
        add.findViewById(R.id.fencing_locate).performClick();
        System.out.println("  asks for " + shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        // No dialog answers the permission request here, so the denial is delivered to the screen
        // by hand. The fix simulated next checks whether a screen that was denied still takes a
        // location.
        add.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        simulateLocation(app, 30.2741, 120.1551);
        printFence(add);
        System.out.println("granted; the phone is at 30.2741, 120.1551:");
        // Granting alone changes nothing on screen. The locate button is clicked again so that the
        // screen asks for a location now that it is allowed to.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.findViewById(R.id.fencing_locate).performClick();
        simulateLocation(app, 30.2741, 120.1551);
        printFence(add);
        ((EditText) add.findViewById(R.id.fencing_name)).setText("School");
        add.findViewById(R.id.fencing_save).performClick();
        printFence(add);
        System.out.println("  server keeps: " + server.fences.get("t1"));

        System.out.println("change it; the server first answers code 5:");
        FencingListResult.Data fencing = new FencingListResult.Data();
        // The id is read from the fence the first part saved, so the update refers to that stored
        // record rather than creating a new one.
        fencing.fencingid = server.fences.get("t1").get(0).get("fencingid").getAsString();
        fencing.fencingname = "School";
        fencing.radius = 250;
        fencing.latitude = 30.2741;
        fencing.longitude = 120.1551;
        FencingActivity_ update = Robolectric.buildActivity(FencingActivity_.class,
                FencingActivity_.intent(app).terminal(terminal()).fencing(fencing).get()).setup().get();
        ((EditText) update.findViewById(R.id.fencing_radius)).setText("400");
        // failCode makes the server answer with code 5. It is reset to 0 before the retry, so the
        // second save is answered normally.
        server.failCode = 5;
        update.findViewById(R.id.fencing_save).performClick();
        printToast();
        server.failCode = 0;
        update.findViewById(R.id.fencing_save).performClick();
        printFence(update);
        System.out.println("  server keeps: " + server.fences.get("t1"));
    }

    /**
     * Builds the product the screen receives in its Intent. iffree and ifbuy are passed as the
     * strings "1" or "0", and the three calls differ only in these flags and the download count;
     * title child 1 is the text view whose label is printed.
     */
    private static OscardShowActivity_ openProduct(Application app, String iffree, String ifbuy, String downloads) {
        OscardProductsResult.Product product = new OscardProductsResult.Product();
        product.productpayid = "p1";
        product.producturl = "https://img.example/zoo.png";
        product.iffree = iffree;
        product.ifbuy = ifbuy;
        product.money = "6";
        product.productname = "Zoo animals";
        product.productdownnum = downloads;
        product.productpicnum = "2";
        product.productsize = "300";
        OscardShowActivity_ activity = Robolectric.buildActivity(OscardShowActivity_.class,
                OscardShowActivity_.intent(app).terminal(terminal()).product(product).get()).setup().get();
        Await.idle(500);
        Title title = activity.findViewById(R.id.activity_oscard_show_title);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        System.out.println("  " + ((TextView) title.getChildAt(1)).getText() + " | " + ((TextView) activity.findViewById(R.id.name_tv)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.state_tv)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.download_count_tv)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.cardnum_tv)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.size_tv)).getText()
                + " | button " + ((TextView) activity.findViewById(R.id.download_btn)).getText()
                + " | " + grid.getAdapter().getItemCount() + " pictures");
        return activity;
    }

    /**
     * Clicking the download button opens the pay popup. getLatestPopupWindow fetches it, so its
     * price and the chosen method's label are printed before that method is clicked.
     */
    private static void payWith(OscardShowActivity_ activity, int method) {
        activity.findViewById(R.id.download_btn).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("  pay popup: " + ((TextView) popup.getContentView().findViewById(R.id.pay_price)).getText()
                + ", chose " + ((TextView) popup.getContentView().findViewById(method)).getText());
        popup.getContentView().findViewById(method).performClick();
        printToast();
        System.out.println("  now " + ((TextView) activity.findViewById(R.id.state_tv)).getText());
    }

    @Test
    public void arcards() throws Exception {
        WatchServer server = WatchServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The server's copy of p1 starts out free with two pictures.
        server.products.put("p1", JsonParser.parseString("{iffree:'1',pictures:[{picurl:'https://img.example/lion.png',picname:'Lion'},"
                + "{picurl:'https://img.example/tiger.png',picname:'Tiger'}]}").getAsJsonObject());
        System.out.println("a free product:");
        OscardShowActivity_ free = openProduct(app, "1", "0", "9876");
        free.findViewById(R.id.download_btn).performClick();
        // The enabled state is read right after the click and again after the toast, so the two
        // reads show whether the button stays off while the download runs.
        System.out.println("  download asked; button enabled: " + free.findViewById(R.id.download_btn).isEnabled());
        printToast();
        System.out.println("  button enabled: " + free.findViewById(R.id.download_btn).isEnabled() + ", server downloads: " + server.downloads);
        Title title = free.findViewById(R.id.activity_oscard_show_title);
        // Title child 2 is clicked, and the next started activity is read back to print its class
        // and the title and url extras it was given.
        title.getChildAt(2).performClick();
        Intent help = shadowOf(free).getNextStartedActivity();
        System.out.println("  help opens " + help.getComponent().getShortClassName() + " " + help.getStringExtra("title") + " " + help.getStringExtra("url"));
        System.out.println("a bought product:");
        openProduct(app, "0", "1", "123456");
        System.out.println("a paid product (the payment stand-in answers unpaid):");
        // The server's record is switched to paid so that it matches the product passed in the
        // next Intent.
        server.products.get("p1").addProperty("iffree", "0");
        OscardShowActivity_ paid = openProduct(app, "0", "0", "10000");
        payWith(paid, R.id.pay_alipay);
        payWith(paid, R.id.pay_wxpay);
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package under the name that the second pay method looks for, so the final
        // wxpay attempt runs with it installed, unlike the attempt before it.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        System.out.println("  WeChat installed:");
        payWith(paid, R.id.pay_wxpay);
    }
}
