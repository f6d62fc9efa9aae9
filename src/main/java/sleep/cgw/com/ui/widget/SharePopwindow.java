/*
 * Popup with two share rows and a cancel text. It is full width and wraps its content height. Both
 * share rows use the one listener the caller passes in, so that listener has to tell them apart by
 * view. Cancel dismisses the popup. Any dismissal also resets the host Activity window's alpha to
 * 1 through backgroundalpha, so the window is back to full opacity when the popup closes.
 */
package sleep.cgw.com.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import sleep.cgw.com.utils.R;

public class SharePopwindow extends PopupWindow {

    private View mview;

    public SharePopwindow(Activity context, View.OnClickListener listener) {
        super(context);
        initview(context, listener);
    }

    private void initview(Activity context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mview = inflater.inflate(R.layout.popwindow_share, null);
        LinearLayout layout1 = mview.findViewById(R.id.weixinghaoyou);
        LinearLayout layout2 = mview.findViewById(R.id.pengyouquan);
        TextView cancle = mview.findViewById(R.id.share_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dismiss listener also sets alpha back to 1f, so this call sets the same
                // value a second time.
                backgroundalpha(context, 1f);
            }
        });
        // Both rows share this listener, which also means a null listener leaves both rows without
        // a click handler.
        layout1.setOnClickListener(listener);
        layout2.setOnClickListener(listener);
        //设置popwindow显示视图
        this.setContentView(mview);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input while it is shown.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

        // Runs on every dismissal, whether it came from the cancel text or from elsewhere, so the
        // window alpha is always set back to 1.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundalpha(context, 1f);
            }
        });

    }



    /**
     * Sets the host window's alpha (1f is fully opaque) and adds FLAG_DIM_BEHIND, then writes the
     * changed attributes back to the window.
     */
    public void backgroundalpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
