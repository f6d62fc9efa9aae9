/*
 * Shows a web page whose url and title come from the intent extras. initView turns on JavaScript
 * and keeps link navigation inside this WebView. initData sets the title and loads the url. The
 * back icon finishes the activity.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnorix.news.R;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.utils.StatusBarUtils;

/**
 * Shows the page of extra "url" under the title of extra "title"; links open inside.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int initLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The page is loaded only once, when initData runs.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }
}
