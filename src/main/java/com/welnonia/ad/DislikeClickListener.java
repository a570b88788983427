/*
 * Opens the dislike dialog of a DislikeView on click. The dislike object is looked up at click
 * time, and the click does nothing while there is none.
 */
package com.welnonia.ad;

import android.view.View;

public class DislikeClickListener implements View.OnClickListener {

    public final DislikeView dislikeView;

    public DislikeClickListener(DislikeView dislikeView) {
        this.dislikeView = dislikeView;
    }

    @Override
    public void onClick(View view) {
        if (DislikeView.getDislike(this.dislikeView) != null) {
            DislikeView.getDislike(this.dislikeView).showDislikeDialog();
        }
    }
}
