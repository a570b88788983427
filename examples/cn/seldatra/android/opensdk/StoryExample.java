/*
 * Example of the story SDK under Robolectric, as a host app uses it (StoryHost in the tests: the
 * SDK set up with the application and the two callbacks, against the story-server stand-in): a
 * member signs in through doGetUserInfo, opens a paid serial, plays, taps a locked chapter, pushes
 * it to the watch and tries to buy; then a VIP opens a free story, plays and pauses.
 */
package cn.seldatra.android.opensdk;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import cn.seldatra.android.opensdk.lib.IDYConfig;
import cn.seldatra.android.opensdk.lib.play.IDYAudioPlayerService;
import cn.seldatra.android.opensdk.lib.story.StoryDetailActivity;
import cn.seldatra.android.opensdk.lib.story.StoryHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryExample {
    private static final int[] BARS = {R.id.story_detail_authrorized_frame, R.id.story_detail_unauthrorized_frame,
            R.id.unauthrorized_single_cl, R.id.unauthrorized_chapters_cl, R.id.unauthrorized_chapters_no_push_cl};

    private static void print(StoryDetailActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.story_detail_tab);
        StringBuilder bars = new StringBuilder();
        for (int id : BARS) {
            if (activity.findViewById(id).isShown()) {
                bars.append(activity.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        TextView price = activity.findViewById(R.id.story_detail_audio_price);
        System.out.println("  " + ((TextView) activity.findViewById(R.id.story_detail_audio_name)).getText() + " | "
                + (price.getVisibility() == View.VISIBLE ? price.getText() : "no price") + " | tabs " + tabs.getTabAt(0).getText()
                + ", " + tabs.getTabAt(1).getText() + " | bars " + bars);
    }

    private static void printStarted(String what, Intent started) {
        System.out.println("  " + what + " -> " + (started == null ? "nothing opened" : started.getComponent().getShortClassName())
                + ", player " + IDYAudioPlayerService.status + " " + IDYAudioPlayerService.playItem.chapter_name);
    }

    @Test
    public void run() throws Exception {
        StoryHost host = new StoryHost();
        host.signIn("member-token");
        System.out.println("signed in: " + IDYConfig.userInfoBean.data.nickname + ", vip " + IDYConfig.userInfoBean.data.is_vip());
        StoryDetailActivity serial = host.open("1002");
        print(serial);
        serial.findViewById(R.id.unauthrorized_chapters_play).performClick();
        printStarted("play", host.run());
        // the chapter list's row tap
        serial.onListFragmentInteraction(IDYAudioPlayerService.playlist.get(1), 1);
        printStarted("locked chapter Night two", host.run());
        serial.findViewById(R.id.unauthrorized_chapters_push).performClick();
        serial.findViewById(R.id.unauthrorized_chapters_buy).performClick();
        printStarted("push, then buy", host.run());
        System.out.println("  host heard: " + host.calls);

        host.calls.clear();
        host.signIn("vip-token");
        StoryDetailActivity free = host.open("");
        print(free);
        free.findViewById(R.id.listen_detail_play_btn).performClick();
        printStarted("head button", host.run());
        free.findViewById(R.id.listen_detail_play_btn).performClick();
        printStarted("head button again", host.run());
        free.findViewById(R.id.authrorized_play).performClick();
        printStarted("play button (continues)", host.run());
    }
}
