/*
 * Stand-in for the ad SDK (not rebuilt): one ad's material as the ad network sends it.
 */
package com.welnonia.ad;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {
    public String adId;
    public boolean valid;
    public int type;
    public Video video;
    public String extra;
    public List<ImageInfo> images = new ArrayList<>();
    public boolean viewTracking;

    public static class Video {
        public String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public boolean isValid() {
        return valid;
    }

    public int getType() {
        return type;
    }

    public Video getVideo() {
        return video;
    }

    public String getExtra() {
        return extra;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public boolean needsViewTracking() {
        return viewTracking;
    }
}
