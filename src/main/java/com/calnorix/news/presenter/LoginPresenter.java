/*
 * Handles phone login and requests for a verification code. Both post forms through CgwRequest's
 * API on the io scheduler and report on the main thread to one NetMoreInterFace listener. login
 * hands the PhoneLoginEntity to success on code 200, and getCode reports a fixed success text
 * through successMore. Every failure goes to error, so the listener can tell a failed login from a
 * failed code request only by the message.
 */
package com.calnorix.news.presenter;

import android.util.Log;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class LoginPresenter extends BasePresenter {
    NetMoreInterFace<PhoneLoginEntity, Object> netInterFace;

    public LoginPresenter(NetMoreInterFace<PhoneLoginEntity, Object> netInterFace) {
        this.netInterFace = netInterFace;
    }

    /**
     * 登录
     */
    public void login(String type, String mobile, String code, String token, String weixinCode) {
        // The mobile argument goes out under the form name phone, and appKey is read from
        // MyApplication's static field. A null in any of the six values makes OkHttp's form
        // builder throw.
        FormBody formBody = new FormBody.Builder()
                .add("type", type)
                .add("phone", mobile)
                .add("code", code)
                .add("token", token)
                .add("appKey", MyApplication.appKey)
                .add("weixinCode", weixinCode)
                .build();
        subscription = CgwRequest.getCgwApi().phoneLogin(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<PhoneLoginEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only this handler logs the exception; the listener still gets a fixed
                        // message.
                        Log.e("登录错误", e.toString());
                        netInterFace.error("登录失败");
                    }

                    @Override
                    public void onNext(ResultBean<PhoneLoginEntity> resultBean) {

                        if (resultBean.getCode() == 200) {
                            netInterFace.success(resultBean.getData());
                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }
                    }
                });
    }


    public void getCode(String phone, String sign, String type) {

        // Here the number goes out as mobile, not as phone the way login sends it.
        FormBody formBody = new FormBody.Builder()
                .add("mobile", phone)
                .add("sign", sign)
                .add("type", type)
                .build();
        subscription = CgwRequest.getCgwApi().getCode(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("验证码发送失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> objectResultBean) {
                        if (objectResultBean.getCode() == 200) {
                            netInterFace.successMore("验证码发送成功");
                        } else {
                            // The server message is prefixed with the literal code, so a message X
                            // reaches error as codeX.
                            netInterFace.error("code" + objectResultBean.getMessage());
                        }
                    }
                });
    }
}
