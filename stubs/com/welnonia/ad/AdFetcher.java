/*
 * Stand-in for the ad SDK (not rebuilt): the fetcher that owns the context feed ads are made in.
 */
package com.welnonia.ad;

import android.content.Context;

public class AdFetcher {
    private final Context context;

    public AdFetcher(Context context) {
        this.context = context;
    }

    public static Context getContext(AdFetcher fetcher) {
        return fetcher.context;
    }
}
