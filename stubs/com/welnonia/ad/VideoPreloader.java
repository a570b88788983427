/*
 * Stand-in for the ad SDK (not rebuilt): the video preloader; records the tasks it is given.
 */
package com.welnonia.ad;

import java.util.ArrayList;
import java.util.List;

public class VideoPreloader {
    private static final VideoPreloader instance = new VideoPreloader();
    public final List<PreloadTask> tasks = new ArrayList<>();

    public static VideoPreloader getInstance() {
        return instance;
    }

    public void preload(PreloadTask task) {
        tasks.add(task);
    }
}
