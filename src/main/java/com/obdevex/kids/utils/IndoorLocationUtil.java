/*
 * The indoor address of a track point: the building and floor the server reports for a fix inside
 * a known building, or "" when the point has none.
 */
package com.obdevex.kids.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.LocusResult;

public class IndoorLocationUtil {

    public static String getIndoorLocation(Context context, LocusResult.Data data) {
        return TextUtils.isEmpty(data.indoor) ? "" : context.getString(R.string.indoor_location, data.indoor);
    }
}
