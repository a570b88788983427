/*
 * Sets a view to GONE when its animation ends, then resets its alpha to fully opaque at once.
 * That way the view appears normally when it is made visible again.
 */
package com.welnonia.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ViewFadeListener extends AnimatorListenerAdapter {

    public final View view;

    public ViewFadeListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewUtils.setVisibility(this.view, View.GONE);
        ObjectAnimator.ofFloat(this.view, "alpha", 0.0f, 1.0f).setDuration(0L).start();
    }
}
