/*
 * Plain View with the same click debouncing as the other Click* widgets. A ClickBean decides
 * whether each performClick or callOnClick may reach the listener.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.brinobex.product.R;

public class ClickView extends View implements ClickImp {

    private ClickBean mClickBean = null;

    public ClickView(Context context) {
        super(context);
        init(context, null);
    }

    public ClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Creates a fresh ClickBean, which also resets the click timestamp; the ClickView styleable is
     * read only when attrs is present.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        mClickBean = null;
        if (attrs != null) {
            mClickBean = new ClickBean(this, context, attrs, R.styleable.ClickView);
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
     * Clicks within the interval bypass super and return true, so no listener runs for them.
     */
    @Override
    public boolean performClick() {
        if (mClickBean.clickBack()) {
            return super.performClick();
        }
        return true;
    }
}
