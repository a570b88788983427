/*
 * A screen that shows its title (the manifest's label) and the extras it was handed.
 */
package com.obdevex.kids.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.Gson;

public class PlainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder builder = new StringBuilder();
        // Started without extras, the screen shows empty text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // One line per key in keySet order; strings appear as they are, anything else as
                // Gson JSON, e.g. int 3 gives 3 and a null value gives null.
                builder.append(key).append(": ").append(value instanceof String ? value : new Gson().toJson(value)).append('\n');
            }
        }
        text.setText(builder);
        setContentView(text);
    }
}
