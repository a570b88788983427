/*
 * Concrete subclass of FencingActivity that carries out the injection its annotations ask for and
 * offers an intent builder for launching it. onCreate swaps in its own view-change notifier, fills
 * viewDelegate, model and the extras, and registers itself. It then restores the previous notifier
 * after super.onCreate. Any setContentView call fires the notifier, and onViewChanged then runs
 * afterViews, so afterViews depends on a layout being set. Callers start the screen with
 * intent(...), add the terminal and fencing extras, and start it, optionally for a result.
 */
package com.obdevex.kids.ui.fencing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FencingActivity_ extends FencingActivity implements HasViews, OnViewChangedListener {

    public static final String TERMINAL_EXTRA = "terminal";
    public static final String FENCING_EXTRA = "fencing";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so viewDelegate, model and the extras are ready if a
        // content view set during it triggers afterViews. The previous notifier is restored
        // afterwards, so later registrations are not routed to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type shows up as a ClassCastException at the
        // caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Fills the two @Bean fields with instances of the implementation types named in their
        // annotations.
        viewDelegate = FencingViewDelegateImp_.getInstance_(this);
        model = FencingModelImp_.getInstance_(this);
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change notifies the listeners, so afterViews runs once for every
        // setContentView call.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FencingActivity_.IntentBuilder_ intent(Context context) {
        return new FencingActivity_.IntentBuilder_(context);
    }

    public static FencingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FencingActivity_.IntentBuilder_(fragment);
    }

    public static FencingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FencingActivity_.IntentBuilder_(fragment);
    }

    /**
     * Keys missing from the intent leave the field unchanged, so a launch without fencing keeps it
     * null and afterViews switches to add mode.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TERMINAL_EXTRA)) {
                terminal = ((Terminal) extras_.getParcelable(TERMINAL_EXTRA));
            }
            if (extras_.containsKey(FENCING_EXTRA)) {
                fencing = ((FencingListResult.Data) extras_.getParcelable(FENCING_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps terminal and fencing in step with a replaced intent.
        // afterViews is not run again, so views that are already bound keep the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    /**
     * Builds the launch intent; the two fragment fields record which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FencingActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FencingActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FencingActivity_.class);
            fragmentSupport_ = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment, activity context, then a
            // plain startActivity for a non-activity context, where requestCode is dropped and no
            // result comes back.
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

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FencingActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Stored under the same keys that injectExtras_ reads, so the launched screen receives
         * these values as terminal and fencing.
         */
        public FencingActivity_.IntentBuilder_ terminal(Terminal terminal) {
            return super.extra(TERMINAL_EXTRA, terminal);
        }

        public FencingActivity_.IntentBuilder_ fencing(FencingListResult.Data fencing) {
            return super.extra(FENCING_EXTRA, fencing);
        }

    }

}
