// Stand-in for Umeng one-key sign-in's UMVerifyHelper. One-key sign-in needs the carrier's gateway
// over mobile data, which this stand-in does not have: the environment check and the token
// request both answer the token listener's onTokenFailed with
// {"code":"600008","msg":"..."} (on the main thread), so the app goes on to another way of
// signing in. No page is shown, so the page configuration calls keep nothing.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static final String UNAVAILABLE_MSG = "移动网络未开启，无法使用本机号码一键登录";
    private static UMVerifyHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener tokenListener;

    private UMVerifyHelper() {
    }

    /** One helper per process; each call makes the given listener the one that gets answers. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    /** Answers onTokenFailed: one-key sign-in is not available here. */
    public void checkEnvAvailable(int type) {
        fail(UMResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL, UNAVAILABLE_MSG);
    }

    /** Answers onTokenFailed: there is no carrier gateway to get a token from. */
    public void getLoginToken(Context context, int timeout) {
        fail(UMResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL, UNAVAILABLE_MSG);
    }

    /** No sign-in page is ever shown by this stand-in, so there is none to close. */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String name, UMAuthRegisterViewConfig config) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    private void fail(String code, String msg) {
        final UMTokenResultListener listener = tokenListener;
        if (listener == null) {
            return;
        }
        final String json;
        try {
            json = new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(json);
            }
        });
    }
}
