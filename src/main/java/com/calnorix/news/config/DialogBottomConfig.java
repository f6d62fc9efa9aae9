/*
 * Lays out the UMVerifyHelper one-tap number login page as a dialog at the bottom of the screen,
 * 60% of mScreenHeightDp tall. configAuthPage first clears earlier registrations and fixes the
 * orientation. It then registers two custom views, a switch to SMS login and a WEIXIN login, plus
 * a header layout with a close button. Last comes the UI config, whose vertical offsets are
 * multiples of one unit derived from the dialog height. mActivity, mContext, mAuthHelper and
 * mScreenHeightDp are inherited from BaseUIConfig.
 */
package com.calnorix.news.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calnorix.news.R;
import com.calnorix.news.activity.PhoneLoginActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.Map;

import sleep.cgw.com.base.Constant;

public class DialogBottomConfig extends BaseUIConfig{

    public DialogBottomConfig(Activity activity, UMVerifyHelper mAuthHelper) {
        super(activity, mAuthHelper);
    }

    @Override
    public void configAuthPage() {

        // 移除授权页的默认xml视图
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Clearing both kinds of registration keeps a repeated configAuthPage call from adding the
        // same views a second time.
        mAuthHelper.removeAuthRegisterViewConfig();
        // 动态配置屏幕方向
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API level 26 exactly is the orientation switched to SCREEN_ORIENTATION_BEHIND.
        // The same value later goes to setScreenOrientation, so both uses agree.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Must run before mScreenHeightDp is read below, and gets the orientation just chosen.
        updateScreenSize(screenOrientation);

        // The dialog height is 60% of mScreenHeightDp, and that height minus 50 is split into ten
        // units. For 700dp, h = 420 and uiUnit = (420 - 50) / 10 = 37 by integer division.
        int h = (int) (mScreenHeightDp * 0.6f);
        int uiUnit = (h - 50) / 10;
        // uiUnit * 5 (185 in that example) is passed to initSwitchView; the WEIXIN view below gets
        // uiUnit * 6 (222).
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initSwitchView(uiUnit * 5))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Toast.makeText(mContext, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mActivity, PhoneLoginActivity.class);
                        // The SMS page is started for a result with request code 1000, so its
                        // outcome returns to mActivity's onActivityResult. The login page is
                        // closed only after the launch.
                        mActivity.startActivityForResult(intent,1000);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());
        mAuthHelper.addAuthRegistViewConfig("other", new UMAuthRegisterViewConfig.Builder()
                .setView(initWeChatView(uiUnit*6))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Toast.makeText(mContext, "微信登录", Toast.LENGTH_SHORT).show();
                        // Requests the user's profile on SHARE_MEDIA.WEIXIN through the share SDK.
                        // Each callback only logs its stage under one tag, and onError adds the
                        // error code and message.
                        UMShareAPI.get(context).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.e("微信登录===","onStart");
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                Log.e("微信登录===","onComplete");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                Log.e("微信登录===","onError"+i+throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                Log.e("微信登录===","onCancel");
                            }
                        });
                    }
                }).build());


        // Adds a custom layout to the page; its btn_close closes the login page.
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }

                })
                .build());

        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", Constant.privacy)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setWebViewStatusBarColor(0)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setNumFieldOffsetY(uiUnit-20)
                .setNumberSizeDp(21)
                .setSloganText("友盟+提供认证服务")
                .setSloganOffsetY(uiUnit*2)
                .setSloganTextSizeDp(11)
                .setLogBtnOffsetY(uiUnit*3)
                .setLogBtnHeight(40)
                .setLogBtnMarginLeftAndRight(80)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(16)
                .setLogBtnBackgroundDrawable(mActivity.getDrawable(R.drawable.corner_blacklogin_bg1))
                .setPageBackgroundPath("dialog_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogHeight(h)
                .setDialogBottom(true)
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
