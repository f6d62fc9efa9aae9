/*
 * Fetches a URL on OkHttp's worker thread and streams the body into a folder of the app's storage,
 * reporting to an OnDownloadListener. onResponse checks the HTTP status, then free space, creates
 * the folder and copies in 8 KB blocks, reporting each new whole percentage. Once the streams are
 * closed it hands over the file. Each path ends in one of three calls: onDownloadSuccess,
 * onDownloadFailed or onHasMoreAvaliableSpace.
 */
package sleep.cgw.com.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sleep.cgw.com.base.MyApplication;

/**
 * Downloads a file with OkHttp into a folder of the app's storage, reporting progress.
 * The listener is called on OkHttp's thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Lazy and synchronized, so every download shares one OkHttpClient and with it one connection
     * pool and dispatcher.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url     file to fetch
     * @param saveDir folder under the app's (external) files dir, e.g. "/calnorix/apk/"
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                long total = body.contentLength();
                // With an unknown length (contentLength -1) the space check and all progress
                // reports are skipped. When StorageManager.isHasMoreAvaliableSpace returns false,
                // nothing is written to disk.
                if (total > 0 && !StorageManager.isHasMoreAvaliableSpace(total)) {
                    response.close();
                    listener.onHasMoreAvaliableSpace();
                    return;
                }
                File file;
                try {
                    File dir = new File(baseDir(), saveDir);
                    // The exists check comes first because mkdirs returns false for a folder that
                    // is already there.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // A file of the same name in the folder is overwritten, since FileOutputStream
                    // truncates it.
                    file = new File(dir, getNameFromUrl(url));
                    InputStream is = body.byteStream();
                    OutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int lastProgress = -1;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Long arithmetic keeps sum * 100 from overflowing on large files.
                                // For example, 4096 of 10000 bytes gives 40.
                                int progress = (int) (sum * 100 / total);
                                // Reporting only on change caps the calls at about 101 for any
                                // size, instead of one per 8 KB block.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onDownloading(progress);
                                }
                            }
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                        is.close();
                        response.close();
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    private static File baseDir() {
        Context context = MyApplication.context;
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        return dir != null ? dir : context.getFilesDir();
    }

    private static String getNameFromUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The query string is dropped and the last path segment is kept. For example, a path
        // ending in /a/app.apk?v=2 gives app.apk, and one ending in / gives download.
        return name.isEmpty() ? "download" : name;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** @param progress 0..100 */
        void onDownloading(int progress);

        void onDownloadFailed();

        /** Not enough free space for the file. */
        void onHasMoreAvaliableSpace();
    }
}
