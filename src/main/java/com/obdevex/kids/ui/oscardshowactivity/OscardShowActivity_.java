/*
 * Subclass the app actually starts. It copies the terminal and product extras from the intent into
 * the fields. Then, once the content view is set, it looks up every view, binds the download click
 * and calls afterViews. onCreate swaps in its own notifier so the registration in init_ goes to
 * it, and restores the previous one after super.onCreate. IntentBuilder_ builds the intent with
 * the two extras and starts the screen from a context, a fragment or a support fragment.
 */
package com.obdevex.kids.ui.oscardshowactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.OscardProductsResult;
import com.obdevex.kids.view.Title;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OscardShowActivity_
    extends OscardShowActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * These keys must match those read in injectExtras_ and written by IntentBuilder_.
     */
    public final static String TERMINAL_EXTRA = "terminal";

    public final static String PRODUCT_EXTRA = "product";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swapped notifier is current while init_ registers this class as a listener, so the
        // registration goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so views are bound and afterViews runs only
        // after the extras are injected.
        setContentView(R.layout.activity_oscard_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting a layout again rebinds the views and
        // runs afterViews again.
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

    public static OscardShowActivity_.IntentBuilder_ intent(Context context) {
        return new OscardShowActivity_.IntentBuilder_(context);
    }

    public static OscardShowActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new OscardShowActivity_.IntentBuilder_(fragment);
    }

    public static OscardShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OscardShowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cover_simpleDraweeView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cover_simpleDraweeView));
        name_tv = ((TextView) hasViews.internalFindViewById(R.id.name_tv));
        state_tv = ((TextView) hasViews.internalFindViewById(R.id.state_tv));
        download_count_tv = ((TextView) hasViews.internalFindViewById(R.id.download_count_tv));
        size_tv = ((TextView) hasViews.internalFindViewById(R.id.size_tv));
        recyclerview = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerview));
        download_btn = ((Button) hasViews.internalFindViewById(R.id.download_btn));
        activity_oscard_show_title = ((Title) hasViews.internalFindViewById(R.id.activity_oscard_show_title));
        cardnum_tv = ((TextView) hasViews.internalFindViewById(R.id.cardnum_tv));
        // The click binding is skipped when the layout has no download button.
        if (download_btn!= null) {
            download_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OscardShowActivity_.this.download();
                }

            }
            );
        }
        // Called last, after every view field is set.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras leave the fields null; the parent screen reads terminal and product
        // without checks.
        if (extras_!= null) {
            if (extras_.containsKey(TERMINAL_EXTRA)) {
                terminal = ((Terminal) extras_.getParcelable(TERMINAL_EXTRA));
            }
            if (extras_.containsKey(PRODUCT_EXTRA)) {
                product = ((OscardProductsResult.Product) extras_.getParcelable(PRODUCT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when the screen gets a new intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OscardShowActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OscardShowActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), OscardShowActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OscardShowActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in this order: support fragment (without options), platform
         * fragment, then an Activity context. Any other context gets a plain start, so no result
         * comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public OscardShowActivity_.IntentBuilder_ terminal(Terminal terminal) {
            return super.extra("terminal", terminal);
        }

        public OscardShowActivity_.IntentBuilder_ product(OscardProductsResult.Product product) {
            return super.extra("product", product);
        }

    }

}
