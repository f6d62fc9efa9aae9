/*
 * Asks for runtime permissions through one shared instance: getInstance stores the context and
 * request consumes it. Permissions already held are filtered out. If none remain, the listener
 * hears onGranted at once; otherwise the refused ones go to AcpActivity. That activity later calls
 * onRequestPermissionsResult, which hands the pending listener its answer.
 */
package sleep.cgw.com.utils.permissions.acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks runtime permissions: answers at once when all are granted, otherwise asks through
 * {@link AcpActivity} and answers when the user has chosen.
 */
public class Acp {

    private static Acp instance;

    private Context context;
    private AcpListener pendingListener;

    private Acp() {
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp();
        }
        // The context is replaced on every call, and request clears it again. A request must
        // therefore follow its own getInstance call.
        instance.context = context;
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        Context ctx = context;
        context = null;
        List<String> denied = deniedOf(ctx, options.getPermissions());
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Only one listener waits at a time: a second request before the first answer replaces it.
        pendingListener = listener;
        Intent intent = new Intent(ctx, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, denied.toArray(new String[0]));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Called by AcpActivity with the user's answer. */
    static synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (instance == null) {
            return;
        }
        AcpListener listener = instance.pendingListener;
        // Cleared before calling, so each answer reaches its listener once, and a late duplicate
        // finds nothing to call.
        instance.pendingListener = null;
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Missing results count as refused. For example, a cancelled prompt sends an empty
            // grantResults, so every permission is denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    private static List<String> deniedOf(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
