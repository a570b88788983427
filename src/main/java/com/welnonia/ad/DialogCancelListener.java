/*
 * Forwards a dialog's cancel event, with the same DialogInterface, to the cancel listener stored
 * in DialogOptions. The listener is read at cancel time, and nothing happens when none is set.
 */
package com.welnonia.ad;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogManager manager;
    public final DialogOptions options;

    public DialogCancelListener(DialogManager manager, DialogOptions options) {
        this.manager = manager;
        this.options = options;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.options.cancelListener != null) {
            this.options.cancelListener.onCancel(dialogInterface);
        }
    }
}
