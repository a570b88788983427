/*
 * Stand-in for the ad SDK (not rebuilt): a file download; only its listener is used.
 */
package com.welnonia.ad;

import java.io.File;

public class FileDownloadRequest {
    public interface Listener {
        File getTargetFile(String url);

        void onFileSaved(String url, File file);

        void onResponse(Response<File> response);

        void onErrorResponse(Response<File> response);

        void onProgress(long done, long total);

        File getCacheFile(String url);
    }
}
