/*
 * Short prompts to the user.
 */
package com.obdevex.kids.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the text as a long toast; no handle is kept, so it cannot be cancelled early.
 */
public class PromptUtil {

    public static void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
