/*
 * Shows the system permission prompt for the permissions in its intent, passes the answer to Acp,
 * and closes.
 */
package sleep.cgw.com.utils.permissions.acp;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Invisible screen that shows the system permission prompt and hands the answer to Acp.
 * Manifest: android:theme="@android:style/Theme.Translucent.NoTitleBar".
 */
public class AcpActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x0acb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated after a configuration change the prompt is not requested
        // again. Its pending answer still arrives in onRequestPermissionsResult.
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (permissions == null || permissions.length == 0) {
                finish();
                return;
            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (permissions.length == 0) {
                // The prompt was cancelled: everything asked for counts as refused.
                permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
                // An empty results array together with the original names makes Acp report every
                // one as denied.
                grantResults = new int[0];
            }
            Acp.onRequestPermissionsResult(permissions, grantResults);
            // The activity closes only after Acp has answered, and only for this request code.
            finish();
        }
    }
}
