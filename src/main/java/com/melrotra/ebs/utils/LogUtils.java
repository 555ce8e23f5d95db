package com.melrotra.ebs.utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log, switched off together through {@link #DEBUG}.
 */
public class LogUtils {

    /**
     * When false nothing is logged.
     */
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
