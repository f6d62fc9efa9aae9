/*
 * Robolectric tests of the home channel tabs, run against the test server through AppTestCase's
 * post helper. Each test opens MainActivity with the channel list from configInfo and selects a
 * tab. It then compares what the tab's RecyclerView and banner show with the same pages fetched
 * straight from the server by serverPage. Pull gestures made with drag exercise load-more and
 * refresh, and taps are checked through the intents Robolectric records as started activities.
 */
package com.calnorix.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.activity.ArticalDetailActivity;
import com.calnorix.news.activity.MainActivity;
import com.calnorix.news.activity.VideoTikTokActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;

public class HomeTabFragmentTest extends AppTestCase {
    /**
     * Kept in a field because openTab sets it and tapsOpenArticleVideoAndBannerItem reads the
     * started intents from it.
     */
    private MainActivity main;

    /** The main screen as WelcomeActivity opens it (the config's channels), on the given channel tab. */
    private HomeTabFragment openTab(int index) {
        // The channel list comes from the server's configInfo answer, so index counts from the
        // first channel in that list, and the key read at the end names the channel at that index.
        ResultBean<ConfigInfoEntity> config = new Gson().fromJson(post("configInfo", new FormBody.Builder()
                .add("platform", "2").add("iosVersion", "1").build()), new TypeToken<ResultBean<ConfigInfoEntity>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("channelList", new ArrayList<>(config.getData().getHomeChannelList()));
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The ViewPager exists only after MainActivity has built its tabs, so setCurrentItem waits
        // until it can be found.
        waitFor("the home tab", () -> main.findViewById(R.id.vp) != null);
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(index);
        String key = config.getData().getHomeChannelList().get(index).getChannelKey();
        // One-element array so the lambda below can hand back the fragment it finds, since a
        // lambda may capture only effectively final locals.
        HomeTabFragment[] tab = new HomeTabFragment[1];
        waitFor("the tab " + key, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Several HomeTabFragment instances can sit in the fragment manager at once, so
                // the match is on the channel key in the fragment's arguments. A fragment whose
                // view is not created yet is skipped because the tests read its views.
                if (f instanceof HomeTabFragment && f.getView() != null && key.equals(((ConfigInfoEntity.HomeChannelListDTO)
                        f.getArguments().get("channel")).getChannelKey())) {
                    tab[0] = (HomeTabFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /**
     * Asks the server directly for the recommend channel's page, with the same page size of 20 the
     * tab is expected to show. Cursor is an item offset, so cursor 20 gives the items that follow
     * the first 20 rows.
     */
    private static List<NewListEntity> serverPage(int cursor) {
        return new Gson().<ResultBean<List<NewListEntity>>>fromJson(post("articleList", new FormBody.Builder()
                .add("channelKey", "recommend").add("cursor", cursor + "").add("pagesize", "20").build()),
                new TypeToken<ResultBean<List<NewListEntity>>>() { }.getType()).getData();
    }

    /**
     * Creates and binds a fresh holder for the position instead of using an on-screen one, so a
     * row that is not laid out, such as position 20 after a load-more, can still be read.
     */
    private static String titleAt(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void recommendListsPagesInShowTypesWithBannerAndRefreshes() {
        HomeTabFragment tab = openTab(0);
        RecyclerView recycler = tab.recycler;
        waitFor("the first page", () -> recycler.getAdapter().getItemCount() == 20);
        List<NewListEntity> first = serverPage(0);
        for (int i = 0; i < 20; i++) {
            // The adapter's view type for each row must equal the item's feed show type, which is
            // what picks the row layout.
            assertEquals(first.get(i).getFeedShowType(), recycler.getAdapter().getItemViewType(i));
            assertEquals(first.get(i).getTitle(), titleAt(recycler, i));
        }
        waitFor("the banner", () -> tab.rl_banner.getVisibility() == View.VISIBLE);
        assertEquals("新能源汽车下乡", tab.tv_bannerTitle.getText().toString());

        // With the last row of the first page in view, the upward drag from 400 to 0 asks for the
        // next page; 20 plus 20 rows gives the 40 awaited below.
        recycler.scrollToPosition(19);
        idleFor(100);
        drag(tab.refresh, 400, 0);
        waitFor("the next page", () -> recycler.getAdapter().getItemCount() == 40);
        // Row 20 must be the first item of the page at cursor 20.
        assertEquals(serverPage(20).get(0).getTitle(), titleAt(recycler, 20));

        recycler.scrollToPosition(0);
        idleFor(1500);
        // Back at the top, the downward drag from 0 to 400 refreshes, and the list shrinks back to
        // one page of 20 starting with the first item again.
        drag(tab.refresh, 0, 400);
        waitFor("the refreshed list", () -> recycler.getAdapter().getItemCount() == 20);
        assertEquals(first.get(0).getTitle(), titleAt(recycler, 0));

        // a refresh whose request fails leaves no rows of the old list, and the list still scrolls
        stopServer();
        try {
            idleFor(1500);
            drag(tab.refresh, 0, 400);
            // The toast is what the test waits on as the sign that the failed request has been
            // answered.
            waitFor("the failed refresh", () -> latestToast() != null);
            recycler.scrollBy(0, 1000);
            assertEquals(0, recycler.getChildCount());
        } finally {
            // Runs even when an assertion above fails, so server() follows stopServer() on every
            // path.
            server();
        }
    }

    @Test
    public void channelWithoutBannersHidesIt() {
        // Index 3 is the fourth channel in the configInfo list, the one expected to have no
        // banner.
        HomeTabFragment tab = openTab(3);
        waitFor("the story list", () -> tab.recycler.getAdapter().getItemCount() > 0);
        idleFor(100);
        assertEquals(View.GONE, tab.rl_banner.getVisibility());
    }

    @Test
    public void tapsOpenArticleVideoAndBannerItem() {
        HomeTabFragment tab = openTab(0);
        waitFor("the first page", () -> tab.recycler.getAdapter().getItemCount() == 20);
        idleFor(100);
        List<NewListEntity> first = serverPage(0);
        tab.recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The label must be the author name, a separator and a whole-number age; \d+ accepts any
        // number, so the check does not depend on the clock.
        assertTrue(((TextView) tab.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cate_name))
                .getText().toString().matches(first.get(0).getAuthorName() + " · \\d+分钟前"));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(first.get(0).getId() + "", article.getStringExtra("artcleId"));
        assertEquals(first.get(0).getTitle(), article.getStringExtra("title"));
        // The thumb extra is the first of the item's cover images.
        assertEquals(first.get(0).getCoverImgs().get(0), article.getStringExtra("thumb"));

        int video = 0;
        // Finds the first item of type 2, the kind the test expects to open VideoTikTokActivity.
        while (first.get(video).getType() != 2) {
            video++;
        }
        tab.recycler.scrollToPosition(video);
        idleFor(100);
        tab.recycler.findViewHolderForAdapterPosition(video).itemView.performClick();
        assertEquals("01:15", ((TextView) tab.recycler.findViewHolderForAdapterPosition(video).itemView
                .findViewById(R.id.tv_videoduration)).getText().toString());
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTikTokActivity.class.getName(), pager.getComponent().getClassName());
        List<NewListEntity> sent = new Gson().fromJson(pager.getStringExtra("video"), new TypeToken<List<NewListEntity>>() { }.getType());
        // pos indexes the list sent in the video extra, so the item at pos in that list must be
        // the tapped one.
        assertEquals(first.get(video).getId(), sent.get(pager.getIntExtra("pos", -1)).getId());

        waitFor("the banner", () -> tab.rl_banner.getVisibility() == View.VISIBLE);
        // The banner's first child holds its pages. The page whose left edge equals the
        // container's scroll offset is the one showing, and only that one is clicked.
        ViewGroup pages = (ViewGroup) tab.banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        // The start is awaited rather than read at once, since the banner's click may reach the
        // activity after the tap returns.
        waitFor("the banner's item", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("artcleId"));
    }
}
