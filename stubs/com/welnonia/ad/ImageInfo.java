/*
 * Stand-in for the ad SDK (not rebuilt): an image of a material.
 */
package com.welnonia.ad;

public class ImageInfo {
    private final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
