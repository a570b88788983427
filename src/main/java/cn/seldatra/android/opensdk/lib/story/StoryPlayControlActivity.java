/*
 * The play control screen: the playing chapter's name and a play/pause button, through
 * IDYPlayerController; redrawn on each player broadcast.
 */
package cn.seldatra.android.opensdk.lib.story;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldatra.android.opensdk.R;
import cn.seldatra.android.opensdk.lib.broadcast.BroadCaseManager;
import cn.seldatra.android.opensdk.lib.play.IDYAudioPlayerService;
import cn.seldatra.android.opensdk.lib.play.IDYPlayBroadcastReceiver;
import cn.seldatra.android.opensdk.lib.play.IDYPlayerController;
import cn.seldatra.android.opensdk.lib.play.OnReceiverPlayCommondCallback;

public class StoryPlayControlActivity extends AppCompatActivity implements OnReceiverPlayCommondCallback {
    /**
     * Built with this activity as its callback; registered in onCreate and unregistered in
     * onDestroy, so updates arrive for the activity's whole life, even while it is stopped.
     */
    private final IDYPlayBroadcastReceiver receiver = new IDYPlayBroadcastReceiver(this);
    private TextView name;
    private Button playPause;

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
        // the application.
        context.startActivity(new Intent(context, StoryPlayControlActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new TextView(this);
        playPause = new Button(this);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decided by the status at tap time: PLAY pauses and marks the pause as the
                // user's; PAUSE or STOP asks to continue, which the service turns into a begin
                // when there is no player or the chapter changed.
                if (IDYAudioPlayerService.status == IDYAudioPlayerService.Status.PLAY) {
                    IDYPlayerController.setUserPauseAudio(true);
                    IDYPlayerController.pausePlay(StoryPlayControlActivity.this);
                } else {
                    IDYPlayerController.continuePlay(StoryPlayControlActivity.this);
                }
            }
        });
        layout.addView(name);
        layout.addView(playPause);
        setContentView(layout);
        // Registered after the views exist, since a broadcast immediately redraws name and
        // playPause.
        BroadCaseManager.registerReceiver(receiver, new IntentFilter(IDYPlayBroadcastReceiver.ACTION));
        // Draws once from the current static state, as no broadcast may come; onReceiveCommond
        // reads neither argument, so 0 and null are harmless.
        onReceiveCommond(0, null);
    }

    @Override
    public void onReceiveCommond(int command, Intent intent) {
        // The default playItem has a null chapter_name, which shows as empty text.
        name.setText(IDYAudioPlayerService.playItem.chapter_name);
        // The button says pause only while PLAY; both PAUSE and STOP show play.
        playPause.setText(IDYAudioPlayerService.status == IDYAudioPlayerService.Status.PLAY ? R.string.idy_pause : R.string.idy_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps LocalBroadcastManager from holding the receiver, and through it this
        // activity, after destruction.
        BroadCaseManager.unRegisterReceiver(receiver);
    }
}
