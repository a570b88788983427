/*
 * Stand-in for the ad SDK (not rebuilt): the cache manager; its store finds a cached file by key in a folder.
 */
package com.welnonia.ad;

import java.io.File;
import java.io.IOException;

public class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private final Store store = new Store();

    public static class Store {
        public File find(String key, File dir) throws IOException {
            File file = new File(dir, key);
            return file.isFile() ? file : null;
        }
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public Store getStore() {
        return store;
    }
}
