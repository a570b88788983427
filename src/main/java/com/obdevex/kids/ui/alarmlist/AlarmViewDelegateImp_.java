/*
 * Hand-written in the form AndroidAnnotations generates for the @EBean AlarmViewDelegateImp: a
 * new bean for each caller, with the caller's context as its root context.
 */
package com.obdevex.kids.ui.alarmlist;

import android.content.Context;

public final class AlarmViewDelegateImp_ extends AlarmViewDelegateImp {

    private AlarmViewDelegateImp_(Context context) {
        this.context = context;
    }

    public static AlarmViewDelegateImp_ getInstance_(Context context) {
        return new AlarmViewDelegateImp_(context);
    }
}
