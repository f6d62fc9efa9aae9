/*
 * Checks that the launcher screen starts MainActivity with the four home channels, and that for a
 * deep link the main screen goes on to open the linked article. The main screen built from the
 * handed-over intent must show three bottom tabs and the four channel tabs in order. With the
 * server stopped, the launcher must stay put and show an error toast.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;


import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sleep.cgw.com.mode.entity.ConfigInfoEntity;

public class WelcomeActivityTest extends AppTestCase {

    /** The launcher screen, as the system starts it. */
    static WelcomeActivity launch() {
        // Uses the package's launch intent, so the screen receives the same intent the system
        // would send.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calnorix.news");
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void startOpensMainScreenWithTheChannelsAndThreeTabs() {
        WelcomeActivity welcome = launch();
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        waitFor("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ConfigInfoEntity.HomeChannelListDTO> channels = next.getParcelableArrayListExtra("channelList");
        // The channel list must hold four entries, matching the four tab titles checked below.
        assertEquals(4, channels.size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor("the home tab", () -> main.findViewById(R.id.slidetablayout) != null);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_tab_home)).getText().toString());
        assertEquals("视频", ((TextView) main.findViewById(R.id.tv_tab_video)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_tab_mine)).getText().toString());
        SlidingTabLayout tabs = main.findViewById(R.id.slidetablayout);
        String[] titles = {"推荐", "消费", "汽车", "故事"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
    }

    @Test
    public void deepLinkOpensTheLinkedArticleOnTheMainScreen() {
        // The link names type 1 and typeid 101. The main screen built from the welcome screen's
        // next intent must start the article page for 101, with that article's title.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calnorixnews://open?type=1&typeid=101"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        waitFor("the main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("artcleId"));
        assertEquals("新能源汽车下乡，县城充电桩够用吗", article.getStringExtra("title"));
    }

    @Test
    public void serverDownShowsToastAndStays() {
        // With the server stopped, the screen must show the service error toast and start nothing.
        // The finally block restarts the server through server() for later tests.
        stopServer();
        try {
            WelcomeActivity welcome = launch();
            waitFor("the toast", () -> "服务异常,请稍后重试".equals(latestToast()));
            assertNull(shadowOf(welcome).getNextStartedActivity());
        } finally {
            server();
        }
    }
}
