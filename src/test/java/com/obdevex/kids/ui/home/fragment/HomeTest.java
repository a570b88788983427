/*
 * Exercises the home screen under Robolectric against local watch and sign-in servers. Each test
 * seeds shared preferences for a signed-in user, builds HomeActivity, and checks the profile rows,
 * the screens each row starts, the reactions to EventBus events and the store tab's web views.
 * signIn runs before every test: it starts both servers, registers user u1 on the watch server and
 * writes the session and per-user preferences. open then adds the auth type, binding flag and
 * terminals string, and waits for the profile name. Tests that rebuild the activity reassign the
 * activity field, so every later lookup goes to the newest screen.
 */
package com.obdevex.kids.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obdevex.kids.Await;
import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.ui.bindphone.BindPhone2Activity_;
import com.obdevex.kids.ui.bindphone.BindPhoneActivity_;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.welfare.WelfareActivity_;
import com.youzan.androidsdk.basic.YouzanBrowser;

import de.greenrobot.event.EventBus;

import example.watchservice.WatchServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ssoserver.SsoServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Watch server whose users map supplies the profile name and later receives the icon URL back
     * from the screen.
     */
    private WatchServer server;
    private SsoServer sso;
    private Application app;
    private HomeActivity activity;

    @Before
    public void signIn() throws Exception {
        server = WatchServer.start();
        sso = SsoServer.start();
        // The apostrophe is escaped inside a single-quoted value, so the lenient JSON parse yields
        // a name with a plain apostrophe, which the name row must show verbatim.
        server.users.put("u1", JsonParser.parseString("{name:'Lily\\'s mum'}").getAsJsonObject());
        app = RuntimeEnvironment.getApplication();
        // The session user id u1 is the same id the watch server was seeded with above, and the
        // per-user preferences below live in the file user_u1.
        app.getSharedPreferences("app_default", 0).edit().putString("userid", "u1").putString("userkey", "k1").commit();
        // Country 86 and username 138 are what the account rows later show as 0086138.
        // display_username is what the name row shows for auth type 1, and icon_url is what the
        // screen sends to the server when a user-info event arrives.
        app.getSharedPreferences("user_u1", 0).edit().putString("login_country", "86").putString("login_username", "138")
                .putString("display_username", "Mum").putString("icon_url", "https://img.example/u1.png").commit();
    }

    /**
     * Writes the per-account settings first, because the activity reads them while it is set up.
     * setup drives the new activity through create, start and resume, so a second call within one
     * test replaces the screen completely.
     */
    private void open(int authType, boolean bound, String terminals) {
        app.getSharedPreferences("user_u1", 0).edit().putInt("auth_type", authType).putBoolean("bind_phone", bound)
                .putString("terminals", terminals).commit();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The name arrives asynchronously from the watch server, so waiting for a non-empty name
        // row makes sure the load has landed before any assertion reads the rows.
        Await.until(() -> !text(R.id.profile_me).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the click started, or null when the click starts nothing, as in the case
     * where a dialog appears instead.
     */
    private Intent clickPhoneRow() {
        activity.findViewById(R.id.profile_phone_num).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsBothTabsAndThePhoneAccountUser() {
        // Auth type 0 without a binding is the phone-number account case.
        open(0, false, "");
        TabLayout tabs = activity.findViewById(R.id.home_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("我的", tabs.getTabAt(0).getText());
        assertEquals("商城", tabs.getTabAt(1).getText());
        assertNotNull(tabs.getTabAt(1).getIcon());
        // For auth type 0 the name comes from the server, not from display_username.
        assertEquals("Lily's mum", text(R.id.profile_me));
        assertEquals("手机号账号", text(R.id.profile_login_account));
        assertEquals("0086138", text(R.id.profile_num_needtochange));
        // Both the phone row and the welfare entry are hidden here; welfare only appears after the
        // show_welfare flag is set and a new activity is built.
        assertEquals(View.GONE, activity.findViewById(R.id.profile_phone_num).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.profile_welfare).getVisibility());
        // Tapping the avatar starts a screen carrying the loaded user info as the serializable
        // extra userinfo.
        activity.findViewById(R.id.profile_image_rel).performClick();
        assertEquals("Lily's mum", ((com.obdevex.kids.network.response.GetUserInfoResult)
                shadowOf(activity).getNextStartedActivity().getSerializableExtra("userinfo")).name);

        // The flag is read when the activity is created, so a fresh activity is built instead of
        // reusing the current one.
        app.getSharedPreferences("app_default", 0).edit().putBoolean("show_welfare", true).commit();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_welfare).getVisibility());
        activity.findViewById(R.id.profile_welfare).performClick();
        assertEquals(WelfareActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneRowFollowsTheBindingState() {
        // Auth type 1 shows display_username. Because the account is bound, the phone row opens
        // the second binding screen, passing the number 0086138 as phonenum.
        open(1, true, "");
        assertEquals("Mum", text(R.id.profile_me));
        assertEquals("已绑定", text(R.id.profile_phone_num_needtochange));
        Intent bound = clickPhoneRow();
        assertEquals(BindPhone2Activity_.class.getName(), bound.getComponent().getClassName());
        assertEquals("0086138", bound.getStringExtra("phonenum"));

        // Unbound with an empty terminals string opens the first binding screen.
        open(1, false, "");
        assertEquals("未绑定", text(R.id.profile_phone_num_needtochange));
        assertEquals(BindPhoneActivity_.class.getName(), clickPhoneRow().getComponent().getClassName());

        // Unbound but with a non-empty terminals string, the click starts no screen and shows a
        // dialog instead.
        open(1, false, "w1");
        assertNull(clickPhoneRow());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatBindEventRebindsTheRowAndCloseFinishes() {
        open(1, false, "w1");
        // The username changes before the event is posted, so the row reading 0086139 afterwards
        // shows that the handler rereads preferences instead of keeping the old value.
        app.getSharedPreferences("user_u1", 0).edit().putString("login_username", "139").commit();
        EventBus.getDefault().post(Event.WX_BIND_SUCCESS);
        assertEquals("已绑定", text(R.id.profile_phone_num_needtochange));
        assertEquals("0086139", text(R.id.profile_num_needtochange));

        // An empty user-info event makes the screen send the stored icon_url to the watch server
        // as iconurl. The wait covers that network round trip.
        EventBus.getDefault().post(new com.obdevex.kids.network.response.GetUserInfoResult());
        Await.until(() -> server.users.get("u1").has("iconurl"));
        assertEquals("https://img.example/u1.png", server.users.get("u1").get("iconurl").getAsString());

        // The event name is used as it stands; receiving it finishes the activity.
        EventBus.getDefault().post(Event.HOME_ACT_ClOS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeTabsSwitchPagesAndTitlesDecideTheBackButton() {
        open(0, false, "");
        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(1);
        StoreFragment store = (StoreFragment) activity.getSupportFragmentManager().getFragments().get(1);
        com.tencent.smtt.sdk.WebView jd = activity.findViewById(R.id.webView_jd);
        activity.findViewById(R.id.title_jd).performClick();
        assertEquals(View.VISIBLE, jd.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_hybrid).getVisibility());
        assertTrue(activity.findViewById(R.id.title_jd).isSelected());

        // The wrapper's getView returns the platform WebView, whose shadow exposes the chrome
        // client the store installed.
        android.webkit.WebView inner = (android.webkit.WebView) jd.getView();
        // A progress of 40, still short of complete, keeps the progress bar visible.
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // Receiving a page title leaves the middle title at its fixed text, shows the back icon
        // and hides the tab title. Pressing back restores both.
        shadowOf(inner).getWebChromeClient().onReceivedTitle(inner, "Phone case");
        assertEquals("特供", text(R.id.title_middle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_jd).getVisibility());
        activity.findViewById(R.id.icon_back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.icon_back).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_jd).getVisibility());

        // Each store title shows its own view and hides the other views.
        activity.findViewById(R.id.title_pdd).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webView_pt).getVisibility());
        assertEquals(View.GONE, jd.getVisibility());
        activity.findViewById(R.id.title_youxuan).performClick();
        YouzanBrowser youzan = activity.findViewById(R.id.view_hybrid);
        assertEquals(View.VISIBLE, youzan.getVisibility());
        // While the hybrid view is showing, the fragment returns false, so the back press is left
        // to the activity.
        assertFalse(store.onBackPressed());

        // The token is set asynchronously once the sign-in server answers. Its access token is the
        // one that server issued for u1, and its cookie key combines a fixed prefix with the user
        // id.
        Await.until(() -> youzan.token != null);
        assertEquals(sso.tokens.get("u1"), youzan.token.accessToken);
        assertEquals("open_cookie_u1", youzan.token.cookieKey);
    }

    @Test
    public void shopSignInWithoutAUserIdShowsTheFailureToast() {
        // Removing userid makes the shop sign-in fail, so the failure toast appears and the hybrid
        // view gets no token.
        app.getSharedPreferences("app_default", 0).edit().remove("userid").commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        Await.until(() -> ShadowToast.showedToast("登录失败,请稍后重试"));
        assertTrue(ShadowToast.showedToast("登录失败,请稍后重试"));
        assertNull(((YouzanBrowser) activity.findViewById(R.id.view_hybrid)).token);

        // a failure that arrives once the screen is closed shows nothing
        StoreFragment store = (StoreFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // The activity is destroyed before the failure is delivered, so the count taken next is
        // the baseline for this late case.
        controller.pause().stop().destroy();
        int shown = ShadowToast.shownToastCount();
        // Calling run directly does the sign-in on the test thread. Its result is posted to the
        // fragment's handler, and idling the main looper delivers it; the toast count must stay
        // the same.
        new StoreFragment.LoginThread(store.handler).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
