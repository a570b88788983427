/*
 * Stand-in for the story SDK's VIP purchase (a billing service, not rebuilt): a plain screen saying
 * that buying VIP membership is not available here.
 */
package cn.seldatra.android.opensdk.lib.payVip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.seldatra.android.opensdk.R;

public class PayVipListActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayVipListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.idy_pay_vip_unavailable);
        setContentView(text);
    }
}
