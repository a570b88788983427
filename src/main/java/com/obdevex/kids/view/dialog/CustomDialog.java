/*
 * The app's message dialog: a title, a text and a button, built with CustomDialog.Builder.
 */
package com.obdevex.kids.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setText(String text) {
            dialog.setMessage(text);
            return this;
        }

        /**
         * With no listener the button just closes the dialog.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(textId), listener);
            return this;
        }

        public CustomDialog build() {
            return dialog;
        }
    }
}
