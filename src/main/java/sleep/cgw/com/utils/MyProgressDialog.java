/*
 * Wraps an AlertDialog built from a custom layout with a title, a warning icon, a progress bar and
 * two progress texts. The view is inflated and its children found once, in the constructor. After
 * that, show, setProgress and setMessage only change those views, so one instance can be shown,
 * updated and shown again. setProgress reports normal progress, while setMessage turns the same
 * dialog into a warning: it shows the icon and resets the counters.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import sleep.cgw.com.R;

public class MyProgressDialog {

    private Context context;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    private ImageView ivWaring;
    private TextView tvTitle;
    private TextView tvProgressPercent;
    private TextView tvProgressNumber;
    private ProgressBar progressBar;

    public MyProgressDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_progress,null,false);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 显示圆角背景
        ivWaring = view.findViewById(R.id.iv_waring);
        tvTitle = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(R.id.progress);
        tvProgressPercent = view.findViewById(R.id.progress_percent);
        tvProgressNumber = view.findViewById(R.id.progress_number);
        ivWaring.setVisibility(View.GONE);
        tvProgressPercent.setText("0%");
        tvProgressNumber.setText("0/100");
    }

    public MyProgressDialog show(String title ,boolean isCancel){
        ivWaring.setVisibility(View.GONE);
        tvTitle.setText(title);
        dialog.setCancelable(isCancel);
        dialog.setCanceledOnTouchOutside(isCancel);
        // A non-cancelable dialog also consumes the first Back press (repeat count 0), so that
        // press is never handled by the dialog itself. A cancelable dialog clears any key listener
        // left over from an earlier show.
        if(!isCancel){
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                        return true; // 来用消耗后退键
                    }
                    return false;
                }
            });
        }else{
            dialog.setOnKeyListener(null);
        }
        dialog.show();
        DensityUtil.dialogCenterForAutoSize(context, dialog);
        return this;
    }

    /**
     * Values are shown as a share of 100, so callers pass 0..100: setProgress(42) shows "42%" and
     * "42/100". The warning icon is hidden again in case setMessage showed it.
     */
    public void setProgress(int progress){
        ivWaring.setVisibility(View.GONE);
        progressBar.setProgress(progress);
        tvProgressPercent.setText(progress+"%");
        tvProgressNumber.setText(progress+"/100");
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean flag){
        if(dialog != null){
            dialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel){
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Shows the warning icon and writes the message into the title view. Only the two texts are
     * reset; the bar keeps its last position.
     */
    public void setMessage(String message){
        ivWaring.setVisibility(View.VISIBLE);
        tvTitle.setText(message);
        tvProgressPercent.setText("0%");
        tvProgressNumber.setText("0/100");
    }

}
