/*
 * A screen's view: BaseActivity asks it for its root view and sets that as the content view.
 */
package com.obdevex.kids.base;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewDelegate {
    View create(LayoutInflater inflater);
}
