// Stand-in for Umeng one-key sign-in's UMTokenResultListener: gets the JSON answer
// ({"code":...,"msg":...,"token":...}) of an environment check or a token request.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
