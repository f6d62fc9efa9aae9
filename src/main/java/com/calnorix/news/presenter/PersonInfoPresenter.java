/*
 * Sends profile, login and message-tip requests as form bodies through the shared API client, and
 * reports each outcome to one view callback object. Each request runs on the RxJava IO scheduler
 * and is observed on the Android main thread, so the callbacks can update the UI directly. A reply
 * with code 200 goes to a success method chosen per request, which lets the view tell the three
 * results apart. Any other code, or an error delivered to onError, goes to error with a message
 * string.
 */
package com.calnorix.news.presenter;

import android.util.Log;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.MsgTipsEntity;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class PersonInfoPresenter extends BasePresenter {
    /**
     * Its three type arguments match the payloads passed to success, successMore and successAll
     * below.
     */
    NetAllInterFace<PersonInfoEntity, PhoneLoginEntity, MsgTipsEntity> netInterFace;


    /**
     * The parameter is the raw type, so this assignment is unchecked; the view passed in must
     * really accept the three entity types named on the field.
     */
    public PersonInfoPresenter(NetAllInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }

    /**
     * 获取用户信息
     */
    public void personInfo() {
        // No fields are added, so the request carries an empty form.
        FormBody body = new FormBody.Builder().build();
        // subscription is inherited from BasePresenter and is reassigned by every request here, so
        // it holds only the most recently started one.
        subscription = CgwRequest.getCgwApi().personInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<PersonInfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // The view gets a fixed failure text, not the exception or its cause.
                        netInterFace.error("获取数据失败");

                    }

                    @Override
                    public void onNext(ResultBean<PersonInfoEntity> bean) {
                        // Only code 200 delivers the data; for any other code the server's own
                        // message is forwarded and the data is not passed on.
                        if (bean.getCode() == 200) {
                            netInterFace.success(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });

    }

    /**
     * 登录
     */
    public void login(String type, String phone, String code, String token, String weixinCode) {
        // Besides the five arguments, the application-wide appKey from MyApplication is added to
        // the login form.
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .add("phone", phone)
                .add("code", code)
                .add("token", token)
                .add("appKey", MyApplication.appKey)
                .add("weixinCode", weixinCode)

                .build();
        subscription = CgwRequest.getCgwApi().phoneLogin(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<PhoneLoginEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("登录错误", e.toString());
                        netInterFace.error("登录失败");
                    }

                    @Override
                    public void onNext(ResultBean<PhoneLoginEntity> bean) {
                        if (bean.getCode() == 200) {
                            // Login reports through successMore, so its result cannot be confused
                            // with the profile that personInfo sends to success.
                            netInterFace.successMore(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 消息通知
     */
    public void msgTips() {
        FormBody body = new FormBody.Builder().build();
        subscription = CgwRequest.getCgwApi().msgTips(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<MsgTipsEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        netInterFace.error("获取数据失败");

                    }

                    @Override
                    public void onNext(ResultBean<MsgTipsEntity> bean) {
                        if (bean.getCode() == 200) {
                            // Message tips arrive through successAll, the third callback.
                            netInterFace.successAll(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }
}
