/*
 * Stand-in for the ad SDK (not rebuilt): the reward-video cache; records saved files and finished downloads.
 */
package com.welnonia.ad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoCache {
    public final List<File> savedFiles = new ArrayList<>();
    public Boolean lastSuccess;
    public long lastCode;

    public interface Callback {
        void onResult(boolean success, Object extra);
    }

    public static void saveFile(RewardVideoCache cache, File file) {
        cache.savedFiles.add(file);
    }

    public static void onDownloadFinished(RewardVideoCache cache, boolean success, AdMaterial material, long code, Response response) {
        cache.lastSuccess = success;
        cache.lastCode = code;
    }
}
