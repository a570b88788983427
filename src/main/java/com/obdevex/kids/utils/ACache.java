/*
 * A small string cache kept as files in a folder of the app's cache dir, one file per key (the
 * key URL-encoded as its name).
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(String name) {
        File dir = new File(MyApplication.getInstance().getCacheDir(), name);
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored value, or null when the key was never put or cannot be read.
     */
    public String getString(String key) {
        File file = file(key);
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.i("cache write failed: " + e);
        }
    }
}
