/*
 * Stand-in for the ad SDK (not rebuilt): keeps the keys of feed ads still pending and wraps ads for the public listener.
 */
package com.welnonia.ad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedAdStore {
    private static final Set<String> pendingKeys = new HashSet<>();

    public static Set<String> getPendingKeys() {
        return pendingKeys;
    }

    public static List<FeedAd> wrap(List<FeedAd> ads, String source, String posId) {
        return new ArrayList<>(ads);
    }
}
