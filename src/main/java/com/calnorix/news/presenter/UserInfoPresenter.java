/*
 * Loads the user profile, saves edited profile fields, and uploads an image before saving it
 * together with those fields. Requests run on the RxJava IO scheduler and report on the Android
 * main thread to a NetMoreInterFace. The loaded profile goes to success, and the result of a
 * profile change goes to successMore. uploadImage chains into changeUserInfo, so an upload
 * followed by a save takes two requests and ends in the same successMore or error callbacks as a
 * plain save.
 */
package com.calnorix.news.presenter;

import android.util.Log;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

public class UserInfoPresenter extends BasePresenter {
    /**
     * success receives the profile entity; successMore receives the change result, typed only as
     * Object.
     */
    NetMoreInterFace<PersonInfoEntity, Object> netInterFace;


    public UserInfoPresenter(NetMoreInterFace netInterFace) {
        this.netInterFace = netInterFace;
    }

    public void getUserInfo() {
        // This uses the same endpoint and empty form as PersonInfoPresenter.personInfo, but with
        // its own failure text.
        FormBody body = new FormBody.Builder().build();
        subscription = CgwRequest.getCgwApi().personInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<PersonInfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        netInterFace.error("获取信息失败");

                    }

                    @Override
                    public void onNext(ResultBean<PersonInfoEntity> bean) {
                        if (bean.getCode() == 200) {
                            netInterFace.success(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });

    }

    /**
     * 用户信息修改
     */
    public void changeUserInfo(String imgUrl, String name, String shortDesc, String gender, String bornTime) {
        // All five fields are sent on every call; nothing here leaves out a field that did not
        // change.
        FormBody body = new FormBody.Builder()
                .add("imgUrl", imgUrl)
                .add("name", name)
                .add("shortDesc", shortDesc)
                .add("gender", gender)
                .add("bornTime", bornTime)
                .build();
        subscription = CgwRequest.getCgwApi().changeUserInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("修改失败");

                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            // The change result is forwarded as it is, without any interpretation.
                            netInterFace.successMore(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    public void uploadImage(File file, String name, String shortDesc, String gender, String bornTime) {
        // The FORM type makes this a multipart/form-data upload.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The part is named file and keeps the local file name.
        builder.addFormDataPart("file", file.getName(), imageBody);
        MultipartBody multipartBody = builder.build();

        // The profile text fields are not sent with the upload; the callback captures them until
        // changeUserInfo runs.
        subscription = CgwRequest.getCgwApi().uploadImag(multipartBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the upload fails, this reports the failure and no profile change is
                        // attempted.
                        netInterFace.error("上传失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            // the upload returns the image URL, which is then saved with the profile
                            Log.e("file====", bean.getData().toString() + "");
                            // The string form of the returned data becomes imgUrl. The view gets
                            // no separate signal for the upload, only the successMore or error of
                            // the save that follows.
                            changeUserInfo(bean.getData().toString() + "", name, shortDesc, gender, bornTime);
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }
}
