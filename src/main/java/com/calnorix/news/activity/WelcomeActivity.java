/*
 * Shows a full-screen splash screen that loads the app config, displays the start image and, four
 * seconds later, opens the main screen with the home channel list. When started from a VIEW intent
 * with a URI, it also fetches an article for the link's typeid and forwards it to the main screen.
 * The presenter results arrive in success (config) and successMore (article), which only set
 * fields. The timer reads those fields when it fires, so only what has arrived by then is used.
 */
package com.calnorix.news.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnorix.news.R;
import com.calnorix.news.presenter.ConfigInfoPresenter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sleep.cgw.com.annotation.GsonUtils;
import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.CrashHandler;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

public class WelcomeActivity extends BaseActivity implements NetMoreInterFace<ConfigInfoEntity, NewListEntity> {
    @BindView(R.id.iv_welcom)
    ImageView ivWelcom;
    private ArrayList<ConfigInfoEntity.HomeChannelListDTO> homeChannelList;
    private String type = null;
    private String typeid = null;
    private NewListEntity newListEntity = null;
    private Subscription timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
    }

    @Override
    public int initLayoutId() {
        // The action bar is hidden and the fullscreen flag set before the layout id is returned.
        hideActionBar();
        setFullScreen();
        return R.layout.activity_wel;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        CrashHandler.getInstance().init(getApplicationContext());
        EasyPermissions.requestPermissions(this, "请同意权限", 1007, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigInfoPresenter presenter = new ConfigInfoPresenter(this);
        // The config result fills homeChannelList in success, and the timer will not leave this
        // screen without it.
        presenter.configInfo("2", "1");
        //获取启动页上传的intent数据
        Intent intent = getIntent();
        //通过intent判断启动是通过哪个路径启动的
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // type and typeid stay null when the link lacks them; they are read again when the
                // timer fires.
                type = uri.getQueryParameter("type");
                typeid = uri.getQueryParameter("typeid");
                Log.e("action===", type + "===" + typeid);
                presenter.H5detail(typeid);
            }
        }
    }

    @Override
    public void initData() {
        // Fires once after four seconds, with its callback on the main thread so it can start an
        // activity or show a toast.
        timer = Observable.timer(4, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // If the config has not arrived or failed by then, only a toast appears and the
                // screen stays open; nothing retries.
                if (homeChannelList != null){
                    Intent intent = new Intent(context(), MainActivity.class);
                    intent.putParcelableArrayListExtra("channelList", homeChannelList);
                    // The article is forwarded only when both link values are non-empty and its
                    // detail has arrived, e.g. a link with type but no typeid opens the main
                    // screen without "h5skip".
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(typeid) && newListEntity != null) {
                        newListEntity.setContent("123");
                        Log.e("action===", GsonUtils.gson.toJson(newListEntity));
                        intent.putExtra("h5skip", newListEntity);
                    }
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }else {
                    ToastUtils.showToast(context(),"服务异常,请稍后重试");
                }

            }
        });

    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the four seconds are up cancels the timer, so it opens no main screen.
        timer.unsubscribe();
    }

    @Override
    public void success(ConfigInfoEntity data) {
        // The cast requires the returned list to be an ArrayList, which
        // putParcelableArrayListExtra needs; any other List type throws ClassCastException.
        homeChannelList = (ArrayList<ConfigInfoEntity.HomeChannelListDTO>) data.getHomeChannelList();
        // Glide loads the start image center-cropped, and DiskCacheStrategy.ALL caches both the
        // source and the transformed result on disk.
        Glide.with(context())
                .load(data.getStartPageUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivWelcom);
    }

    @Override
    public void successMore(NewListEntity data) {
        newListEntity = data;
    }

    @Override
    public void error(String msg) {
        // Errors from either request are only shown as toasts; the timer still fires and decides
        // based on the fields.
        ToastUtils.showToast(context(),msg);
    }
}
