// Stand-in for Umeng one-key sign-in's UMResultCode: the "code" values of the JSON answers.
package com.umeng.umverify;

public final class UMResultCode {
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_ERROR_NO_MOBILE_NETWORK_FAIL = "600008";

    private UMResultCode() {
    }
}
