/*
 * Exercises the phone login screen from empty input, through the SMS code countdown, to a refused
 * code and then an accepted one. NewsServer.lastCode exposes the code the server sent, so the test
 * can enter both a wrong code and the right one. Success is judged by the screen finishing with
 * RESULT_OK and by the token being stored both in memory and in SPUtils.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.utils.SPUtils;

public class PhoneLoginActivityTest extends AppTestCase {

    @Test
    public void smsCodeCountdownAndLogin() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.tv_phonenum);
        EditText code = activity.findViewById(R.id.et_code);
        TextView getCode = activity.findViewById(R.id.tv_verificatecode);

        click(activity.findViewById(R.id.login));
        assertEquals("请输入手机号", latestToast());
        // A ten-digit number passes the login button's empty check, which then asks for the code.
        // The code button, though, answers as if no number were given, and the server records no
        // code.
        phone.setText("1384000001");
        click(activity.findViewById(R.id.login));
        assertEquals("请输入验证码", latestToast());
        click(getCode);
        assertEquals("请输入手机号", latestToast());
        assertEquals(null, NewsServer.lastCode("1384000001"));
        // Eleven digits but a bad format: the refusal comes from the server, the toast only ends
        // with the message, and the button stays enabled with its label unchanged.
        phone.setText("23840000011");
        click(getCode);
        waitFor("the refusal of the number", () -> String.valueOf(latestToast()).endsWith("手机号格式错误"));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        phone.setText("13840000011");
        click(getCode);
        waitFor("the code", () -> "获取验证码成功".equals(latestToast()));
        // One second in, the label counts the seconds down and the button is disabled; after 60
        // more seconds both are back to normal.
        idleFor(1000);
        assertTrue(getCode.getText().toString().endsWith("s重新获取"));
        assertFalse(getCode.isEnabled());
        idleFor(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        String sent = NewsServer.lastCode("13840000011");
        // Picks a code that surely differs from the sent one: 54321 when the server sent 12345,
        // and 12345 otherwise.
        code.setText(sent.equals("12345") ? "54321" : "12345");
        click(activity.findViewById(R.id.login));
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        assertEquals("", MyApplication.token);

        code.setText(sent);
        click(activity.findViewById(R.id.login));
        waitFor("the login", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(MyApplication.token.isEmpty());
        assertEquals(MyApplication.token, SPUtils.get("token", ""));
        assertEquals("用户0011", MyApplication.userInfo.getName());
    }

    /** ButterKnife takes one click per looper turn. */
    private static void click(View view) {
        view.performClick();
        idleFor(0);
    }
}
