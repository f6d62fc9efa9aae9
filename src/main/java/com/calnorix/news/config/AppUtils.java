/*
 * Static helpers that convert between dp and px using the screen density, and read the default
 * display's width and height in pixels.
 */
package com.calnorix.news.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class AppUtils {
    /**
     * 将dp转为px
     */
    public static int dp2px(Context context, float f) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds positive input to the nearest pixel: at density
            // 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21.
            return (int) (0.5f + (f * density));
        } catch (Exception unused) {
            // If the density can't be read, the input is returned truncated and unconverted.
            return (int) f;
        }
    }
    public static int px2dp(Context context, float f) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Same rounding in reverse: 45px at density 3.0 gives 15 + 0.5 = 15.5, so 15.
            return (int) (0.5f + (f / density));
        } catch (Exception unused) {
            return (int) f;
        }
    }
    public static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager the metrics stay freshly constructed, so the value returned is
        // 0.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        return metrics.heightPixels;
    }
}
