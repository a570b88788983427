/*
 * Drives the safe-area editor for watch "t1" against a local WatchServer in three cases: creating
 * an area from the device location, saving an opened area, and holding location updates until the
 * fine-location permission is granted. Positions come from Robolectric's LocationManager shadow,
 * with GPS enabled in setUp. Each simulated fix is followed by draining the main looper, so the
 * screen's listener runs before the text is read. Saves go to the server's fence list for t1,
 * which the test holds and inspects. A successful save finishes the activity, and for a new area
 * it also posts REFRESH_LIST on the RxBus; a failed save shows a toast and keeps the editor open.
 */
package com.obdevex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.Await;
import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.ui.fencing.FencingActivity_;

import example.watchservice.WatchServer;

import io.reactivex.observers.TestObserver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FencingTest {
    private WatchServer server;
    private List<JsonObject> fences;
    private Application app;
    private FencingActivity_ activity;

    @Before
    public void setUp() throws Exception {
        server = WatchServer.start();
        server.failCode = 0;
        fences = server.list(server.fences, "t1");
        fences.clear();
        app = RuntimeEnvironment.getApplication();
        // Enables the GPS provider so that fixes simulated on it are delivered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void open(FencingListResult.Data fencing) {
        Terminal terminal = new Terminal();
        terminal.terminalid = "t1";
        terminal.name = "Lily";
        FencingActivity_.IntentBuilder_ intent = FencingActivity_.intent(app).terminal(terminal);
        // A null fencing opens the editor for a new area; otherwise the fencing's fields fill the
        // form.
        if (fencing != null) {
            intent.fencing(fencing);
        }
        activity = Robolectric.buildActivity(FencingActivity_.class, intent.get()).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void simulateLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Drains the main looper, so the location callback has run by the time the caller reads
        // the text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveAndWait() {
        // Clearing the last toast lets the wait below tell a new toast from an old one.
        ShadowToast.reset();
        activity.findViewById(R.id.fencing_save).performClick();
        // Stops on whichever comes first, finishing on success or a toast on failure; Await gives
        // up after five seconds.
        Await.until(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void addLocatesSearchesAndSaves() {
        // The permission is granted before opening, so the locate click starts updates without
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(null);
        assertEquals("安全区域", text(R.id.fencing_name));
        // A new area starts with the name 安全区域 and radius 250.
        assertEquals("250", text(R.id.fencing_radius));
        activity.findViewById(R.id.fencing_locate).performClick();
        simulateLocation(30.25, 120.16);
        // The position is shown as latitude, comma, space, longitude, each with six decimals.
        assertEquals("30.250000, 120.160000", text(R.id.fencing_location));
        // The address is filled in after the coordinates, so the test waits for it.
        Await.until(() -> !text(R.id.fencing_address).isEmpty());
        assertEquals("北纬30.2500° 东经120.1600°", text(R.id.fencing_address));

        ((EditText) activity.findViewById(R.id.fencing_name)).setText("School");
        ((EditText) activity.findViewById(R.id.fencing_radius)).setText("300");
        // Subscribed before saving, so the event posted on success is captured.
        TestObserver<Event> events = RxBus.getInstance().register(Event.class).test();
        saveAndWait();
        assertTrue(activity.isFinishing());
        events.assertValue(Event.REFRESH_LIST);
        assertEquals(1, fences.size());
        assertEquals("School", fences.get(0).get("fencingname").getAsString());
        // The server stores centre and radius as one string, lat,lng,radius, with six decimals and
        // no spaces.
        assertEquals("30.250000,120.160000,300", fences.get(0).get("fencingdesc").getAsString());
    }

    @Test
    public void updateSavesTheOpenedFenceOrShowsTheServerError() {
        // The server's entry shares the id f9 with the opened area, so the update lands on this
        // object and can be read back from it.
        JsonObject saved = new JsonObject();
        saved.addProperty("fencingid", "f9");
        fences.add(saved);
        FencingListResult.Data fencing = new FencingListResult.Data();
        fencing.fencingid = "f9";
        fencing.fencingname = "Home";
        fencing.radius = 100;
        fencing.latitude = 30.1;
        fencing.longitude = 120.2;
        open(fencing);
        assertEquals("30.100000, 120.200000", text(R.id.fencing_location));

        // With the server failing, the editor stays open, and the toast names the update and the
        // code.
        server.failCode = 5;
        saveAndWait();
        assertFalse(activity.isFinishing());
        assertEquals("修改安全区域失败：服务器错误 5", ShadowToast.getTextOfLatestToast());

        server.failCode = 0;
        saveAndWait();
        assertTrue(activity.isFinishing());
        // The unchanged form saves the opened area's name, position and radius 100.
        assertEquals("Home", saved.get("fencingname").getAsString());
        assertEquals("30.100000,120.200000,100", saved.get("fencingdesc").getAsString());
    }

    @Test
    public void locationWaitsForThePermission() {
        open(null);
        activity.findViewById(R.id.fencing_locate).performClick();
        // Without the permission, the locate click asks for it instead of starting updates.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The result is reported with request code 1; after a denial, a new fix leaves the
        // position at its 0.000000 default.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        simulateLocation(30.25, 120.16);
        assertEquals("0.000000, 0.000000", text(R.id.fencing_location));

        // The permission is granted in the application shadow and the grant then reported, so the
        // next fix reaches the form.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        simulateLocation(30.25, 120.16);
        assertEquals("30.250000, 120.160000", text(R.id.fencing_location));
    }
}
