/*
 * Tests the update check in MineSttingsActivity. server().setVersion sets the announced version,
 * its message and whether the update is forced, and the ll_update row asks for it. The first test
 * shows the current version brings no dialog, a newer one shows the message, a failed download
 * offers a retry, and the retried download reaches 100% and starts the installer through the app's
 * FileProvider. The second test shows that a forced update hides close and that no free space
 * stops the download.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

public class MineSttingsActivityTest extends AppTestCase {

    /** 检查更新 with the server announcing this version (the manifest's versionCode is 1). */
    private static void checkUpdate(MineSttingsActivity settings, String version) {
        // The manifest's versionCode is 1, so "1" is not newer and "2" is.
        server().setVersion(version, "修复了一些问题", 0);
        settings.findViewById(R.id.ll_update).performClick();
    }

    /**
     * Returns the most recent dialog once it exists and is showing.
     */
    private static Dialog shownDialog(String what) {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateOnlyWhenNewer_downloadsWithProgressAndInstalls_failedDownloadOffersRetry() throws Exception {
        // The phone has room for the apk, and FileProvider forgets the roots of an earlier test's files dir.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        // The second test registers no stats, which is how it gets no free space. Reflection is
        // needed because FileProvider's cache is a private static field.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        MineSttingsActivity settings = Robolectric.buildActivity(MineSttingsActivity.class).setup().get();
        assertEquals("版本号:1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        checkUpdate(settings, "1");
        // A real one-second pause lets the server's answer arrive. The null check then cannot pass
        // merely because no reply had come yet.
        sleep(1000);
        idleFor(10);
        assertNull(ShadowDialog.getLatestDialog());

        checkUpdate(settings, "2");
        Dialog remind = shownDialog("the update dialog");
        assertEquals("修复了一些问题", ((TextView) remind.findViewById(R.id.content)).getText().toString());
        // With the server stopped, the download fails and an AlertDialog offers a retry. server()
        // runs in finally so the server is there for the retry even if the wait fails.
        stopServer();
        AlertDialog retry;
        try {
            remind.findViewById(R.id.confirm).performClick();
            waitFor("the retry", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            retry = (AlertDialog) ShadowDialog.getLatestDialog();
        } finally {
            server();
        }
        assertEquals("重新下载", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The installer start is awaited first; the progress dialog's percent text must then read
        // 100%.
        waitFor("the installer", () -> shadowOf(settings).peekNextStartedActivity() != null);
        TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.progress_percent);
        waitFor("full progress", () -> "100%".equals(percent.getText().toString()));
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk URI uses the app's FileProvider authority.
        assertEquals("com.calnorix.news.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void forcedUpdateHidesCloseAndNoRoomStopsTheDownload() {
        MineSttingsActivity settings = Robolectric.buildActivity(MineSttingsActivity.class).setup().get();
        server().setVersion("2", "必须更新", 1);
        settings.findViewById(R.id.ll_update).performClick();
        Dialog remind = shownDialog("the update dialog");
        assertEquals(View.GONE, remind.findViewById(R.id.close).getVisibility());
        // Robolectric's disk reports no free space.
        remind.findViewById(R.id.confirm).performClick();
        // The out-of-space message appears in the title view of the latest dialog.
        waitFor("the no-room message", () -> "内存余量不足,无法下载应用!".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_title)).getText().toString()));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Restores the non-forced announcement for later tests.
        server().setVersion("2", "修复了一些问题", 0);
    }
}
