/*
 * Shows and hides one shared circular loading dialog through a lazily created singleton. A caller
 * passes a Context to setContext, calls one of the showWaitPrompt overloads, and later calls
 * dismiss. Dismiss normally clears the context, so setContext has to come before every show. Two
 * static flags let other code change only the next call: isShowProgress false makes the next show
 * do nothing, and isDismiss false makes the next dismiss leave the dialog up. Each flag is set
 * back to true afterwards. A show while the dialog is already visible is ignored, so only one
 * dialog is up at a time.
 */
package sleep.cgw.com.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import sleep.cgw.com.R;

public class MyProgressCircleDialog {

    /**
     * A one-shot switch read by both show overloads. When it is false, the next show returns early
     * and sets it back to true, so exactly one show is skipped.
     */
    public static boolean isShowProgress = true;
    /**
     * A one-shot switch read by dismiss. When it is false, a visible dialog stays open for that
     * call, and dismiss then resets the switch to true.
     */
    public static boolean isDismiss = true;
    private static MyProgressCircleDialog sIsntance = null;

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public synchronized static MyProgressCircleDialog getInstance() {
        if (sIsntance == null) {
            sIsntance = new MyProgressCircleDialog();
        }
        return sIsntance;
    }

    private TextView msg;
    private Context context;
    private Dialog progressDialog;

    private static final String COMMON_PROMPT = "加载中...";

    public MyProgressCircleDialog setContext(Context context) {
        this.context = context;
        return sIsntance;
    }

    /**
     * 等待提示
     */
    public void showWaitPrompt() {
        if (context == null) {
            // 调用dismiss，就会导致这边的context为null
            Logger.d("视图已销毁");
            return;
        }
        Logger.e("showWaitPrompt:" + isShowProgress);
        if (!isShowProgress) {
            isShowProgress = true;
            return;
        }
        Logger.d("显示进度条");
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // A new Dialog is built on every show, so it always uses the most recently set context.
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.view_progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        msg = progressDialog.findViewById(R.id.tv_loadingmsg);
        // This overload shows only the spinner and lets Back cancel it, unlike the message
        // overload below, which shows text and cannot be cancelled.
        msg.setVisibility(View.GONE);
        progressDialog.show();
        DensityUtil.dialogCenterForAutoSize(context, progressDialog);
    }

    public void showWaitPrompt(String message) {
        Logger.e("showWaitPrompt:" + isShowProgress);
        if (context == null) {
            // 调用dismiss，就会导致这边的context为null
            Logger.d("视图已销毁");
            return;
        }
        if (!isShowProgress) {
            isShowProgress = true;
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        Logger.e("显示进度条");
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.view_progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        msg = progressDialog.findViewById(R.id.tv_loadingmsg);
        msg.setVisibility(View.VISIBLE);
        // Null or empty text falls back to the default prompt, so the text view is never shown
        // blank.
        if (message != null && message.length() != 0) {
            msg.setText(message);
        } else {
            msg.setText(COMMON_PROMPT);
        }
        progressDialog.show();
        DensityUtil.dialogCenterForAutoSize(context, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭提示
     */
    public void dismiss() {
        if (context == null) {
            // 调用dismiss，就会导致这边的context为null
            Logger.d("视图已销毁");
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            if (isDismiss) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.e("关闭进度条");
            }
        }
        // A dialog kept open (isDismiss false) keeps its context, so a later dismiss closes it.
        if (isDismiss || !isShow()) {
            context = null;
        }
        isShowProgress = true;
        isDismiss = true;
    }

    public boolean isShow() {
        return progressDialog != null && progressDialog.isShowing();
    }

}
