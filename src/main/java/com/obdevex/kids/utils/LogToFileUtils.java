/*
 * Appends a time-stamped line to log.txt in the app's files folder, for tracing on a device.
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFileUtils {

    public static synchronized void write(String text) {
        File file = new File(MyApplication.getInstance().getFilesDir(), "log.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + text + "\n");
        } catch (IOException e) {
            Logger.i("log to file failed: " + e);
        }
    }
}
