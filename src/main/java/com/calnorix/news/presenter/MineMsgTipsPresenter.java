/*
 * Fetches the message-tips entity with an empty form through CgwRequest's API, running on the io
 * scheduler and delivering on the main thread, and passes it to the listener's success when the
 * code is 200. Other codes forward the server's message to error. Transport failures send a fixed
 * message after ResultObserver's own handling. The inherited subscription field holds the request.
 */
package com.calnorix.news.presenter;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetInterFace;
import sleep.cgw.com.mode.entity.MsgTipsEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class MineMsgTipsPresenter extends BasePresenter {
    NetInterFace<MsgTipsEntity> netInterFace;

    public MineMsgTipsPresenter(NetInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }


    public void msgTips() {
        // No parameters are sent, so every call makes the same request.
        FormBody formBody = new FormBody.Builder()
                .build();
        subscription = CgwRequest.getCgwApi().msgTips(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<MsgTipsEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<MsgTipsEntity> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.success(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });

    }

}
