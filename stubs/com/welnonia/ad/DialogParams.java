/*
 * Stand-in for the ad SDK (not rebuilt): the dialog's parameters: the click listener for its buttons.
 */
package com.welnonia.ad;

public class DialogParams {
    public ClickListener clickListener;

    public interface ClickListener {
        void onNegativeClick(DialogAdapter.Handle handle);

        void onPositiveClick(DialogAdapter.Handle handle);

        void onCancelClick(DialogAdapter.Handle handle);
    }
}
