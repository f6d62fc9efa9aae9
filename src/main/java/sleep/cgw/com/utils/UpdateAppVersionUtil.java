/*
 * Compares the installed version code with the one in the server config. When the server's is
 * newer, it offers an update dialog, downloads the package behind a progress dialog and opens the
 * system installer. Each get call makes a new instance, but the static isShow flag is shared
 * across instances, so only one update prompt shows at a time. The force flag set in updateDialog
 * later decides whether the failure and low-space paths let the user back out. Progress and
 * failure callbacks change views by posting work to the given handler.
 */
package sleep.cgw.com.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

import sleep.cgw.com.R;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.ui.widget.RemindDialog;

public class UpdateAppVersionUtil {

    private static boolean isShow = false;
    private static UpdateAppVersionUtil updateAppVersionUtil;

    public static UpdateAppVersionUtil get(Context contexts, Handler handlers, ConfigInfoEntity data) {
        return new UpdateAppVersionUtil(contexts, handlers, data);
    }

    private Context context;
    private Handler handler;
    private ConfigInfoEntity.VersionInfoDTO appInfo;
    private MyProgressDialog mProgressDialog;
    private TextView updateContent;
    private boolean isForceUpdate;

    private UpdateAppVersionUtil(Context contexts, Handler handlers, ConfigInfoEntity data) {
        this.context = contexts;
        this.handler = handlers;
        this.appInfo = data.getVersionInfo();
    }

    public void checkAppVersionCode() {
        // The config version must be an integer string, since Integer.valueOf throws otherwise.
        // For example, installed 12 with server "13" shows the prompt, while server "12" does
        // nothing.
        if (AppManager.getAppManager().getAppVersionCode(context) < Integer.valueOf(appInfo.getVersion())) {
            updateDialog();
        }
    }

    /**
     * 更新弹框
     */
    private void updateDialog() {
        // This flag is shared across instances: a prompt already on screen blocks a second one
        // until determine or cancel clears it.
        if (isShow) {
            return;
        }
        final RemindDialog dialog = new RemindDialog(context, new RemindDialog.ResultHandler() {
            @Override
            public void determine() {
                isShow = false;
                downloadApk();
            }

            @Override
            public void cancel() {
                isShow = false;
            }
        });
        dialog.setHideRemindImage().setContent(appInfo.getContent())
                .setHideTips()
                .setConfirm("立即更新")
                .setRemindImage(R.mipmap.update_app_icon)
                .setTitle("发现新版本");
        // Only an isForce of exactly 1 counts as forced. The close control is hidden, and
        // isForceUpdate later removes the cancel choices.
        if (appInfo.getIsForce() == 1) {
            isForceUpdate = true;
            dialog.setHideClose();
        } else {
            isForceUpdate = false;
        }
        dialog.show();
        isShow = true;
    }

    public void downloadApk() {
        mProgressDialog = new MyProgressDialog(context);
        // The progress dialog is not cancelable, so Back and outside touches cannot close it while
        // the download runs.
        mProgressDialog.show("正在下载最新版应用,请稍后...", false);
        DownloadUtil.get().download(appInfo.getUrl(), "/calnorix/apk/", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(final File file) {
                // Closing the dialog is posted to the handler, while installApk runs directly in
                // the callback, so the installer can start before the dialog closes.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                    }
                });
                installApk(file);
            }

            @Override
            public void onDownloading(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                mProgressDialog.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog aDialog = new AlertDialog.Builder(context).create();
                        aDialog.setMessage("下载失败,是否重新下载?");
                        aDialog.setCancelable(false);
                        aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "重新下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A retry builds a fresh progress dialog and listener through
                                // downloadApk.
                                downloadApk();
                            }
                        });
                        // A forced update offers only the retry button, and with
                        // setCancelable(false) the failure dialog cannot be left any other way.
                        if (!isForceUpdate) {
                            aDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        aDialog.show();
                        DensityUtil.dialogCenterForAutoSize(context, aDialog);
                        aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#b4b4b4"));
                        aDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#b4b4b4"));
                    }
                });
            }

            @Override
            public void onHasMoreAvaliableSpace() {
                // Reuses the open progress dialog as a warning. Only an optional update is made
                // closable; a forced one stays on screen.
                reSetMessage(mProgressDialog, "内存余量不足,无法下载应用!");
                if (!isForceUpdate) {
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setCanceledOnTouchOutside(true);
                }
            }

        });
    }

    private void reSetMessage(final MyProgressDialog mProgressDialog, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.setMessage(message);
            }
        });
    }

    private void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, a file Uri cannot be handed to another app, so the file goes
            // through a FileProvider whose authority is the package name plus ".fileprovider". A
            // provider with that authority must be declared, or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
