/*
 * Shows a dialog anchored to the bottom of the screen with a text box and a send view, and wires
 * send, outside-tap cancel, the dismiss callback and the window placement in the constructor. send
 * trims the text, refuses empty input with a toast, passes the rest to the listener, clears the
 * box and dismisses. That dismissal then fires the listener's dismiss(). The listener may be set
 * after construction or never, so each use of it is null-checked.
 */
package com.calnorix.news.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calnorix.news.R;

import sleep.cgw.com.utils.ToastUtils;

/**
 * A dialog at the bottom of the screen with a text box and a send button. Send hands the trimmed
 * text to the OnTextSendListener and closes the dialog; empty text is refused with a toast.
 * The listener's dismiss() runs whenever the dialog closes.
 */
public class InputTextMsgDialog extends Dialog {
    private final EditText etInput;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_inputtextmsg);
        etInput = findViewById(R.id.et_input_message);
        TextView tvSend = findViewById(R.id.tv_input_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        setCanceledOnTouchOutside(true);
        // The dismiss listener runs on every close, whether after a send, an outside tap or back,
        // so the caller hears of each one.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.dismiss();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ALWAYS_VISIBLE opens the keyboard with the dialog, and ADJUST_RESIZE shrinks the
            // window so the bottom box sits above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Longest text the box accepts.
     */
    public void setMaxNumber(int maxNumber) {
        // Replaces any filters already on the box with this single length filter, so longer typed
        // or pasted text is cut at maxNumber chars.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after the window is shown, so typing starts in the box.
        etInput.requestFocus();
    }

    private void send() {
        // Because of the trim, text of only spaces such as "   " counts as empty and is refused.
        String msg = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.input_msg_empty));
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // The box is cleared before dismiss so a reopened dialog starts empty.
        etInput.setText("");
        dismiss();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }
}
