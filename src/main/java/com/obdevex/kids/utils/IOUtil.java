/*
 * Reads and writes strings on a SecureStringSocketEngine without throwing: a closed or broken
 * connection reads as null, which ends the callers' read loops, and a failed write is only logged,
 * since the read that follows reports it.
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.network.socket.SecureStringSocketEngine;

import java.io.IOException;

public class IOUtil {

    public static String read(SecureStringSocketEngine engine) {
        try {
            return engine.read();
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(SecureStringSocketEngine engine, String text) {
        try {
            engine.write(text);
        } catch (IOException e) {
            Logger.i("write failed: " + e);
        }
    }
}
