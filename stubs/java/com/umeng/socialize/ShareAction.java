// Stand-in for Umeng share's ShareAction: shares a web page or a video to WeChat (chat or
// Moments) through the WeChat SDK. Reports onStart, then onError when WeChat is not installed or
// refuses the request, or onResult once the request is handed to WeChat. Callbacks run on the
// main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareAction {
    private static final int THUMB_SIZE = 120;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;
    private UMVideo video;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.video = null;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.video = video;
        this.web = null;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(target);
                }
            }
        });
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            reportError(target, "分享失败：未安装微信客户端");
            return;
        }
        final WXMediaMessage message = new WXMediaMessage();
        final String thumbUrl;
        if (web != null) {
            message.mediaObject = new WXWebpageObject(web.toUrl());
            message.title = web.getTitle();
            message.description = web.getDescription();
            thumbUrl = web.getThumbImage() == null ? null : web.getThumbImage().getUrl();
        } else if (video != null) {
            WXVideoObject videoObject = new WXVideoObject();
            videoObject.videoUrl = video.toUrl();
            message.mediaObject = videoObject;
            message.title = video.getTitle();
            message.description = video.getDescription();
            thumbUrl = video.getThumbImage() == null ? null : video.getThumbImage().getUrl();
        } else {
            reportError(target, "分享失败：没有要分享的内容");
            return;
        }
        // the thumbnail is fetched off the main thread, then the request goes to WeChat
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = loadThumb(thumbUrl);
                if (thumb != null) {
                    message.setThumbImage(thumb);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "share" + System.currentTimeMillis();
                        req.message = message;
                        req.scene = target == SHARE_MEDIA.WEIXIN_CIRCLE
                                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        // onResult here means only that WeChat accepted the request; this stub
                        // never calls onCancel, whereas the library can report a cancel.
                        if (api.sendReq(req)) {
                            if (callback != null) {
                                callback.onResult(target);
                            }
                        } else if (callback != null) {
                            callback.onError(target, new Throwable("分享失败：微信未接受分享请求"));
                        }
                    }
                });
            }
        }).start();
    }

    /** A small thumbnail from the image URL, or null when it cannot be fetched. */
    private static Bitmap loadThumb(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return null;
                }
                return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportError(final SHARE_MEDIA target, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(target, new Throwable(message));
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
