package com.calnorix.news.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Shared parts of the one-key login page setups: the activity and helper they work with, the
 * screen size in dp for laying the page out, and the extra views put on the page.
 */
public abstract class BaseUIConfig implements AuthPageConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected UMVerifyHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * Sets mScreenWidthDp and mScreenHeightDp for the orientation the page will have.
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        int heightDp = (int) (metrics.heightPixels / metrics.density);
        int longSide = Math.max(widthDp, heightDp);
        int shortSide = Math.min(widthDp, heightDp);
        // The page is portrait, or follows the activity (SCREEN_ORIENTATION_BEHIND).
        boolean landscape = authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND
                && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mScreenWidthDp = landscape ? longSide : shortSide;
        mScreenHeightDp = landscape ? shortSide : longSide;
    }

    /**
     * The "other way to sign in" link, marginTop dp below the top of the page.
     */
    protected View initSwitchView(int marginTop) {
        return makeLink("切换到短信登录", marginTop);
    }

    /**
     * The WeChat sign-in link, marginTop dp below the top of the page.
     */
    protected View initWeChatView(int marginTop) {
        return makeLink("微信登录", marginTop);
    }

    private View makeLink(String text, int marginTop) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp2px(marginTop);
        view.setLayoutParams(params);
        return view;
    }

    private int dp2px(int dp) {
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onResume() {
    }

    /**
     * Takes the extra views off the page.
     */
    @Override
    public void release() {
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }
}
