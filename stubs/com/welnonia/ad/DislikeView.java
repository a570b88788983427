/*
 * Stand-in for the ad SDK (not rebuilt): the dislike button of an ad, holding the dislike it opens.
 */
package com.welnonia.ad;

public class DislikeView {
    public Dislike dislike;

    public interface Dislike {
        void showDislikeDialog();
    }

    public static Dislike getDislike(DislikeView view) {
        return view.dislike;
    }
}
