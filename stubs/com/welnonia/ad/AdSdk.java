/*
 * Stand-in for the ad SDK (not rebuilt): the SDK entry: its context, requester and per-slot settings.
 */
package com.welnonia.ad;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdSdk {
    public static Context context;
    private static final AdRequester requester = new AdRequester();
    private static final Settings settings = new Settings();

    public static class Settings {
        public final Set<String> cacheSlots = new HashSet<>();
        public final Set<String> preloadSlots = new HashSet<>();

        public boolean isCacheEnabled(String slotId) {
            return cacheSlots.contains(slotId);
        }

        public boolean isPreloadEnabled(String slotId) {
            return preloadSlots.contains(slotId);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static AdRequester getAdRequester() {
        return requester;
    }

    public static Settings getSettings() {
        return settings;
    }
}
