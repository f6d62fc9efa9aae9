// Stand-in for Umeng share's UMShareAPI: asks WeChat to sign the user in (getPlatformInfo) through
// the WeChat SDK. When WeChat is not installed or refuses the request the listener gets onError;
// otherwise WeChat answers the app itself (its wxapi.WXEntryActivity), not this listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action number passed to the listener for getPlatformInfo. */
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        IWXAPI api = WXAPIFactory.createWXAPI(activity != null ? activity : context, null);
        String error = null;
        if (!api.isWXAppInstalled()) {
            error = "授权失败：未安装微信客户端";
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "umeng_auth";
            if (!api.sendReq(req)) {
                error = "授权失败：微信未接受授权请求";
            }
        }
        if (error != null) {
            final String message = error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_INFO, new Throwable(message));
                }
            });
        }
    }
}
