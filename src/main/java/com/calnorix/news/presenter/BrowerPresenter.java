/*
 * Fetches one page of 20 articles from the browse endpoint. The request runs on the io scheduler
 * and delivers on the main thread; the list goes to the listener's success when the reply code is
 * 200. Any other code forwards the server's message to error. A transport failure sends a fixed
 * message after ResultObserver's own handling.
 */
package com.calnorix.news.presenter;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetInterFace;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class BrowerPresenter extends BasePresenter {
    NetInterFace<List<NewListEntity>> netInterFace;

    public BrowerPresenter(NetInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }


    public void browse(String cursor) {
        FormBody formBody = new FormBody.Builder()
                .add("cursor", cursor)
                .add("pagesize", "20")
                .build();
        // This overwrites the inherited subscription, so only the latest browse request is held
        // there.
        subscription = CgwRequest.getCgwApi().browse(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<List<NewListEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<List<NewListEntity>> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.success(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });

    }

}
