/*
 * Hand-written in the form AndroidAnnotations generates for the @EBean FencingViewDelegateImp: a
 * new bean for each caller, with the caller's context as its root context.
 */
package com.obdevex.kids.ui.fencing;

import android.content.Context;

public final class FencingViewDelegateImp_ extends FencingViewDelegateImp {

    private FencingViewDelegateImp_(Context context) {
        this.context = context;
    }

    public static FencingViewDelegateImp_ getInstance_(Context context) {
        return new FencingViewDelegateImp_(context);
    }
}
