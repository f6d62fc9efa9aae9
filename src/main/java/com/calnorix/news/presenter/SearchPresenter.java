/*
 * Runs three searches on the same text, each against its own endpoint: keyword suggestions,
 * matching articles and matching authors. Each request is sent as a form with a single content
 * field, executes on the RxJava IO scheduler and is observed on the Android main thread. The three
 * results go to three different callbacks, success, successMore and successAll. A view can
 * therefore start all three searches at once and still route each list to the right place. A
 * non-200 code or an onError failure goes to error instead.
 */
package com.calnorix.news.presenter;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.KeyEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.mode.entity.SeachAuthorEntity;
import sleep.cgw.com.utils.net.CgwRequest;

public class SearchPresenter extends BasePresenter {
    /**
     * The type arguments are the list types delivered by success, successMore and successAll
     * respectively.
     */
    NetAllInterFace<List<KeyEntity>, List<NewListEntity>, List<SeachAuthorEntity>> netInterFace;


    /**
     * The parameter is the raw type, so the assignment is unchecked; the view must really handle
     * the three list types named on the field.
     */
    public SearchPresenter(NetAllInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }

    /**
     * 搜索关键词提示
     */
    public void searchKeyList(String content) {
        // The search text is sent unchanged; no trimming or empty check happens here.
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .build();
        // Each search reassigns the inherited subscription, so after all three are started only
        // the last one is held there.
        subscription = CgwRequest.getCgwApi().searchKeyList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<KeyEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // All three searches report the same fixed failure text, so error alone
                        // does not tell the view which search failed.
                        netInterFace.error("获取数据失败");

                    }

                    @Override
                    public void onNext(ResultBean<List<KeyEntity>> bean) {
                        if (bean.getCode() == 200) {
                            netInterFace.success(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });

    }

    /**
     * 搜索文章结果
     */
    public void searchContentList(String content) {
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .build();
        subscription = CgwRequest.getCgwApi().searchContentList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<NewListEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        netInterFace.error("获取数据失败");

                    }

                    @Override
                    public void onNext(ResultBean<List<NewListEntity>> bean) {
                        if (bean.getCode() == 200) {
                            // Article results go to successMore, which keeps them apart from
                            // suggestions and authors.
                            netInterFace.successMore(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });

    }

    /**
     * 搜索作者结果
     */
    public void searchAuthorList(String content) {
        FormBody body = new FormBody.Builder()
                .add("content", content)
                .build();
        subscription = CgwRequest.getCgwApi().searchAuthorList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<SeachAuthorEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        netInterFace.error("获取数据失败");

                    }

                    @Override
                    public void onNext(ResultBean<List<SeachAuthorEntity>> bean) {
                        if (bean.getCode() == 200) {
                            netInterFace.successAll(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });

    }
}
