/*
 * Sends the requests around an article and its comments. These cover liking and unliking the
 * article, loading, liking, unliking and posting comments and replies, collecting and uncollecting
 * the article, loading related and channel article lists, logging in, and loading the article
 * detail. Every method builds a form body, sends it on the RxJava IO scheduler and observes the
 * reply on the Android main thread. Each request has its own success callback (success,
 * successMore, then success3 to success13), so one view can tell every reply apart. Any non-200
 * code or onError failure goes to the single error callback.
 */
package com.calnorix.news.presenter;

import android.util.Log;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sleep.cgw.com.base.BasePresenter;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.Net13InterFace;
import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.mode.entity.ResultObserver;
import sleep.cgw.com.utils.net.CgwRequest;

/**
 * 文章信息和评论,点赞
 */
public class VideoPraisePresenter extends BasePresenter {
    /**
     * The thirteen type arguments line up, in order, with the payloads passed to success,
     * successMore and success3 to success13. For example, the third is the comment list from
     * commentsList, and the thirteenth is the single article from H5detail.
     */
    Net13InterFace<Object, Object, List<CommentsEntity>, Object, Object, CommentsEntity,
            List<CommentsEntity>, Object, Object, List<NewListEntity>, List<NewListEntity>, PhoneLoginEntity, NewListEntity> netInterFace;


    /**
     * Unlike the other presenters, the constructor takes the fully parameterized type, so the
     * compiler checks that the view accepts every payload type.
     */
    public VideoPraisePresenter(Net13InterFace<Object, Object,
            List<CommentsEntity>,
            Object, Object, CommentsEntity,
            List<CommentsEntity>, Object, Object, List<NewListEntity>,
            List<NewListEntity>, PhoneLoginEntity, NewListEntity> netInterFace) {
        this.netInterFace = netInterFace;
    }

