/*
 * Makes three network calls that all report to one NetAllInterFace listener. Each call posts a
 * form through CgwRequest's API, runs on the io scheduler and delivers on the Android main thread.
 * getUserInfo sends its PersonInfoEntity to success, getAuthorInfo sends its PersonInfoEntity to
 * successMore, and authorList sends its page of NewListEntity to successAll. Only code 200 counts
 * as success; other codes forward the server's message to error, and transport failures send a
 * fixed message. Each call overwrites the inherited subscription field, so only the latest request
 * is held there.
 */
package com.calnorix.news.presenter;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class AuthorPresenter extends BasePresenter {
    /**
     * It is assigned from a raw-typed constructor argument, so these type arguments are not
     * checked against the caller's listener.
     */
    NetAllInterFace<PersonInfoEntity, PersonInfoEntity, List<NewListEntity>> netInterFace;

    public AuthorPresenter(NetAllInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }

    public void getUserInfo() {
        // The form is empty, so nothing in this request picks which user is returned.
        FormBody formBody = new FormBody.Builder()
                .build();
        subscription = CgwRequest.getCgwApi().personInfo(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<PersonInfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        // ResultObserver's own error handling runs first; the listener then gets a
                        // fixed message rather than the exception.
                        super.onError(e);
                        netInterFace.error("获取信息失败");
                    }

                    @Override
                    public void onNext(ResultBean<PersonInfoEntity> resultBean) {
                        // Only code 200 is success; any other code sends the server's message to
                        // error, so a failed reply never reaches success.
                        if (resultBean.getCode() == 200) {
                            netInterFace.success(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }

    public void getAuthorInfo(String authorId) {
        FormBody formBody = new FormBody.Builder()
                .add("authorId", authorId)
                .build();
        subscription = CgwRequest.getCgwApi().authorDetail(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<PersonInfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取信息失败");
                    }

                    @Override
                    public void onNext(ResultBean<PersonInfoEntity> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.successMore(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });
    }


    /**
     * Asks for one page of 20 articles for authorkey, with channelKey sent under the name type and
     * cursor passed through as given. OkHttp's form builder throws on a null value, so none of the
     * three may be null.
     */
    public void authorList(String authorkey, String channelKey, String cursor) {
        FormBody formBody = new FormBody.Builder()
                .add("cursor", cursor)
                .add("pagesize", "20")
                .add("authorId", authorkey)
                .add("type", channelKey)
                .build();
        subscription = CgwRequest.getCgwApi().authorList(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultBean<List<NewListEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("获取数据失败");
                    }

                    @Override
                    public void onNext(ResultBean<List<NewListEntity>> resultBean) {
                        if (resultBean.getCode() == 200) {
                            netInterFace.successAll(resultBean.getData());

                        } else {
                            netInterFace.error(resultBean.getMessage());
                        }

                    }
                });

    }

}
