/*
 * AppCompatTextView that routes performClick and callOnClick through one ClickBean, so clicks
 * arriving within the configured interval never reach the listener.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.brinobex.product.R;

public class ClickTextView extends AppCompatTextView implements ClickImp {
    private ClickBean mClickBean = null;

    public ClickTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ClickTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Uses the ClickTextView styleable for the interval when inflated from XML, and the
     * ClickConfig default otherwise.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        mClickBean = null;
        if (attrs != null) {
            mClickBean = new ClickBean(this, context, attrs, R.styleable.ClickTextView);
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
     * A dropped click still returns true, so callers treat it as consumed.
     */
    @Override
    public boolean performClick() {
        if (mClickBean.clickBack()) {
            return super.performClick();
        }
        return true;
    }

}
