/*
 * Implemented by the Click* views and ClickBean: sets up click debouncing from a context and the
 * layout's attributes, which may be null for a view made in code.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.util.AttributeSet;

public interface ClickImp {
    void init(Context context, AttributeSet attributeSet);
}
