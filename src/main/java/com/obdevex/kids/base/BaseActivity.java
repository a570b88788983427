/*
 * A screen made of a view delegate and a model, which subclasses supply. onCreate sets the
 * delegate's view as the content view, which is what runs afterViews in the screens' hand-written
 * AndroidAnnotations classes.
 */
package com.obdevex.kids.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract ViewDelegate getViewDelegate();

    public abstract Model getModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewDelegate().create(getLayoutInflater()));
    }
}
