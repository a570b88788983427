/*
 * Drives one reward-video download for RewardVideoCache. It names the fixed target file, looks for
 * an existing copy in the cache store and hands saved files back to the cache. It reports the
 * outcome both to the optional callback and to onDownloadFinished. The callback always receives
 * null as its second value.
 */
package com.welnonia.ad;

import java.io.File;
import java.io.IOException;

public class RewardVideoDownloadListener implements FileDownloadRequest.Listener {

    public final RewardVideoCache cache;
    public final File file;
    public final RewardVideoCache.Callback callback;
    public final String key;
    public final AdMaterial material;

    public RewardVideoDownloadListener(RewardVideoCache cache, File file, String key, RewardVideoCache.Callback callback, AdMaterial material) {
        this.cache = cache;
        this.file = file;
        this.key = key;
        this.callback = callback;
        this.material = material;
    }

    @Override
    public File getTargetFile(String url) {
        return this.file;
    }

    @Override
    public void onFileSaved(String url, File savedFile) {
        if (savedFile != null) {
            RewardVideoCache.saveFile(this.cache, savedFile);
        }
    }

    @Override
    public void onResponse(Response<File> response) {
        // A missing response or result counts as failure: the error is -3 when there is no
        // response at all, and otherwise the response's own code.
        if (response == null || response.result == null) {
            if (this.callback != null) {
                this.callback.onResult(false, null);
            }
            RewardVideoCache.onDownloadFinished(this.cache, false, this.material, response == null ? -3 : response.errorCode, response);
            return;
        }
        if (this.callback != null) {
            this.callback.onResult(true, null);
        }
        RewardVideoCache.onDownloadFinished(this.cache, true, this.material, 0L, response);
    }

    @Override
    public void onErrorResponse(Response<File> response) {
        if (this.callback != null) {
            this.callback.onResult(false, null);
        }
        // -2 stands for a null error response; a response that is present supplies its own code.
        long errorCode = -2;
        if (response != null) {
            errorCode = response.errorCode;
        }
        RewardVideoCache.onDownloadFinished(this.cache, false, this.material, errorCode, response);
    }

    @Override
    public void onProgress(long done, long total) {
    }

    @Override
    public File getCacheFile(String url) {
        try {
            // The lookup uses the key in the target's parent directory; a missing directory or an
            // IOException yields null.
            File parentFile = this.file.getParentFile();
            if (parentFile == null || !parentFile.exists()) {
                return null;
            }
            return CacheManager.getInstance().getStore().find(this.key, parentFile);
        } catch (IOException e) {
            LogUtil.e("RewardVideoCache", "datastoreGet throw IOException : " + e.toString());
            return null;
        }
    }
}
