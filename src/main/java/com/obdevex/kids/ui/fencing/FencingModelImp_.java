/*
 * Hand-written in the form AndroidAnnotations generates for the @EBean FencingModelImp: a new bean
 * for each caller's context.
 */
package com.obdevex.kids.ui.fencing;

import android.content.Context;

public final class FencingModelImp_ extends FencingModelImp {
    private Context context_;

    private FencingModelImp_(Context context) {
        context_ = context;
    }

    public static FencingModelImp_ getInstance_(Context context) {
        return new FencingModelImp_(context);
    }
}
