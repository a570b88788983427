/*
 * The pay popup at the bottom of a screen: the price and a button per payment method. A choice
 * closes the popup and goes to the listener.
 */
package com.obdevex.kids.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;

public class PayPopupWindow extends PopupWindow {
    private Listener listener;

    public interface Listener {
        void onAlipay();

        void onWxpay();
    }

    /**
     * Private so that instances come from create with popup_pay inflated. The true flag makes the
     * popup focusable, so it takes key events and outside touches; the white drawable gives it an
     * opaque background behind the layout.
     */
    private PayPopupWindow(View view) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        view.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the popup is gone before the chosen
                // payment flow starts. setListener must have been called before any tap, since
                // listener is used directly.
                dismiss();
                listener.onAlipay();
            }
        });
        view.findViewById(R.id.pay_wxpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWxpay();
            }
        });
    }

    public static PayPopupWindow create(Activity activity) {
        // Inflates with no parent, so popup_pay's root layout params are not applied; the
        // constructor's MATCH_PARENT width and WRAP_CONTENT height size the window instead.
        return new PayPopupWindow(LayoutInflater.from(activity).inflate(R.layout.popup_pay, null));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPrice(String price) {
        ((TextView) getContentView().findViewById(R.id.pay_price)).setText(price);
    }

    public void show(Activity activity) {
        // Anchors to the activity's decor view with BOTTOM gravity and zero offsets, so the popup
        // sits on the window's bottom edge across its full width.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
