/*
 * Hand-written in the form AndroidAnnotations generates for the @EBean AlarmModelImp: a new bean
 * for each caller's context.
 */
package com.obdevex.kids.ui.alarmlist;

import android.content.Context;

public final class AlarmModelImp_ extends AlarmModelImp {
    private Context context_;

    private AlarmModelImp_(Context context) {
        context_ = context;
    }

    public static AlarmModelImp_ getInstance_(Context context) {
        return new AlarmModelImp_(context);
    }
}
