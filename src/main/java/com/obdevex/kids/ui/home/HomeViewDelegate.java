/*
 * The home screen's view: its tabs.
 */
package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.ViewDelegate;

public interface HomeViewDelegate extends ViewDelegate {
    /**
     * Lets the shown tab use a back press; true when it did.
     */
    boolean onBackPressed();
}
