/*
 * Stand-in for the story SDK's VIP purchase (a billing service, not rebuilt): a screen with a buy
 * button whose order the payment stand-in answers as unpaid.
 */
package cn.seldatra.android.opensdk.lib.payVip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.seldatra.android.opensdk.R;

import payment.PaymentService;

public class PayVipListActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayVipListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Button buy = new Button(this);
        buy.setText(R.string.idy_buy_vip);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean paid = PaymentService.pay(PaymentService.createOrder("vip", "", "", "vip-month"));
                buy.setText(paid ? R.string.idy_vip_paid : R.string.idy_vip_unpaid);
            }
        });
        setContentView(buy);
    }
}
