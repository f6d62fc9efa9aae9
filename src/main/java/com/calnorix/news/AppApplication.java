package com.calnorix.news;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sleep.cgw.com.base.MyApplication;

/**
 * The app's Application: the base setup plus the WeChat API used by login and WXEntryActivity.
 */
public class AppApplication extends MyApplication {
    /** WeChat app id; a setting, with a plain default. */
    public static final String WX_APP_ID = System.getProperty("wechat.appid", "wx_news_app");

    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }
}
