/*
 * Installs one process-wide handler for uncaught exceptions. Each crash is logged with the
 * thread's name and stack trace, then passed to whichever handler was the default before init ran,
 * if there was one.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs uncaught exceptions, then hands them to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init is skipped, so this instance is never stored as defaultHandler, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "uncaught exception in " + t.getName(), e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
