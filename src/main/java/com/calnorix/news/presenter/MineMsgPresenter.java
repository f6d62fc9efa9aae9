/*
 * Loads a page of messages and the detail of one article for the same NetMoreInterFace listener.
 * msgList passes the MineMsgEntity list to success, and H5detail passes the NewListEntity to
 * successMore. Both run on the io scheduler and deliver on the main thread. They treat only code
 * 200 as success, forward other codes' messages to error, and send a fixed message on transport
 * failure.
 */
package com.calnorix.news.presenter;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.MineMsgEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class MineMsgPresenter extends BasePresenter {
    /**
     * The raw-typed constructor argument means these type arguments are not checked against the
     * caller's listener.
     */
    NetMoreInterFace<List<MineMsgEntity>, NewListEntity> netInterFace;

    public MineMsgPresenter(NetMoreInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }


    /**
     * type, cursor and pagesize are all sent as given strings, and none may be null for OkHttp's
     * form builder.
     */
    public void msgList(String type, String cursor, String pagesize) {
        FormBody formBody = new FormBody.Builder()
                .add("type", type)
                .add("cursor", cursor)
                .add("pagesize", pagesize)
                .build();
        subscription = CgwRequest.getCgwApi().msgList(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<List<MineMsgEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<List<MineMsgEntity>> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.success(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });

    }

    public void H5detail(String articleId, boolean isBrowe) {
        FormBody formBody = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        subscription = CgwRequest.getCgwApi().detail(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<NewListEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<NewListEntity> resultBean) {
                        if (resultBean.getCode() == 200) {
                            // The caller's isBrowe is stored on the returned entity before
                            // delivery, so the listener gets the flag together with the article.
                            // The server reply plays no part in setting it.
                            resultBean.getData().setBrowse(isBrowe);
                            netInterFace.successMore(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }

}
