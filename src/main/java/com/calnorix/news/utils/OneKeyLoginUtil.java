package com.calnorix.news.utils;

import android.app.Activity;
import android.util.Log;

import com.calnorix.news.config.BaseUIConfig;
import com.calnorix.news.config.DialogBottomConfig;
import com.umeng.umverify.UMResultCode;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * One-key (carrier) login. getInstance starts it at once: the environment check, then the bottom
 * dialog login page and the token request. A token goes to the listener's tokenLogin; any failure
 * or a declined page goes to goPhoneLogin, so the caller can open phone login instead.
 */
public class OneKeyLoginUtil {
    private static final String TAG = "OneKeyLoginUtil";
    /**
     * The app's one-key login secret from the Umeng console; none is set for this build.
     */
    private static final String AUTH_SDK_INFO = "";
    private static final int TOKEN_TIMEOUT_MS = 5000;

    private final Activity activity;
    private final OneKeyLoginListener listener;
    private UMVerifyHelper helper;
    private BaseUIConfig uiConfig;
    private boolean tokenRequested;
    private boolean finished;

    private OneKeyLoginUtil(Activity activity, OneKeyLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static OneKeyLoginUtil getInstance(Activity activity, OneKeyLoginListener listener) {
        OneKeyLoginUtil util = new OneKeyLoginUtil(activity, listener);
        util.start();
        return util;
    }

    private void start() {
        helper = UMVerifyHelper.getInstance(activity, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                handleSuccess(ret);
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "onTokenFailed " + ret);
                if (finished) {
                    return;
                }
                finish();
                listener.goPhoneLogin();
            }
        });
        helper.setAuthSDKInfo(AUTH_SDK_INFO);
        uiConfig = new DialogBottomConfig(activity, helper);
        helper.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN);
    }

    private void handleSuccess(String ret) {
        if (finished) {
            return;
        }
        UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
        if (tokenRet == null) {
            return;
        }
        String code = tokenRet.getCode();
        if (UMResultCode.CODE_START_AUTHPAGE_SUCCESS.equals(code)) {
            // The login page is up; the token comes in a later answer.
            return;
        }
        if (UMResultCode.CODE_GET_TOKEN_SUCCESS.equals(code)) {
            finish();
            listener.tokenLogin(tokenRet.getToken());
            return;
        }
        if (!tokenRequested) {
            // The environment check passed: show the page and ask for the token.
            tokenRequested = true;
            uiConfig.configAuthPage();
            helper.getLoginToken(activity, TOKEN_TIMEOUT_MS);
        }
    }

    private void finish() {
        finished = true;
        helper.hideLoginLoading();
        helper.quitLoginPage();
        uiConfig.release();
    }

    public interface OneKeyLoginListener {
        /**
         * The carrier token, to be sent with login type "2".
         */
        void tokenLogin(String token);

        /**
         * One-key login is unavailable, failed or was declined.
         */
        void goPhoneLogin();
    }
}
