/*
 * Thin wrappers over android.util.Log that write under one fixed tag, and only while the static
 * isDebug switch is on.
 */
package me.dorvarel.fimageselectorlibrary.utils;

import android.util.Log;

public final class MLogUtils {
    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean isDebug;

    private static final String TAG = "MPhoto";

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

}
