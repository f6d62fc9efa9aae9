package com.calnorix.news.presenter;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.HomeBannerEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

/**
 * Three requests feed one NetAllInterFace listener, each through its own callback: articleList's
 * page of NewListEntity goes to success, bannerList's HomeBannerEntity list goes to successMore,
 * and H5detail's single NewListEntity goes to successAll. Each posts a form through CgwRequest's
 * API on the io scheduler and delivers on the main thread. Only code 200 counts as success; other
 * codes forward the server's message and transport failures send a fixed message, both to the
 * shared error callback. Calls may overlap, but each one overwrites the inherited subscription, so
 * only the latest is held there.
 */
public class HomeDataPresenter extends BasePresenter {
    /**
     * It is set from a raw-typed constructor argument, so these type arguments go unchecked
     * against the caller's listener.
     */
    NetAllInterFace<List<NewListEntity>, List<HomeBannerEntity>, NewListEntity> netInterFace;

    public HomeDataPresenter(NetAllInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }


    /**
     * Here pagesize comes from the caller instead of a fixed 20; all three values must be non-null
     * for OkHttp's form builder.
     */
    public void articleList(String channelKey, String cursor, String pagesize) {
        FormBody formBody = new FormBody.Builder()
                .add("channelKey", channelKey)
                .add("cursor", cursor)
                .add("pagesize", pagesize)
                .build();
        subscription = CgwRequest.getCgwApi().articleList(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<List<NewListEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // error receives a fixed message; the exception itself reaches only
                        // ResultObserver's onError.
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

    /**
     * Banners are selected by channelKey alone; no cursor or page size is sent.
     */
    public void bannerList(String channelKey) {
        FormBody formBody = new FormBody.Builder()
                .add("channelKey", channelKey)
                .build();
        subscription = CgwRequest.getCgwApi().bannerList(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<List<HomeBannerEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<List<HomeBannerEntity>> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.successMore(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }

    /**
     * This is the same detail request as in ConfigInfoPresenter, but here the result arrives
     * through successAll.
     */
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
                            netInterFace.successAll(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }

}