    public void videoPraise(String articleId) {
        // The form carries only the article id.
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        // Every method here reassigns the inherited subscription, so it holds only the request
        // started last.
        subscription = CgwRequest.getCgwApi().videoPraise(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // All failure paths in this class send short fixed texts, so error does
                        // not say which of the thirteen requests failed.
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            // Liking reports through the first callback and unliking through
                            // successMore, so the view can tell the two apart.
                            netInterFace.success(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }


    public void videoUnPraise(String articleId) {
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        subscription = CgwRequest.getCgwApi().videoUnPraise(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            // Unliking an article uses the second callback slot.
                            netInterFace.successMore(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 评论列表
     */
    public void commentsList(String articleId, String parentId, String cursor) {
        // The cursor comes from the caller, but the page size is fixed at 1000 here, unlike
        // articleList, where the caller supplies it.
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .add("parentId", parentId)
                .add("cursor", cursor)
                .add("pagesize", "1000")
                .build();
        subscription = CgwRequest.getCgwApi().commentsList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<CommentsEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<List<CommentsEntity>> bean) {
                        if (bean.getCode() == 200) {
                            // Top-level comment lists arrive through success3.
                            netInterFace.success3(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 点赞评论
     */
    public void commentPraise(String commentId) {
        // Liking a comment is keyed by comment id, not article id, and reports through success4.
        FormBody body = new FormBody.Builder()
                .add("commentId", commentId)
                .build();
        subscription = CgwRequest.getCgwApi().commentPraise(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            netInterFace.success4(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 取消点赞(评论)
     */
    public void commentUnPraise(String commentId) {
        FormBody body = new FormBody.Builder()
                .add("commentId", commentId)
                .build();
        subscription = CgwRequest.getCgwApi().commentUnPraise(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            // Undoing a comment like reports through success5, separately from the
                            // like in success4.
                            netInterFace.success5(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 评论和回复
     * isComment 是否是评论
     */
    public void addComments(String articleId, String commentId, String comment, boolean isComment) {
        // commentId is always sent. isComment is not sent; it is only stamped on the reply so the
        // view can tell a new comment from a reply.
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .add("commentId", commentId)
                .add("comment", comment)
                .build();
        subscription = CgwRequest.getCgwApi().addComments(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<CommentsEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<CommentsEntity> bean) {
                        if (bean.getCode() == 200) {
                            // A 200 reply with no data is still treated as a failure and forwards
                            // the server message, because there is no entity to stamp or deliver.
                            if (bean.getData() != null) {
                                // The flag is set on the returned entity before it is handed to
                                // success6. For example, addComments(id, c, text, false) yields an
                                // entity whose isComment flag is false.
                                bean.getData().setIsComment(isComment);
                                netInterFace.success6(bean.getData());
                            } else {
                                netInterFace.error(bean.getMessage());
                            }

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取某条评论的回复列表
     * 这里可以用commentslist,不用单独用个接口
     */
    public void commentsListReply(String articleId, String parentId, String cursor) {
        // This uses the same commentsList endpoint as commentsList, but with a fixed page size of
        // 10000 and a separate callback, success7. Reply lists therefore never reach the success3
        // handler used for top-level comments.
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .add("parentId", parentId)
                .add("cursor", cursor)
                .add("pagesize", "10000")
                .build();
        subscription = CgwRequest.getCgwApi().commentsList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<CommentsEntity>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<List<CommentsEntity>> bean) {
                        if (bean.getCode() == 200) {
                            netInterFace.success7(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    public void articalCollect(String articleId) {
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        subscription = CgwRequest.getCgwApi().articalCollect(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            // Collecting the article reports through success8, and uncollecting it
                            // through success9.
                            netInterFace.success8(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 取消文章收藏
     */

    public void articalUnCollect(String articleId) {
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        subscription = CgwRequest.getCgwApi().articalUnCollect(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        netInterFace.error("失败");
                    }

                    @Override
                    public void onNext(ResultBean<Object> bean) {
                        if (bean.getCode() == 200) {
                            netInterFace.success9(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 相关视频文章
     */
    public void videoRecommendList(String articleId) {
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        // Related articles go to success10, kept apart from the channel list in success11 even
        // though both carry List<NewListEntity>.
        subscription = CgwRequest.getCgwApi().videoRecommendList(body).subscribeOn(Schedulers.io())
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
                            netInterFace.success10(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 频道文章列表
     */
    public void articleList(String channelKey, String cursor, String pagesize) {
        // Here all three paging values come from the caller as strings and are sent unchanged.
        FormBody body = new FormBody.Builder()
                .add("channelKey", channelKey)
                .add("cursor", cursor)
                .add("pagesize", pagesize)
                .build();
        subscription = CgwRequest.getCgwApi().articleList(body).subscribeOn(Schedulers.io())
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
                            netInterFace.success11(bean.getData());
                        } else {
                            netInterFace.error(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * This sends the same login form as PersonInfoPresenter.login, including MyApplication.appKey,
     * but reports success through success12 so it fits this view's callback set.
     */
    public void login(String type, String phone, String code, String token, String weixinCode) {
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
                            netInterFace.success12(bean.getData());

                        } else {
                            netInterFace.error(bean.getMessage());

                        }
                    }
                });
    }

    /**
     * Only articleId is sent. isBrowe never leaves the device and is only copied onto the returned
     * entity.
     */
    public void H5detail(String articleId, boolean isBrowe) {
        FormBody body = new FormBody.Builder()
                .add("articleId", articleId)
                .build();
        subscription = CgwRequest.getCgwApi().detail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<NewListEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        netInterFace.error("获取数据失败");

                    }

                    @Override
                    public void onNext(ResultBean<NewListEntity> bean) {
                        if (bean.getCode() == 200) {
                            // The caller's flag is written onto the detail entity through
                            // setBrowse before delivery, so the view reads it from the entity
                            // itself. For example, H5detail(id, true) delivers an entity with
                            // browse set to true.
                            bean.getData().setBrowse(isBrowe);
                            // The article detail is the last callback, success13, matching the
                            // thirteenth type argument.
                            netInterFace.success13(bean.getData());
                        } else {

                            netInterFace.error(bean.getMessage());

                        }
                    }
                });

    }
}
