package me.dorvarel.fimageselectorlibrary.utils;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    /**
     * dp to px with the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
