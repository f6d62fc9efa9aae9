package com.calnorix.news.presenter;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

/**
 * Makes two requests that share one NetMoreInterFace listener. configInfo posts platform and
 * iosVersion to the config endpoint and hands the ConfigInfoEntity to success. H5detail posts an
 * article id to the detail endpoint and hands the NewListEntity to successMore. Both subscribe on
 * the io scheduler, observe on the main thread and treat only code 200 as success; other codes
 * forward the server's message to error, and transport failures send a fixed message. Because both
 * failures reach the same error callback, the listener can tell the two results apart only on
 * success.
 */
public class ConfigInfoPresenter extends BasePresenter {
    NetMoreInterFace<ConfigInfoEntity, NewListEntity> netInterFace;

    /**
     * The typed parameter lets the compiler check the listener's type arguments, which a raw-typed
     * constructor would not.
     */
    public ConfigInfoPresenter(NetMoreInterFace<ConfigInfoEntity, NewListEntity> netInterFace) {
        this.netInterFace = netInterFace;
    }


    public void configInfo(String platform, String iosVersion) {
        FormBody formBody = new FormBody.Builder()
                .add("platform", platform)
                .add("iosVersion", iosVersion)
                .build();
        // Each call overwrites the inherited subscription, so after configInfo and then H5detail
        // only the detail request is held there.
        subscription = CgwRequest.getCgwApi().configInfo(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<ConfigInfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<ConfigInfoEntity> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.success(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }
    public void H5detail(String articleId) {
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
                            netInterFace.successMore(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }
}
