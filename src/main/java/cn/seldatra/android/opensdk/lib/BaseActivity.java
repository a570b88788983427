/*
 * The SDK's base screen: onCreate sets the layout from getLayoutId, then calls initPage with its
 * root view and getData, in that order.
 */
package cn.seldatra.android.opensdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initPage(View view);

    public abstract void getData();

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        initPage(view);
        getData();
    }
}
