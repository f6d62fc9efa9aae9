/*
 * Shows short messages either as a plain system toast or as a centered toast built from a custom
 * layout. The custom variants keep the last toast in a static field and cancel it before showing a
 * new one, so rapid calls replace the message instead of queueing. Empty text shows nothing.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import sleep.cgw.com.R;

/**
 * 全局弹框
 *
 */
public class ToastUtils {

    private static Toast toast;
    private static TextView text;

    public static void showToastDefault(Context context,String msg){
        if(TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context,String msg){
        if(TextUtils.isEmpty(msg)) return;
        if(toast != null){
            toast.cancel();
        }
        toast = new Toast(context);
        View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_view, null);
        text = mView.findViewById(R.id.message);
        text.setText(msg);
        toast.setView(mView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Works like the text version but takes a string resource, checks the resolved text for
     * emptiness, and shows it for the long duration.
     */
    public static void showToast(Context context,int resIDs){
        if(TextUtils.isEmpty(context.getResources().getString(resIDs))) return;
        if(toast != null){
            toast.cancel();
        }
        toast = new Toast(context);
        View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_view, null);
        text = mView.findViewById(R.id.message);
        text.setText(resIDs);
        toast.setView(mView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

}
