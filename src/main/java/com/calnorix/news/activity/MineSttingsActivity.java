/*
 * A settings screen that shows the app's version name and checks for updates. Tapping the update
 * row asks ConfigInfoPresenter for the config. success passes the answer and a main-thread handler
 * to UpdateAppVersionUtil, which does the version check. error shows a toast, and successMore is
 * not used here.
 */
package com.calnorix.news.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnorix.news.R;
import com.calnorix.news.presenter.ConfigInfoPresenter;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.AppManager;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;
import sleep.cgw.com.utils.UpdateAppVersionUtil;

/**
 * Settings: the app's version and 检查更新, which fetches the config and hands its version info to
 * UpdateAppVersionUtil.
 */
public class MineSttingsActivity extends BaseActivity implements View.OnClickListener, NetMoreInterFace<ConfigInfoEntity, NewListEntity> {
    /** Posts the download progress and result back to the main thread. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int initLayoutId() {
        return R.layout.activity_minesettings;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        ((TextView) findViewById(R.id.tv_version)).setText("版本号:" + AppManager.getAppManager().getVersionName(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_update) {
            // A new presenter is made for each tap, so repeated taps send repeated requests; the
            // two arguments are passed as they are.
            new ConfigInfoPresenter(this).configInfo("2", "1");
        } else {
            // Only two views have this listener, so any click that is not the update row is the
            // back icon.
            finish();
        }
    }

    @Override
    public void success(ConfigInfoEntity data) {
        // The handler is tied to the main looper, so whatever UpdateAppVersionUtil posts to it
        // runs on the UI thread.
        UpdateAppVersionUtil.get(this, handler, data).checkAppVersionCode();
    }

    @Override
    public void successMore(NewListEntity data) {

    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context(), msg);
    }
}
