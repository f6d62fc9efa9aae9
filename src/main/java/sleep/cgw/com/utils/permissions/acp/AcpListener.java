package sleep.cgw.com.utils.permissions.acp;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface AcpListener {
    /** Every permission asked for is granted. */
    void onGranted();

    /** Some were refused: the refused ones. */
    void onDenied(List<String> permissions);
}
