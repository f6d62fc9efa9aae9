/*
 * Robolectric tests of the video tab in MainActivity, checked against the test server's video
 * channel. openVideoTab opens the activity with the configInfo channels, taps the video tab, and
 * keeps the activity, its controller and the tab's RecyclerView in fields. row then lays the list
 * out so tests can reach a bound holder by position. The first test covers the rows, the taps that
 * start VideoTikTokActivity or phone login, paging, and the stop of playback on leaving the tab.
 * The second covers sharing a video with no cover image and praise as a signed-in user, with
 * counts read back through praiseCount.
 */
package com.calnorix.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.activity.MainActivity;
import com.calnorix.news.activity.PhoneLoginActivity;
import com.calnorix.news.activity.VideoTikTokActivity;
import com.calnorix.news.wight.JzvdStdListAuto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.jzvd.Jzvd;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.NewListEntity;

public class VideoFragmentTest extends AppTestCase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView recycler;

    /** MainActivity with the config's channels, then a tap on the 视频 tab; waits for the list. */
    private RecyclerView openVideoTab() {
        JsonObject config = JsonParser.parseString(post("configInfo", new FormBody.Builder()
                .add("platform", "android").add("iosVersion", "").build())).getAsJsonObject();
        // Only the data object of the answer is mapped to ConfigInfoEntity, taken from the tree
        // parsed above.
        ConfigInfoEntity entity = new Gson().fromJson(config.get("data"), ConfigInfoEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("channelList", new ArrayList<>(entity.getHomeChannelList()));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // The tap and a short idle let the fragment be added before the fragment manager is
        // searched for a VideoFragment.
        main.findViewById(R.id.tv_tab_video).performClick();
        idleFor(10);
        Fragment video = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                video = f;
            }
        }
        recycler = video.getView().findViewById(R.id.recycler);
        // At least 20 adapter items means the first page has arrived.
        waitFor("the videos", () -> recycler.getAdapter().getItemCount() >= 20);
        return recycler;
    }

    private RecyclerView.ViewHolder row(int position) {
        // Runs pending main-looper work, then measures with spec 0 (UNSPECIFIED, size 0) and lays
        // the list out 1080 wide and 6000 tall. findViewHolderForAdapterPosition only finds rows
        // that are laid out, and this height covers the first rows the tests read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 6000);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * Raw JSON of the first 20 videos as the server returns them, used as the expected rows.
     */
    private static JsonArray serverVideos() {
        return JsonParser.parseString(post("articleList", new FormBody.Builder().add("channelKey", "video")
                .add("cursor", "0").add("pagesize", "20").build())).getAsJsonObject().getAsJsonArray("data");
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void videoTabListsServerVideosAndOpensThePager() {
        openVideoTab();
        JsonArray videos = serverVideos();
        assertEquals(videos.size(), recycler.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            // videoDuration is whole seconds and the row shows it as mm:ss, so 75 gives 01:15.
            long secs = Long.parseLong(v.get("videoDuration").getAsString());
            RecyclerView.ViewHolder holder = row(i);
            assertEquals(v.get("title").getAsString(), text(holder, R.id.tv_title));
            assertEquals(String.format("%02d:%02d", secs / 60, secs % 60), text(holder, R.id.tv_videoduration));
        }

        // A tap on the row's player opens the pager with the list and the position.
        JzvdStdListAuto player = row(1).itemView.findViewById(R.id.videoplayer);
        // The poster image is the part of the player that takes the tap.
        player.posterImageView.performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTikTokActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("pos", -1));
        NewListEntity[] passed = new Gson().fromJson(pager.getStringExtra("video"), NewListEntity[].class);
        // Index 1 of the passed array must match the tapped row, so the whole list is passed and
        // pos points into it.
        assertEquals(videos.get(1).getAsJsonObject().get("id").getAsInt(), passed[1].getId());

        // The comment count opens it with enterType, so the pager opens its comment sheet.
        row(0).itemView.findViewById(R.id.tv_ping).performClick();
        pager = shadowOf(main).getNextStartedActivity();
        assertEquals(0, pager.getIntExtra("pos", -1));
        assertTrue(pager.getBooleanExtra("enterType", false));

        // Signed out, praise goes through one-key login to the phone login screen.
        row(0).itemView.findViewById(R.id.tv_zan).performClick();
        idleFor(100);
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Load-more appends the last 4; a pull-down then replaces the list with the first page.
        View refresh = (View) recycler.getParent();
        recycler.scrollToPosition(19);
        idleFor(100);
        // The upward drag with row 19 in view triggers load-more.
        drag(refresh, 400, 0);
        waitFor("the next page", () -> recycler.getAdapter().getItemCount() == videos.size() + 4);
        idleFor(1500);
        recycler.scrollToPosition(0);
        idleFor(100);
        drag(refresh, 0, 400);
        waitFor("the refreshed list", () -> recycler.getAdapter().getItemCount() == videos.size());
        // Coming back to the tab keeps the rows shown till the first page replaces them.
        controller.pause().resume();
        assertEquals(videos.size(), recycler.getAdapter().getItemCount());

        // Leaving the tab stops its video.
        JzvdStdListAuto playing = row(0).itemView.findViewById(R.id.videoplayer);
        playing.startVideo();
        // Jzvd.CURRENT_JZVD is the library's static current player, so starting playback puts this
        // row's player there, and switching to the home tab must clear it.
        assertEquals(playing, Jzvd.CURRENT_JZVD);
        main.findViewById(R.id.tv_tab_home).performClick();
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void signedInPraiseCountsOnScreenAndServerAndSecondTapTakesItBack() {
        signIn("13820000001");
        // The first video has no cover image: both share targets still go on to WeChat, with no thumbnail.
        JsonObject first = serverVideos().get(0).getAsJsonObject();
        // setCovers sets how many cover images the server returns for that video, and 0 removes
        // them. The finally block puts back the original count from the saved JSON even if the
        // share checks fail.
        server().setCovers(first.get("id").getAsInt(), 0);
        try {
            openVideoTab();
            for (int target : new int[] {R.id.weixinghaoyou, R.id.pengyouquan}) {
                // Each share tap opens a popup window whose content holds both share targets, so
                // the loop opens a new popup for each target.
                row(0).itemView.findViewById(R.id.iv_share).performClick();
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(target).performClick();
            }
            // Each target must log the same not-installed error under the wechatShare=== tag, one
            // line each, so the count is 2.
            waitFor("both share errors", () -> ShadowLog.getLogsForTag("wechatShare===").stream()
                    .filter(l -> l.msg.equals("onError分享失败：未安装微信客户端")).count() == 2);
        } finally {
            server().setCovers(first.get("id").getAsInt(), first.getAsJsonArray("coverImgs").size());
        }
        // The third video's server praise count is the baseline for both taps.
        String id = serverVideos().get(2).getAsJsonObject().get("id").getAsString();
        int before = praiseCount(id);
        TextView zan = row(2).itemView.findViewById(R.id.tv_zan);
        assertEquals(String.valueOf(before), zan.getText().toString());

        zan.performClick();
        waitFor("praise stored", () -> praiseCount(id) == before + 1);
        // Looked up again after each tap, because a change notification can rebind position 2 into
        // another holder and leave the earlier view stale.
        zan = row(2).itemView.findViewById(R.id.tv_zan);
        assertEquals(String.valueOf(before + 1), zan.getText().toString());
        // A praised row shows its count view selected.
        assertTrue(zan.isSelected());

        zan.performClick();
        waitFor("praise taken back", () -> praiseCount(id) == before);
        zan = row(2).itemView.findViewById(R.id.tv_zan);
        assertEquals(String.valueOf(before), zan.getText().toString());
    }

    /**
     * Reads an article's praise count from the detail endpoint, the server's own record of the
     * praise.
     */
    private static int praiseCount(String id) {
        return JsonParser.parseString(post("detail", new FormBody.Builder().add("articleId", id).build()))
                .getAsJsonObject().getAsJsonObject("data").get("praiseCount").getAsInt();
    }
}
