/*
 * Base of the screens that set their own layout: an AppCompat activity in the app's theme.
 */
package com.obdevex.kids.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdevex.kids.R;

public class ThemedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }
}
