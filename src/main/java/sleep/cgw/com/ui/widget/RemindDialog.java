/*
 * Builds a reusable notice dialog that is full screen width with a transparent background, and
 * offers chainable setters for its title, text, image and buttons. The constructor creates the
 * dialog before it looks up the views, so every setter can run before show. Confirm and close each
 * call the optional ResultHandler and then dismiss the dialog. Touches outside the dialog and the
 * back key never cancel it.
 */
package sleep.cgw.com.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import sleep.cgw.com.utils.DensityUtil;
import sleep.cgw.com.utils.R;

/**
 * 通知类的弹窗
 *
 */

public class RemindDialog {
    private Context context;  //上下文
    private Dialog remindDialog;
    private TextView title;
    private TextView content;
    private TextView tips;
    private Button confirm;
    private ImageView close;
    private ImageView remindImage;
    private ResultHandler handler;  //事件处理器

    /**
     * The handler may be null; both click listeners check for that before calling it.
     */
    public RemindDialog(Context context,ResultHandler handler) {
        this.handler = handler;
        this.context = context;
        initDialog();
        initView();
    }

    /**
     * Builds the dialog only when none exists yet. The layout must be set here before initView
     * calls findViewById.
     */
    private void initDialog(){
        if (null == remindDialog){
            remindDialog = new Dialog(context, R.style.time_dialog);
            remindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉默认标题栏
            remindDialog.setContentView(R.layout.remind_dialog_layout);  //加载弹窗布局文件
            // With both cancel options off, only the confirm and close buttons can dismiss the
            // dialog.
            remindDialog.setCanceledOnTouchOutside(false);
            remindDialog.setCancelable(false);
            Window dialogWindow = remindDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager m = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            DisplayMetrics d = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Only the width is changed, set to the screen's pixel width; the height stays as the
            // layout sets it.
            lp.width = d.widthPixels; // 宽度设置为屏幕宽度
            dialogWindow.setAttributes(lp);
        }
    }

    private void initView(){
        title = remindDialog.findViewById(R.id.title);
        content = remindDialog.findViewById(R.id.content);
        tips = remindDialog.findViewById(R.id.tips);
        close = remindDialog.findViewById(R.id.close);
        confirm = remindDialog.findViewById(R.id.confirm);
        remindImage = remindDialog.findViewById(R.id.remind_image);

        // The handler runs first and the dismiss comes after it.
        confirm.setOnClickListener(v -> {
            if (handler != null) handler.determine();
            remindDialog.dismiss();
        });

        close.setOnClickListener(v-> {
            if (handler != null) handler.cancel();
            remindDialog.dismiss();
        });

    }

    //标题内容
    public RemindDialog setTitle(String str) {
        title.setText(str);
        return this;
    }

    //主要内容
    public RemindDialog setContent(String str) {
        content.setText(str);
        return this;
    }

    //隐藏提示语
    public RemindDialog setHideTips() {
        tips.setVisibility(View.GONE);
        return this;
    }

    //隐藏关闭按钮
    public RemindDialog setHideClose() {
        // Because the dialog cannot be cancelled, hiding close leaves confirm as the only way to
        // dismiss it.
        close.setVisibility(View.GONE);
        return this;
    }

    //设置添加顶部图片
    public RemindDialog setRemindImage(int image) {
        remindImage.setImageResource(image);
        return this;
    }

    //隐藏顶部图片
    public RemindDialog setHideRemindImage() {
        remindImage.setVisibility(View.GONE);
        return this;
    }

    //确定按钮内容
    public RemindDialog setConfirm(String str) {
        confirm.setText(str);
        return this;
    }

    //显示弹窗
    public void show(){
        // The dialog is shown before the size adjustment runs, so that call works on the window
        // that is already showing.
        remindDialog.show();
        DensityUtil.dialogCenterForAutoSize(context,remindDialog);  //设备分辨率自适配
    }


    //结果通知
    public interface ResultHandler {
        void determine();

        void cancel();
    }
}
