/*
 * AppCompatImageView that debounces clicks through a ClickBean. Both click entry points check the
 * same bean, so a programmatic click counts toward the interval too.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.brinobex.product.R;

public class ClickImageView extends AppCompatImageView implements ClickImp {
    private ClickBean mClickBean = null;

    public ClickImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each constructor calls this, so the bean always exists before a click arrives; it reads the
     * ClickImageView styleable when attributes are given.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        mClickBean = null;
        if (attrs != null) {
            mClickBean = new ClickBean(this, context, attrs, R.styleable.ClickImageView);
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
     * When throttled, the click listener is not called, yet true is returned as if the click was
     * handled.
     */
    @Override
    public boolean performClick() {
        if (mClickBean.clickBack()) {
            return super.performClick();
        }
        return true;
    }
}
