/*
 * Lets the user edit one piece of text and sends it back to the caller. initData puts the current
 * text from the extras into the field. Any click finishes the screen, but only 保存 sets a result
 * first.
 */
package com.calnorix.news.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnorix.news.R;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.utils.StatusBarUtils;

/**
 * Edits the profile intro: extra "dec" is the current text; 保存 returns extra "text" with
 * RESULT_OK (PersonalInfoActivity asks with request code 1005).
 */
public class EditorActivity extends BaseActivity implements View.OnClickListener {
    private EditText etContent;

    @Override
    public int initLayoutId() {
        return R.layout.activity_editor;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        ((TextView) findViewById(R.id.tv_title)).setText("个人简介");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String dec = getIntent().getStringExtra("dec");
        if (dec != null) {
            etContent.setText(dec);
            // Puts the cursor after the last character, so typing continues at the end of the
            // current text.
            etContent.setSelection(dec.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            Intent data = new Intent();
            // The text is trimmed, so "  hi " comes back as "hi". An all-space entry comes back as
            // an empty string, not null.
            data.putExtra("text", etContent.getText().toString().trim());
            setResult(RESULT_OK, data);
        }
        // The back icon also ends up here, without setResult, so the caller gets RESULT_CANCELED
        // and no "text".
        finish();
    }
}
