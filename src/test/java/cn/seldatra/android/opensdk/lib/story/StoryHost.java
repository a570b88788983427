package cn.seldatra.android.opensdk.lib.story;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.seldatra.android.opensdk.lib.IDYConfig;
import cn.seldatra.android.opensdk.lib.IDYPushAudioToDevice;
import cn.seldatra.android.opensdk.lib.IDYTokenInterface;
import cn.seldatra.android.opensdk.lib.SeldatraSdk;
import cn.seldatra.android.opensdk.lib.UserInfoBean;
import cn.seldatra.android.opensdk.lib.play.IDYAudioPlayerService;

import com.obdevex.kids.Await;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import storyserver.StoryServer;

/**
 * The host app's part, as a host does it: sets the SDK up against the story-server stand-in,
 * records the SDK's calls, signs a user in; and, for Robolectric, runs what the SDK starts.
 */
public class StoryHost implements IDYTokenInterface, IDYPushAudioToDevice {
    public final List<String> calls = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();

    public StoryHost() throws Exception {
        IDYConfig.serverUrl = StoryServer.start().url();
        IDYConfig.userInfoBean = new UserInfoBean();
        IDYAudioPlayerService.playItem = new cn.seldatra.android.opensdk.lib.audioinfo.AudioInfoBean.DataBean.ChaptersBean();
        IDYAudioPlayerService.status = IDYAudioPlayerService.Status.STOP;
        SeldatraSdk.init(app, this, this);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    @Override
    public void idyNeedAccessToken() {
        calls.add("token");
    }

    @Override
    public void idyPushAudioToDevice(String json) {
        calls.add(json);
    }

    /**
     * Signs in and waits for this user's data (a new answer, not the previous user's).
     */
    public void signIn(String token) {
        UserInfoBean before = IDYConfig.userInfoBean;
        SeldatraSdk.setAccessToken(token);
        Await.until(() -> IDYConfig.userInfoBean != before && IDYConfig.userInfoBean.data != null);
    }

    /**
     * Opens the detail screen as StoryDetailActivity.start asks, and waits for the story if the
     * user is one it is fetched for.
     */
    public StoryDetailActivity open(String audioId) {
        StoryDetailActivity.Companion.start(app, "homepage", audioId, "Story");
        StoryDetailActivity activity = Robolectric.buildActivity(StoryDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        if (IDYConfig.userInfoBean.data != null && !IDYConfig.userInfoBean.data.is_guest()) {
            Await.until(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        }
        return activity;
    }

    /**
     * Runs the player service for each command the SDK sent it; returns the next activity started.
     */
    public Intent run() {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(IDYAudioPlayerService.class, service).create().startCommand(0, 1);
        }
        Await.idle(100);
        return shadowOf(app).getNextStartedActivity();
    }
}
