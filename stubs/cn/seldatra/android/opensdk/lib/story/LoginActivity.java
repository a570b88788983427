/*
 * Stand-in for the story SDK's own sign-in (a sign-in service, not rebuilt): a plain screen saying
 * that signing in is not available here.
 */
package cn.seldatra.android.opensdk.lib.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.seldatra.android.opensdk.R;

public class LoginActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.idy_login_unavailable);
        setContentView(text);
    }
}
