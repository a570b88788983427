/*
 * Robolectric tests of the story detail screen, served by the StoryServer that StoryHost starts.
 * They check what a member, a VIP and a guest see, and where the push and buy buttons, the head
 * play button and the chapter rows lead. Tests share static SDK fields; StoryHost resets the user,
 * play item and status, and tests that change a flag restore it in finally. Each test signs in
 * before opening, because open waits for fragments only when a non-guest user is loaded.
 */
package cn.seldatra.android.opensdk.lib.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatra.android.opensdk.R;
import cn.seldatra.android.opensdk.lib.IDYConfig;
import cn.seldatra.android.opensdk.lib.broadcast.BroadCaseManager;
import cn.seldatra.android.opensdk.lib.broadcast.IDYUpdateUserInfoReceiver;
import cn.seldatra.android.opensdk.lib.payVip.PayVipListActivity;
import cn.seldatra.android.opensdk.lib.play.IDYAudioPlayerService;
import cn.seldatra.android.opensdk.lib.pushAudio.IDYPushConfig;

import com.obdevex.kids.Await;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailActivityTest {
    private StoryHost host;
    private StoryDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test starts a server, resets player state and inits the SDK again, so
        // one test's playback cannot leak into the next.
        host = new StoryHost();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void paidSerialForAMember() {
        host.signIn("member-token");
        activity = host.open("1002");
        assertEquals("Sea Journey", text(R.id.story_detail_audio_name));
        assertEquals("价格:25.00 元", text(R.id.story_detail_audio_price));
        TabLayout tabs = activity.findViewById(R.id.story_detail_tab);
        // Tab 1 holds the chapter count of the opened story.
        assertEquals("共4集", tabs.getTabAt(1).getText());
        // A member without this serial gets the unauthorized frame with the multi-chapter bar that
        // has push; the no-push and single-chapter bars stay hidden.
        assertEquals(View.VISIBLE, visibility(R.id.story_detail_unauthrorized_frame));
        assertEquals(View.GONE, visibility(R.id.story_detail_authrorized_frame));
        assertEquals(View.VISIBLE, visibility(R.id.unauthrorized_chapters_cl));
        assertEquals(View.GONE, visibility(R.id.unauthrorized_chapters_no_push_cl));
        assertEquals(View.GONE, visibility(R.id.unauthrorized_single_cl));

        activity.findViewById(R.id.unauthrorized_chapters_push).performClick();
        // Push hands the story to the host as JSON through idyPushAudioToDevice, which is recorded
        // as the first call.
        assertTrue(host.calls.get(0).contains("\"audio_name\":\"Sea Journey\""));
        activity.findViewById(R.id.unauthrorized_chapters_buy).performClick();
        // Buy asks the host for a token and then opens the VIP list, so the calls are the push
        // JSON followed by "token".
        assertEquals(Arrays.asList(host.calls.get(0), "token"), host.calls);
        assertEquals(PayVipListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeStoryForAVipAndItsHeadButtonPlaysAndPauses() {
        host.signIn("vip-token");
        // An empty audio id still loads a story, here one with three chapters, and the VIP sees it
        // unlocked.
        activity = host.open("");
        assertEquals("The Little Prince", text(R.id.story_detail_audio_name));
        assertEquals(View.GONE, visibility(R.id.story_detail_audio_price));
        assertEquals(View.VISIBLE, visibility(R.id.story_detail_authrorized_frame));
        assertEquals("共3集", ((TabLayout) activity.findViewById(R.id.story_detail_tab)).getTabAt(1).getText());

        ImageView head = activity.findViewById(R.id.listen_detail_play_btn);
        // Tapping the head only sends the player service a command; run builds the service for it
        // and returns the control screen the SDK started.
        head.performClick();
        Intent control = host.run();
        assertEquals(StoryPlayControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(IDYAudioPlayerService.Status.PLAY, IDYAudioPlayerService.status);
        assertEquals(88261, IDYAudioPlayerService.playId);
        // The head image follows the player status, showing ic_detail_playing while playing and
        // ic_detail_pause after the second tap.
        assertEquals(R.drawable.ic_detail_playing, shadowOf(head.getDrawable()).getCreatedFromResId());

        head.performClick();
        host.run();
        assertEquals(IDYAudioPlayerService.Status.PAUSE, IDYAudioPlayerService.status);
        assertEquals(R.drawable.ic_detail_pause, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockedChapterOpensTheVipList() {
        host.signIn("member-token");
        activity = host.open("1002");
        ((TabLayout) activity.findViewById(R.id.story_detail_tab)).getTabAt(1).select();
        // Selecting the tab only posts the fragment switch, so the main looper is idled before the
        // fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        StoryDetailChaptersListFragment chapters = (StoryDetailChaptersListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = (RecyclerView) chapters.getView();
        // The list is not laid out in a window here, so it is measured and laid out by hand to
        // create its view holders; without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Row 1 is a locked chapter and opens the VIP list when tapped, while the open row 0
        // starts playback.
        assertEquals("Night two（未解锁）", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(PayVipListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(StoryPlayControlActivity.class.getName(), host.run().getComponent().getClassName());
        assertEquals(10021, IDYAudioPlayerService.playId);
    }

    /**
     * The assert after the wait makes the test fail on visibility if the wait ends with the view
     * still hidden.
     */
    private void waitUntilVisible(int id) {
        Await.until(() -> visibility(id) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(id));
    }

    @Test
    public void userInfoBroadcastsRefetchTheStoryOrTheUser() {
        host.signIn("member-token");
        // a single chapter gets the single-buy bar from the first build; the refetch hides push
        activity = host.open("1001");
        assertEquals(View.VISIBLE, visibility(R.id.unauthrorized_single_cl));
        assertEquals(View.VISIBLE, visibility(R.id.unauthrorized_single_push));
        // The flag is static, so it is switched off only inside try and switched back on in
        // finally, keeping it from leaking into later tests.
        IDYPushConfig.IS_SHOW_PUSH_BUTTON = false;
        try {
            // Command 101 reaches the screen's receiver through BroadCaseManager. The wait polls
            // because the refetch is not finished when the send returns.
            BroadCaseManager.sendBroadcast(new Intent(IDYUpdateUserInfoReceiver.ACTION).putExtra("userinfo_commad", 101));
            Await.until(() -> visibility(R.id.unauthrorized_single_push) == View.GONE);
            assertEquals(View.GONE, visibility(R.id.unauthrorized_single_push));
            assertEquals(View.VISIBLE, visibility(R.id.unauthrorized_single_cl));

            // 102: the SDK fetches the user for the current token, whose update refetches the story
            IDYConfig.accessToken = "vip-token";
            BroadCaseManager.sendBroadcast(new Intent(IDYUpdateUserInfoReceiver.ACTION).putExtra("userinfo_commad", 102));
            // Now the VIP's view: the authorized frame, the price hidden, and the price tag
            // showing the VIP flag.
            waitUntilVisible(R.id.story_detail_authrorized_frame);
            assertEquals(View.GONE, visibility(R.id.story_detail_audio_price));
            assertEquals(R.drawable.ic_vip_flag, shadowOf(((ImageView) activity.findViewById(R.id.story_detail_audio_price_tag))
                    .getDrawable()).getCreatedFromResId());
        } finally {
            IDYPushConfig.IS_SHOW_PUSH_BUTTON = true;
        }
    }

    @Test
    public void guestIsRoutedToSignIn() {
        host.signIn("guest-token");
        activity = host.open("1001");
        // A guest gets no story fetch; the screen only asks the host for a token, and that is the
        // only call.
        assertEquals(Arrays.asList("token"), host.calls);
        // With the account check on, opening as a guest starts LoginActivity. It is read from the
        // application, where open has already taken the detail screen's own start.
        IDYConfig.useSeldatraAccountValidate = true;
        try {
            host.open("1001");
            assertEquals(LoginActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            IDYConfig.useSeldatraAccountValidate = false;
        }
    }
}
