/*
 * Stand-in for the ad SDK (not rebuilt): a video preload job.
 */
package com.welnonia.ad;

public class PreloadTask {
    public String videoUrl;
}
