/*
 * Lazily creates one shared instance under the class lock. Each version query reads this package's
 * PackageInfo again, and nothing is cached.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App-wide helpers: the installed version.
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A missing package or a null versionName gives "" rather than null; getAppVersionCode
        // likewise gives 0.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode is deprecated on newer platform levels, hence the suppression; the int field is
     * still read.
     */
    @SuppressWarnings("deprecation")
    public int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
