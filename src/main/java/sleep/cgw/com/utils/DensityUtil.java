package sleep.cgw.com.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Size helpers.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called after a dialog is shown: centres its window unless the caller placed it already,
     * and applies the attributes again so the window is laid out with the device's metrics.
     */
    public static void dialogCenterForAutoSize(Context context, Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp.gravity == Gravity.NO_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        window.setAttributes(lp);
    }
}
