/*
 * A phone and SMS-code login screen. The code button checks that the phone number has 11
 * characters, shows "正在发送" and asks LoginPresenter for a code. successMore then starts a 60-second
 * countdown, and error re-enables the button if it is still sending. The login button needs both
 * fields non-empty. success stores the token and the user JSON in SPUtils and MyApplication,
 * returns RESULT_OK and closes the screen. The login button turns dark only when the code has
 * exactly 5 characters and the phone number has 11.
 */
package com.calnorix.news.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calnorix.news.R;
import com.calnorix.news.presenter.LoginPresenter;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.utils.MD5Util;
import sleep.cgw.com.utils.SPUtils;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

public class PhoneLoginActivity extends BaseActivity implements NetMoreInterFace<PhoneLoginEntity, Object> {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phonenum)
    EditText tvPhonenum;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;
    /**
     * Seconds left in the current countdown, updated on each tick.
     */
    private int countTime = 0;
    private LoginPresenter presenter;
    @BindView(R.id.tv_verificatecode)
    TextView tvVerificatecode;
    @BindView(R.id.login)
    Button login;

    @Override
    public int initLayoutId() {
        return R.layout.activity_phonelogin;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset to grey on every change to the code field and made dark only when both
                // lengths match: for example, "12345" with an 11-character number. Edits to the
                // phone field alone do not re-evaluate the colour.
                login.setBackgroundDrawable(getDrawable(R.drawable.corner_greylogin_bg));
                if (!TextUtils.isEmpty(s)) {
                    if(s.toString().trim().length() == 5){
                        if(!TextUtils.isEmpty(tvPhonenum.getText())){
                            if(tvPhonenum.getText().toString().trim().length() == 11){
                                login.setBackgroundDrawable(getDrawable(R.drawable.corner_blacklogin_bg1));
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(this);
    }

    @Override
    public void success(PhoneLoginEntity data) {
        Log.e("login====", data.toString());
        SPUtils.put("personInfo", new Gson().toJson(data.getUserInfo()));
        MyApplication.token = data.getToken();
        // The token is saved both in memory and in SPUtils, and the user info is saved as JSON
        // under "personInfo".
        SPUtils.put("token", data.getToken());
        MyApplication.userInfo = data.getUserInfo();
        // Tells the screen that launched this one that login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void successMore(Object data) {
        Log.e("login====", data.toString());
        ToastUtils.showToast(context(), "获取验证码成功");
        // 60 * 1000 = 60000 ms, so the button stays locked for 60 seconds.
        startTime(60 * 1000);
    }

    @Override
    public void error(String error) {
        ToastUtils.showToast(context(), error);
        // A failed code request frees the code button again, as the countdown's end does (the
        // views are unbound once the screen is gone).
        if (tvVerificatecode != null && TextUtils.equals(tvVerificatecode.getText(), "正在发送")) {
            tvVerificatecode.setEnabled(true);
            tvVerificatecode.setText("获取验证码");
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.login,R.id.tv_verificatecode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.login:
                String phone = tvPhonenum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(context(), "请输入手机号");
                    return;
                }
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(context(), "请输入验证码");
                    return;
                }
                presenter.login("1", phone, code, "", "");
                break;
            case R.id.iv_clear:
                etCode.setText("");
                break;
            case R.id.tv_verificatecode:
                    // Only the length is checked here, so any 11 or more characters pass.
                    if(tvPhonenum.getText().toString().trim().length() < 11){
                        ToastUtils.showToast(this, "请输入手机号");
                        return;
                    }
                    // The button is disabled before the request, so repeated taps cannot send
                    // duplicate code requests while "正在发送" is shown.
                    tvVerificatecode.setEnabled(false);
                    tvVerificatecode.setText("正在发送");
                    String phoneNum = tvPhonenum.getText().toString().trim();
                    // The request is signed with the MD5 of the trimmed number plus a fixed
                    // suffix.
                    String sign = MD5Util.getMD5Str(phoneNum + "_##");
                    presenter.getCode(phoneNum, sign, "1");
                break;
        }
    }

    private void startTime(long countTime) {
        // Ticks every 1000 ms. For example, 45000 ms left shows "45s重新获取" and keeps the button
        // disabled and grey.
        timer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerificatecode.setText(millisUntilFinished / 1000 + "s重新获取");
                tvVerificatecode.setEnabled(false);
                tvVerificatecode.setTextColor(Color.parseColor("#999999"));
                // The cast applies before the division. For times this short, the result is the
                // same whole number of seconds.
                PhoneLoginActivity.this.countTime = (int) millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                // Re-enables the button, turns its text red again and restores its label.
                tvVerificatecode.setEnabled(true);
                tvVerificatecode.setTextColor(Color.parseColor("#F52727"));
                tvVerificatecode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no ticks touch this screen's views after it is destroyed.
        if (timer != null) timer.cancel();
    }
}
