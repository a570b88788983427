/*
 * A tab of the home screen: its icon and label.
 */
package com.obdevex.kids.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract int getTabImageId();

    public abstract int getTabTextId();
}
