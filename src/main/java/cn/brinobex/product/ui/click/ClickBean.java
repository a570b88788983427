/*
 * Click debouncing shared by the Click* views: a click is accepted only when at least
 * clickIntervalTime milliseconds have passed since the last accepted one. The interval starts from
 * ClickConfig and an XML attribute may override it.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;
import android.view.View;

import cn.brinobex.product.R;

/**
 * 点击防手抖
 */
public class ClickBean implements ClickImp {
    private Context context;
    private AttributeSet attributeSet;
    private View view;
    private int[] attrs = null;

    private long lastClickTime = Long.MIN_VALUE;
    private int clickIntervalTime = 0;//点击间隔

    public ClickBean(View view, Context context) {
        this.view = view;
        this.context = context;
        // reset must run before init so that a missing XML attribute falls back to the configured
        // interval.
        reset();
    }

    public ClickBean(View view, Context context, AttributeSet attributeSet, @StyleableRes int[] attrs) {
        this.view = view;
        this.context = context;
        this.attributeSet = attributeSet;
        this.attrs = attrs;
        reset();
        init(context, attributeSet);
    }

    private void reset() {
        lastClickTime = Long.MIN_VALUE;
        clickIntervalTime = ClickConfig.getInstance().getClickIntervalTime();
    }

    @Override
    public void init(Context context, AttributeSet attributeSet) {
        if (context == null || attributeSet == null) {
            return;
        }
        if (attributeSet == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet, attrs);
        if (typedArray != null) {
            // Keeps the configured interval when the layout does not set click_interval_time.
            clickIntervalTime = typedArray.getInteger(R.styleable.ClickTextView_click_interval_time, clickIntervalTime);
            typedArray.recycle();
        }
    }

    /**
     * Returns whether this click may go through. An interval of 0 or less turns throttling off.
     */
    public boolean clickBack() {
        if (clickIntervalTime <= 0) {
            return true;
        }
        boolean result = false;
        long now = System.currentTimeMillis();
        // The MIN_VALUE sentinel lets the first click through. Rejected clicks leave lastClickTime
        // alone, so with an interval of 500 and a click accepted at 1000, a click at 1300 is
        // dropped and one at 1500 is accepted.
        if (lastClickTime == Long.MIN_VALUE
                || Math.abs(now - lastClickTime) >= clickIntervalTime) {
            lastClickTime = now;
            result = true;
        }
        return result;
    }
}
