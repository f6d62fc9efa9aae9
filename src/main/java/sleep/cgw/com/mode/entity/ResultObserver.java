/*
 * Base RxJava Observer that turns failures into user toasts: it matches a login-expired message by
 * substring, then a socket timeout, then a failed connection. Subclasses supply onNext and may
 * override the empty onCompleted.
 */
package sleep.cgw.com.mode.entity;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observer;

import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.utils.ToastUtils;

public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            // The three checks are separate ifs rather than else-ifs, so one error can show more
            // than one toast.
            if (e.getMessage().contains("登录过期")) {
                Logger.e("登录过期++++++>>>>");
                ToastUtils.showToast(MyApplication.context,"您的登录已过期，请重新登录");

            }
            if (e instanceof SocketTimeoutException){
                ToastUtils.showToast(MyApplication.context,"服务器超时");
            }
            if(e instanceof ConnectException){
                ToastUtils.showToast(MyApplication.context,"网络崩溃了，请检查您的网络设置");
            }
        }
        Logger.e(e.getMessage());
    }




}
