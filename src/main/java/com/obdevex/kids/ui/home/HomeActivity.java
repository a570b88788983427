/*
 * The app's start screen (the launcher): the profile and store tabs. A back press goes to the shown
 * tab first.
 */
package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;

public class HomeActivity extends BaseActivity {
    private final HomeViewDelegate viewDelegate = new HomeViewDelegateImp(this);
    private final HomeModel model = new HomeModelImp();

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public void onBackPressed() {
        if (!viewDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
