/*
 * Turns a ConfirmDialog's negative, positive and cancel events into calls on the click listener
 * held in DialogParams. Each call gets a new Handle bound to the adapter.
 */
package com.welnonia.ad;

public class DialogButtonCallback implements ConfirmDialog.Listener {

    public final DialogAdapter adapter;
    public final DialogParams params;

    public DialogButtonCallback(DialogAdapter adapter, DialogParams params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void onNegative() {
        // The listener is read at click time, and with none set the press is ignored; each press
        // gets its own Handle.
        if (this.params.clickListener != null) {
            this.params.clickListener.onNegativeClick(this.adapter.new Handle());
        }
    }

    @Override
    public void onPositive() {
        if (this.params.clickListener != null) {
            this.params.clickListener.onPositiveClick(this.adapter.new Handle());
        }
    }

    @Override
    public void onCancel() {
        if (this.params.clickListener != null) {
            this.params.clickListener.onCancelClick(this.adapter.new Handle());
        }
    }
}
