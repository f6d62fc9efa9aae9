/*
 * Tests the vertical video pager that opens from the video feed. Its input is the feed's first
 * page, fetched straight from the server. open builds the intent the way the feed does and keeps
 * the feed and the controller in fields, which later assertions and the early close in the second
 * test read. The pager holds the tapped video followed by the server's recommendations, and each
 * settled page must become the playing player held in Jzvd.CURRENT_JZVD. Comments go through a
 * bottom sheet and an input dialog and reach the server's commentsList; a reply sheet can be
 * dismissed on its own.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.fragment.AuthorVideoFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sleep.cgw.com.base.MyApplication;

public class VideoTikTokActivityTest extends AppTestCase {
    /**
     * The feed page from the latest open call; tests read ids and titles from it by position.
     */
    private JsonArray videos;
    /**
     * The controller of the latest pager, kept so a test can take that pager through pause, stop
     * and destroy.
     */
    private ActivityController<VideoTikTokActivity> controller;

    /** The pager as VideoFragment opens it: the feed as JSON and the tapped position. */
    private VideoTikTokActivity open(int pos, boolean enterType) {
        // Fetches the first feed page of the video channel, with cursor 0 and at most 20 items,
        // taken from the reply's data array.
        JsonArray page = JsonParser.parseString(post("articleList", new FormBody.Builder().add("channelKey", "video")
                .add("cursor", "0").add("pagesize", "20").build())).getAsJsonObject().getAsJsonArray("data");
        videos = page;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTikTokActivity.class);
        // The whole page goes in as one JSON string under video, with the tapped index under pos.
        intent.putExtra("video", page.toString());
        intent.putExtra("pos", pos);
        // The enterType extra is put only when asked for, so otherwise it is absent rather than
        // false.
        if (enterType) {
            intent.putExtra("enterType", true);
        }
        controller = Robolectric.buildActivity(VideoTikTokActivity.class, intent).setup();
        return controller.get();
    }

    private static String id(JsonArray list, int i) {
        // Reads item i's id as a string, whatever its JSON type.
        return list.get(i).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void pagerStartsAtTappedVideoPlaysItAppendsRecommendedAndCommentsPost() {
        signIn("13820000002");
        VideoTikTokActivity pager = open(3, false);
        RecyclerView rv = pager.findViewById(R.id.rv_tiktok);
        // The recommendations are fetched separately for the tapped video's id, to learn how many
        // the pager should append.
        JsonArray recommended = JsonParser.parseString(post("videoRecommendList", new FormBody.Builder()
                .add("articleId", id(videos, 3)).build())).getAsJsonObject().getAsJsonArray("data");
        // The pager holds the tapped video followed by the recommendations, so with 5 recommended
        // it must reach 6 items.
        waitFor("recommended videos", () -> rv.getAdapter().getItemCount() == 1 + recommended.size());
        // A short idle lets the first layout run before the holder at position 0 is read.
        idleFor(10);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertEquals(videos.get(3).getAsJsonObject().get("title").getAsString(),
                ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The first layout reports init, and the page shown starts its player.
        waitFor("the first page's player", () -> first.itemView.findViewById(R.id.videoplayer) == Jzvd.CURRENT_JZVD);
        // Paging on and back: the selected page's player starts.
        rv.smoothScrollToPosition(1);
        // Two seconds let the smooth scroll settle on the new page before its player is checked.
        idleFor(2000);
        waitFor("the second page's player", () -> rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.videoplayer) == Jzvd.CURRENT_JZVD);
        rv.smoothScrollToPosition(0);
        idleFor(2000);
        waitFor("the first page's player again", () -> first.itemView.findViewById(R.id.videoplayer) == Jzvd.CURRENT_JZVD);

        // The avatar opens its author's page.
        first.itemView.findViewById(R.id.iv_avatar).performClick();
        Intent author = shadowOf(pager).getNextStartedActivity();
        assertEquals(AuthorViewActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(videos.get(3).getAsJsonObject().get("authorId").getAsString(), author.getStringExtra("authorId"));

        // The comment sheet: post through the input dialog; the server stores it and the sheet lists it.
        first.itemView.findViewById(R.id.tv_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView comments = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
        waitFor("comments", () -> comments.getAdapter() != null);
        // The count before posting; the new comment must add exactly one.
        int shown = comments.getAdapter().getItemCount();
        sheet.findViewById(R.id.rl_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("冬天续航打几折？");
        input.findViewById(R.id.tv_input_send).performClick();
        waitFor("the new comment", () -> comments.getAdapter().getItemCount() == shown + 1);
        // Reads the comments back from the server, with an empty parentId, cursor 0 and page size
        // 20, to prove the comment was stored and not just shown.
        String stored = post("commentsList", new FormBody.Builder().add("articleId", id(videos, 3))
                .add("parentId", "").add("cursor", "0").add("pagesize", "20").build());
        assertTrue(stored.contains("冬天续航打几折？"));
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 4000);
        // The new comment is expected at the top, in position 0.
        assertEquals("冬天续航打几折？", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getText().toString());
        // Praise from the count text marks the row's icon.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zan).performClick();
        // After the praise, the idle and a second layout rebind the row, so the icon's selected
        // state can be read.
        idleFor(100);
        comments.layout(0, 0, 1080, 4000);
        assertTrue(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_zan).isSelected());
    }

    @Test
    public void enterTypeOpensCommentSheetAndSignedOutGoesToPhoneLogin() {
        signIn("13820000003");
        // With enterType set, the comment sheet opens by itself after a delay; 1600 ms is enough
        // for it in this test.
        open(0, true);
        idleFor(1600);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottomsheet_rv_lists) != null);
        // Leaving before the sheet's delay: nothing shows on the closed screen.
        int shown = ShadowDialog.getShownDialogs().size();
        open(0, true);
        // The pager is taken through pause, stop and destroy at once, before any of the 1600 ms
        // pass.
        controller.pause().stop().destroy();
        idleFor(1600);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // With the in-memory token and user cleared and enterType set, opening the pager must
        // start phone login within 100 ms, and the pager must still load its recommendations.
        MyApplication.token = "";
        MyApplication.userInfo = null;
        VideoTikTokActivity pager = open(0, true);
        idleFor(100);
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rv = pager.findViewById(R.id.rv_tiktok);
        waitFor("recommended videos", () -> rv.getAdapter().getItemCount() > 1);
    }

    @Test
    public void videoWithoutCoversShowsSharesAndListsAndASwipedAwayReplySheetClosesOnlyItself() {
        signIn("13820000004");
        // Video 151 gets zero covers for this test, and the finally block gives it back one cover.
        server().setCovers(151, 0);
        try {
            VideoTikTokActivity pager = open(0, false);
            // The first feed item must be video 151, so the coverless change applies to the page
            // shown.
            assertEquals("151", id(videos, 0));
            RecyclerView rv = pager.findViewById(R.id.rv_tiktok);
            waitFor("the first page", () -> rv.findViewHolderForAdapterPosition(0) != null);
            View page = rv.findViewHolderForAdapterPosition(0).itemView;
            // Both share targets go on to WeChat, with no thumbnail.
            for (int target : new int[] {R.id.weixinghaoyou, R.id.pengyouquan}) {
                page.findViewById(R.id.tv_share).performClick();
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(target).performClick();
            }
            // Both attempts must log the same failure under the share tag, once per target, so the
            // count is exactly 2.
            waitFor("both share errors", () -> ShadowLog.getLogsForTag("wechatShare===").stream()
                    .filter(l -> l.msg.equals("onError分享失败：未安装微信客户端")).count() == 2);
            // The author's page lists the video too.
            page.findViewById(R.id.iv_avatar).performClick();
            // The avatar's intent builds the author page, whose AuthorVideoFragment list must show
            // at least one video.
            AuthorViewActivity author = Robolectric.buildActivity(AuthorViewActivity.class,
                    shadowOf(pager).getNextStartedActivity()).setup().get();
            RecyclerView authorVideos = author.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AuthorVideoFragment).findFirst().get().getView().findViewById(R.id.recycler);
            waitFor("the author's videos", () -> authorVideos.getAdapter().getItemCount() > 0);
            // Laying out the author's list binds its rows, so the coverless video also goes
            // through row binding.
            authorVideos.measure(0, 0);
            authorVideos.layout(0, 0, 1080, 10000);

            // The reply sheet swiped away closes, and the comment sheet under it stays.
            page.findViewById(R.id.tv_comment).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView comments = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
            waitFor("comments", () -> comments.getAdapter().getItemCount() > 0);
            comments.measure(0, 0);
            comments.layout(0, 0, 1080, 4000);
            // Tapping reply on the first comment opens a second bottom sheet over the comment
            // sheet.
            comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_huifu).performClick();
            BottomSheetDialog reply = (BottomSheetDialog) ShadowDialog.getLatestDialog();
            idleFor(100);
            // Hiding the sheet through its behavior stands in for a swipe. The following idle lets
            // the hide finish before both sheets are checked.
            reply.getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            idleFor(1000);
            assertFalse(reply.isShowing());
            assertTrue(sheet.isShowing());
            // The comment list must have items again after the reply sheet closes.
            waitFor("the comments reloaded", () -> comments.getAdapter().getItemCount() > 0);
        } finally {
            server().setCovers(151, 1);
        }
    }
}
