/*
 * Stand-in for the ad SDK (not rebuilt): the dialog's options: the cancel listener.
 */
package com.welnonia.ad;

import android.content.DialogInterface;

public class DialogOptions {
    public DialogInterface.OnCancelListener cancelListener;
}
