/*
 * Robolectric tests of the Mine tab in MainActivity, run against the test server. The signed-in
 * test prepares server state through post: a collected article, a comment, and later a reply from
 * a second user. It then checks the profile, the counters and the message red dot. The signed-out
 * test follows the About, phone-login and WeChat paths through the activities they start.
 * openMineTab keeps the ActivityController in a field so closeMain can take the activity down
 * after each test.
 */
package com.calnorix.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.activity.MainActivity;
import com.calnorix.news.activity.PhoneLoginActivity;
import com.calnorix.news.activity.WebViewActivity;
import com.calnorix.news.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sleep.cgw.com.base.Constant;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.utils.SPUtils;

public class MineFragmentTest extends AppTestCase {
    private ActivityController<MainActivity> controller;

    /** Ends the tab, so its EventBus subscription does not outlive the test. */
    @After
    public void closeMain() {
        if (controller != null) {
            // Steps the activity through pause, stop and destroy in lifecycle order; the field is
            // still null if a test failed before openMineTab.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void signedInTabShowsProfileCountsAndRedDot() {
        signIn("13840000021");
        // The one collected article is what makes the collect counter read 1 below.
        post("articalCollect", new FormBody.Builder().add("articleId", "101").build());
        String comment = post("addComments", new FormBody.Builder().add("articleId", "101")
                .add("commentId", "").add("comment", "写得好").build());
        // The new comment's id is kept so the second user can reply to it.
        String commentId = JsonParser.parseString(comment).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
        post("msgList", new FormBody.Builder().add("type", "99").add("cursor", "0").add("pagesize", "20").build());

        MainActivity main = openMineTab();
        TextView name = main.findViewById(R.id.tv_name);
        View dot = main.findViewById(R.id.iv_msgredpoint);
        // The expected name ends with the last four digits of the signed-in phone number, and
        // before the reply the dot must be INVISIBLE.
        waitFor("the profile and tips", () -> "用户0021".equals(name.getText().toString())
                && dot.getVisibility() == View.INVISIBLE);
        assertEquals("1", text(main, R.id.tv_collectnum));
        // Browse count is 0 since no article was opened as this user.
        assertEquals("0", text(main, R.id.tv_browsenum));
        assertEquals("介绍一下自己吧~", text(main, R.id.tv_des));
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());

        // Another reader replies to the user's comment: unread on the next visit.
        String token = MyApplication.token;
        // Signing in as a second user replaces MyApplication.token, which is why the first user's
        // token was saved above and is put back before the tab reloads.
        signIn("13840000022");
        post("addComments", new FormBody.Builder().add("articleId", "101")
                .add("commentId", commentId).add("comment", "同意").build());
        MyApplication.token = token;
        // Pausing and resuming stands for leaving and returning to the tab; the dot must then turn
        // VISIBLE, so the reply counts as unread for the first user.
        controller.pause().resume();
        waitFor("the red dot", () -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void signedOutTabOpensPagesAndLogins() {
        MainActivity main = openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());

        click(main, R.id.ll_minabout);
        Intent about = shadowOf(main).getNextStartedActivity();
        // The recorded intent is replayed into a real WebViewActivity to check the title and the
        // URL it loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals("关于晨星", text(page, R.id.tv_title));
        assertEquals(Constant.about, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(page, R.id.iv_back);
        assertTrue(page.isFinishing());

        // One-key login is unavailable here: phone login opens instead, also for the messages.
        for (int id : new int[]{R.id.tv_phonelogin, R.id.ll_minmsg}) {
            // Both views lead to the same screen, so each click is followed by waiting for a start
            // and consuming it, which leaves no earlier intent for the next pass of the loop.
            click(main, id);
            waitFor("phone login", () -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(PhoneLoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.iv_wechat);
        // The expected toast is the not-installed message.
        assertEquals("您还未安装微信客户端", latestToast());

        // WeChat's answer comes to its callback screen.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Delivers an auth response with a login code straight to onResp, as WeChat's callback
        // would, and the login then runs on that code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx13840000023";
        entry.onResp(resp);
        waitFor("the WeChat login", () -> text(main, R.id.tv_name).startsWith("微信用户"));
        // A successful WeChat login must leave a non-empty token in memory and the same value
        // saved under the token key in SPUtils.
        assertFalse(MyApplication.token.isEmpty());
        assertEquals(MyApplication.token, SPUtils.get("token", ""));
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
    }

    private MainActivity openMineTab() {
        // Only the home channel list from this answer is used, passed as MainActivity's
        // channelList extra.
        ResultBean<ConfigInfoEntity> config = new Gson().fromJson(post("configInfo", new FormBody.Builder()
                .add("platform", "1").add("iosVersion", "").build()),
                new TypeToken<ResultBean<ConfigInfoEntity>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra("channelList", new ArrayList<>(config.getData().getHomeChannelList()));
        // Held in the field so closeMain can end the activity after the test.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        click(controller.get(), R.id.tv_tab_mine);
        return controller.get();
    }

    /** ButterKnife takes one click per looper turn. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(0);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
