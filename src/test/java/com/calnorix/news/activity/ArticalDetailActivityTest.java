/*
 * Tests ArticalDetailActivity against the test server, checking every result both on screen and by
 * asking the server directly through post. Each test opens an article with the extras a feed row
 * supplies, then checks comments, replies, praise, collecting or sharing. open builds the activity
 * and waits until its comment list matches commentsList. row lays out a list so a position has a
 * view holder, and send fills the latest comment dialog. Tests that write data call signIn first,
 * so the server records the actions under that phone number.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.wight.InputTextMsgDialog;
import com.calnorix.news.wight.NestedScrollingDetailContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sleep.cgw.com.base.Constant;
import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.ResultBean;

public class ArticalDetailActivityTest extends AppTestCase {

    /** Opens an article with the extras a feed tap puts, lets its page finish and its comments come. */
    private static ArticalDetailActivity open(String id) {
        // The detail call returns the fields a feed row carries, so the extras below match what a
        // real tap puts in the intent.
        ResultBean<NewListEntity> r = new Gson().fromJson(post("detail", new FormBody.Builder().add("articleId", id).build()),
                new TypeToken<ResultBean<NewListEntity>>() { }.getType());
        NewListEntity item = r.getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class);
        // The activity loads the detail URL with the id passed under this key, as the assertion
        // below checks. Adding "" turns the numeric id into a String extra.
        intent.putExtra("artcleId", item.getId() + "");
        intent.putExtra("isCollect", item.getIsCollect() + "");
        // get(0) needs at least one cover image, so open is only used on articles that have
        // covers.
        intent.putExtra("thumb", item.getCoverImgs().get(0));
        intent.putExtra("title", item.getTitle());
        intent.putExtra("authorImag", item.getAuthorImgUrl());
        intent.putExtra("authorName", item.getAuthorName());
        ArticalDetailActivity a = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        // The shadow WebView does not run client callbacks itself, so the loaded URL is checked
        // and onPageFinished is then invoked by hand.
        assertEquals(Constant.articalDetail + id, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, Constant.articalDetail + id);
        idleFor(2000);
        RecyclerView rv = a.findViewById(R.id.bottomsheet_rv_lists);
        // The expected count is fetched from the server each time (empty parentId means top-level
        // comments), so the check holds whatever earlier tests added.
        waitFor("the comments", () -> rv.getAdapter().getItemCount() == comments(id, "").size());
        return a;
    }

    /**
     * Reads one level of comments straight from the server. An empty parentId gives the article's
     * top-level comments and a comment id gives that comment's replies. Cursor 0 with pagesize
     * 1000 takes all of them in one page.
     */
    private static List<CommentsEntity> comments(String articleId, String parentId) {
        ResultBean<List<CommentsEntity>> r = new Gson().fromJson(post("commentsList", new FormBody.Builder()
                .add("articleId", articleId).add("parentId", parentId).add("cursor", "0").add("pagesize", "1000").build()),
                new TypeToken<ResultBean<List<CommentsEntity>>>() { }.getType());
        return r.getData();
    }

    /**
     * Measures and lays out the list at exactly 1080×1920 so the RecyclerView binds view holders.
     * Without a layout, findViewHolderForAdapterPosition finds none, and only positions that fit
     * in that height get a holder.
     */
    private static View row(RecyclerView rv, int pos, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos, id)).getText().toString();
    }

    /** Types into the open comment box and sends. */
    private static void send(String msg) {
        // The comment box is a dialog, so the most recent dialog must be InputTextMsgDialog. A tap
        // that opens it has to come before send.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof InputTextMsgDialog);
        ((EditText) box.findViewById(R.id.et_input_message)).setText(msg);
        box.findViewById(R.id.tv_input_send).performClick();
    }

    /** A tap, then a frame (ButterKnife takes the next tap and rows redraw only after the looper turns). */
    private static void tap(View v) {
        v.performClick();
        idleFor(100);
    }

    /**
     * Returns the started screen's short class name and one String extra, for example
     * ".activity.AuthorViewActivity 1". It also takes the intent off the queue, so the next call
     * sees the following start.
     */
    private static String started(Activity a, String extra) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(extra);
    }

    @Test
    public void feedTapShowsPageCommentsAuthorLinksAndAsksSignedOutReaderToLogIn() {
        // Article 101 is read signed out, which is why the final tap on the input field leads to
        // phone login instead of a comment box.
        ArticalDetailActivity a = open("101");
        RecyclerView rv = a.findViewById(R.id.bottomsheet_rv_lists);
        assertEquals(comments("101", "").get(0).getComment(), text(rv, 0, R.id.tv_content));

        // The comment icon scrolls the nested container down to the comments, seen as a positive
        // scrollY.
        tap(a.findViewById(R.id.iv_comment));
        NestedScrollingDetailContainer scroll = a.findViewById(R.id.scrollcontainer);
        assertTrue(scroll.getScrollY() > 0);

        tap(a.findViewById(R.id.iv_imag));
        assertEquals(".activity.AuthorViewActivity 1", started(a, "authorId"));

        ArticalDetailActivity.JsInteration js = (ArticalDetailActivity.JsInteration)
                shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
        // The page's JavaScript passes a JSON object with a value field: "4" opens that author. An
        // empty string makes the activity toast that the id is null.
        js.goUser("{\"value\":\"4\"}");
        assertEquals(".activity.AuthorViewActivity 4", started(a, "authorId"));
        js.goUser("");
        assertEquals("id为null", latestToast());
        // The linked article has no cover images: it opens without a thumbnail.
        server().setCovers(102, 0);
        // The finally block restores the article's 3 covers even if the wait fails, so later tests
        // see the usual data.
        try {
            js.goDetail("{\"value\":\"102\"}");
            // The new article page is started only later, so the test waits for it instead of
            // checking at once.
            waitFor("the other article", () -> shadowOf(a).peekNextStartedActivity() != null);
        } finally {
            server().setCovers(102, 3);
        }
        assertEquals(".activity.ArticalDetailActivity 102", started(a, "artcleId"));

        tap(a.findViewById(R.id.tv_inputeditor));
        waitFor("phone login", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInCommentAndReplyAreStoredAndShownOnTop() {
        signIn("13810000001");
        ArticalDetailActivity a = open("101");
        RecyclerView rv = a.findViewById(R.id.bottomsheet_rv_lists);
        tap(a.findViewById(R.id.tv_inputeditor));
        // Input of two spaces is refused with the empty-message toast. send then types into the
        // latest dialog again.
        send("  ");
        assertEquals(a.getString(R.string.input_msg_empty), latestToast());
        send("充电桩要多建");
        // A new comment goes to position 0 on screen, and the server's list also returns it first.
        waitFor("the comment on top", () -> text(rv, 0, R.id.tv_content).equals("充电桩要多建"));
        assertEquals("充电桩要多建", comments("101", "").get(0).getComment());

        // Scans laid-out rows for a known seeded comment; it must be among the rows that fit in
        // the 1920-pixel layout.
        int pos = 0;
        while (!text(rv, pos, R.id.tv_content).equals("县城的充电桩确实少，希望多建一些。")) {
            pos++;
        }
        // This view is kept so it can be tapped again after the sheet closes.
        View reply = row(rv, pos, R.id.tv_huifu);
        reply.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView replies = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
        assertTrue(sheet.isShowing());
        // The sheet lists the replies to comment 1 (parentId "1"), so its count is compared with
        // the server's replies.
        waitFor("the replies", () -> replies.getAdapter().getItemCount() == comments("101", "1").size());
        // rl_comment opens the same input dialog, this time replying to the comment whose sheet is
        // open.
        sheet.findViewById(R.id.rl_comment).performClick();
        send("同意");
        waitFor("the reply on top", () -> replies.getAdapter().getItemCount() > 0
                && text(replies, 0, R.id.tv_content).equals("同意"));
        assertEquals("同意", comments("101", "1").get(0).getComment());
        // Closing the sheet reloads the list; a tap on a row before it comes does nothing.
        sheet.findViewById(R.id.dialog_bottomsheet_iv_close).performClick();
        // Runs main-looper tasks one at a time and stops as soon as the list is emptied. The old
        // row's tap then happens in the gap before the reload, which idleFor would run past.
        while (rv.getAdapter().getItemCount() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        reply.performClick();
        // The stale reply view is tapped while the list is empty, and the sheet must stay closed.
        assertFalse(sheet.isShowing());
        waitFor("the list again", () -> rv.getAdapter().getItemCount() == comments("101", "").size());

        // On an article without comments the list is hidden; the first comment shows it.
        ArticalDetailActivity first = open("113");
        // Article 113 starts with no comments, so its list goes GONE until the first comment
        // arrives.
        RecyclerView empty = first.findViewById(R.id.bottomsheet_rv_lists);
        waitFor("the hidden list", () -> empty.getVisibility() == View.GONE);
        tap(first.findViewById(R.id.tv_inputeditor));
        send("第一条评论");
        waitFor("the first comment shown", () -> empty.getVisibility() == View.VISIBLE && text(empty, 0, R.id.tv_content).equals("第一条评论"));
    }

    @Test
    public void praiseAndUnpraiseChangeTheCountOnScreenAndServer() {
        signIn("13810000002");
        ArticalDetailActivity a = open("131");
        RecyclerView rv = a.findViewById(R.id.bottomsheet_rv_lists);
        // The starting count is read from the server, so the test works with any value. For
        // example, 5 becomes 6 on screen right after the first tap and returns to 5 after the
        // second.
        int count = comments("131", "").get(0).getPraiseCount();
        tap(row(rv, 0, R.id.tv_zan));
        assertEquals((count + 1) + "", text(rv, 0, R.id.tv_zan));
        waitFor("the server's praise", () -> comments("131", "").get(0).getPraiseCount() == count + 1);
        tap(row(rv, 0, R.id.iv_zan));
        assertEquals(count + "", text(rv, 0, R.id.tv_zan));
        waitFor("the server's unpraise", () -> comments("131", "").get(0).getPraiseCount() == count);
    }

    @Test
    public void collectUncollectAndShareReportWechatAbsent() {
        signIn("13810000003");
        ArticalDetailActivity a = open("112");
        ImageView collect = a.findViewById(R.id.iv_collect);
        tap(collect);
        waitFor("collected", () -> "收藏成功".equals(latestToast()));
        // The drawable's resource id shows which icon is set: collect after collecting, uncollect
        // after uncollecting.
        assertEquals(R.mipmap.collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // The trailing comma in "\"id\":112," keeps ids such as 1120 from matching.
        assertTrue(post("collection", new FormBody.Builder().add("cursor", "0").add("pagesize", "20").build())
                .contains("\"id\":112,"));
        tap(collect);
        waitFor("uncollected", () -> "取消收藏".equals(latestToast()));
        assertEquals(R.mipmap.uncollect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertFalse(post("collection", new FormBody.Builder().add("cursor", "0").add("pagesize", "20").build())
                .contains("\"id\":112,"));

        tap(a.findViewById(R.id.iv_share));
        // The share menu is a PopupWindow. Choosing WeChat friends without WeChat installed logs
        // an error under tag wechatShare===, and the popup is then closed.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.weixinghaoyou).performClick();
        waitFor("the share error", () -> ShadowLog.getLogsForTag("wechatShare===").stream()
                .anyMatch(l -> l.msg.equals("onError分享失败：未安装微信客户端")));
        assertFalse(share.isShowing());
    }
}
