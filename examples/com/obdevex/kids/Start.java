/*
 * The start: the app's launcher screen under Robolectric, with the watch-server and shop sign-in
 * stand-ins running and a signed-in WeChat user, as the launcher Intent from the manifest opens it. Prints what the
 * home screen shows on both tabs and saves a screenshot to app/target/home.png. See README.
 */
package com.obdevex.kids;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.youzan.androidsdk.basic.YouzanBrowser;

import example.watchservice.WatchServer;
import ssoserver.SsoServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * A hidden view prints as "(hidden)" rather than its text; a visible view with this id must be
     * a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? "\"" + ((TextView) view).getText() + "\"" : "(hidden)";
    }

    @Test
    public void start() throws Exception {
        WatchServer server = WatchServer.start();
        SsoServer.start();
        // The record is keyed "u1" to match the userid stored in preferences below, so the profile
        // can load a name for that user.
        server.users.put("u1", JsonParser.parseString("{name:'Lily\\'s mum'}").getAsJsonObject());
        Application app = RuntimeEnvironment.getApplication();
        // The signed-in user goes into "app_default" and the per-user settings into "user_u1".
        // commit writes both synchronously, before the activity is built.
        app.getSharedPreferences("app_default", 0).edit().putString("userid", "u1").putString("userkey", "k1")
                .putBoolean("show_welfare", true).commit();
        app.getSharedPreferences("user_u1", 0).edit().putString("login_country", "86").putString("login_username", "13800000000")
                .putInt("auth_type", 1).putString("display_username", "Mum (WeChat)").commit();

        // The launcher activity is looked up from the manifest rather than named here, so the test
        // follows whichever class the manifest marks as its entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        Await.idle(1000);
        System.out.println("launcher: " + home.getName());
        TabLayout tabs = activity.findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).getIcon() != null ? " (with icon)" : ""));
        }
        System.out.println("profile: name " + text(activity, R.id.profile_me) + ", " + text(activity, R.id.profile_login_account)
                + " " + text(activity, R.id.profile_num_needtochange) + ", phone account " + text(activity, R.id.profile_phone_num_needtochange)
                + ", welfare row " + (activity.findViewById(R.id.profile_welfare).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", version " + text(activity, R.id.profile_version_text));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap throws if either
        // side is zero, so this step relies on setup and the idle wait having laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");

        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(1);
        Await.idle(200);
        System.out.println("store: titles " + text(activity, R.id.title_youxuan) + " " + text(activity, R.id.title_pdd) + " "
                + text(activity, R.id.title_jd) + ", back " + (activity.findViewById(R.id.icon_back).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", page " + ((android.webkit.WebView) activity.findViewById(R.id.view_hybrid)).getUrl());
        YouzanBrowser shop = activity.findViewById(R.id.view_hybrid);
        // Waits until the shop view has a token; the print below still checks for null, so a wait
        // that ends without a token prints "no token".
        Await.until(() -> shop.token != null);
        System.out.println("shop sign-in: " + (shop.token == null ? "no token" : "token " + shop.token.accessToken
                + ", cookie " + shop.token.cookieKey + "=" + shop.token.cookieValue));
    }
}
