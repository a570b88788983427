/*
 * AppCompatButton whose clicks pass through a ClickBean, so repeated taps within the click
 * interval are dropped before any listener runs.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.brinobex.product.R;

public class ClickButton extends AppCompatButton implements ClickImp {

    private ClickBean mClickBean = null;

    public ClickButton(Context context) {
        super(context);
        init(context, null);
    }

    public ClickButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The ClickButton styleable is read only when layout attributes exist; otherwise the interval
     * comes from ClickConfig alone.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        mClickBean = null;
        if (attrs != null) {
            mClickBean = new ClickBean(this, context, attrs, R.styleable.ClickButton);
        } else {
            mClickBean = new ClickBean(this, context);
        }
    }

    @Override
    public boolean callOnClick() {
        if (mClickBean.clickBack()) {
            return super.callOnClick();
        }
        return true;
    }

    /**
     * A throttled click skips super and still returns true, so callers see it as handled although
     * no listener ran.
     */
    @Override
    public boolean performClick() {
        if (mClickBean.clickBack()) {
            return super.performClick();
        }
        return true;
    }

}
