/*
 * Stand-in for the ad SDK (not rebuilt): the image manager; it records the context it is asked with, and its loader each load, for the image network that is not here.
 */
package com.welnonia.ad;

import android.content.Context;

public class ImageManager {
    private static final ImageManager instance = new ImageManager();
    private final Loader loader = new Loader();
    public static Context lastContext;

    public static class Loader {
        public String lastUrl;
        public ImageResponseListener lastListener;

        public void load(String url, ImageResponseListener listener) {
            lastUrl = url;
            lastListener = listener;
        }
    }

    public static ImageManager get(Context context) {
        lastContext = context;
        return instance;
    }

    public Loader getLoader() {
        return loader;
    }
}
