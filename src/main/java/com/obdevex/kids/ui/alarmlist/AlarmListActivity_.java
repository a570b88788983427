/*
 * Fills AlarmListActivity's injected fields and runs afterViews once the content view exists.
 * onCreate first installs its own notifier, then injects the view delegate, model and terminal
 * extra and registers itself, all before super.onCreate, so those fields are ready before the base
 * class uses them. Each setContentView then notifies that notifier, which calls onViewChanged and
 * so afterViews. IntentBuilder_ builds the Intent that starts this activity, with the terminal
 * stored under the same key it is read back from.
 */
package com.obdevex.kids.ui.alarmlist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.entities.Terminal;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListActivity_
    extends AlarmListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String TERMINAL_EXTRA = "terminal";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only for the length of onCreate and restored
        // afterwards, so the registration in init_ lands on this activity's own notifier rather
        // than an outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        viewDelegate = AlarmViewDelegateImp_.getInstance_(this);
        model = AlarmModelImp_.getInstance_(this);
        injectExtras_();
        // Registers on whichever notifier is current, which is why init_ must run after the swap
        // in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so afterViews runs after each such call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AlarmListActivity_.IntentBuilder_ intent(Context context) {
        return new AlarmListActivity_.IntentBuilder_(context);
    }

    public static AlarmListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AlarmListActivity_.IntentBuilder_(fragment);
    }

    public static AlarmListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AlarmListActivity_.IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras or no "terminal" key, terminal keeps its current value, which is null on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey(TERMINAL_EXTRA)) {
                terminal = ((Terminal) extras_.getParcelable(TERMINAL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Later model requests read the updated field, but the view delegate keeps the terminal it
        // was given in afterViews.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AlarmListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AlarmListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AlarmListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AlarmListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, so the result goes back
            // to the fragment that asked, then the calling Activity; a non-Activity context can
            // only start without a result, so requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AlarmListActivity_.IntentBuilder_ terminal(Terminal terminal) {
            // Stores the Terminal under "terminal", the key injectExtras_ reads back with
            // getParcelable.
            return ((AlarmListActivity_.IntentBuilder_) super.extra(TERMINAL_EXTRA, terminal));
        }

    }

}
