/*
 * Tests the message center. One account comments on article 103, a second account replies to that
 * comment and praises it, and the first account then sees each under its own tab. msgTips, read as
 * the first account, shows the three unread flags at 1 before the screen and at 0 after its tabs
 * are visited. Helpers find a tab's RecyclerView by fragment class and check that tapping row 0
 * opens the article.
 */
package com.calnorix.news.activity;

import static com.calnorix.news.activity.MineCollectActivityTest.row;
import static com.calnorix.news.activity.MineCollectActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.fragment.MineCommentFragment;
import com.calnorix.news.fragment.MineNoticeFragment;
import com.calnorix.news.fragment.MinePraisFragment;
import com.google.gson.JsonParser;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineMsgActivityTest extends AppTestCase {

    /**
     * Only attached fragments are searched, so the notices list is looked up only after the pager
     * moves to it.
     */
    private static RecyclerView list(MineMsgActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void assertOpens(MineMsgActivity a, RecyclerView rv, String articleId) {
        row(rv, 0).performClick();
        waitFor("the article", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(articleId, open.getStringExtra("artcleId"));
    }

    private static String tips() {
        return post("msgTips", new FormBody.Builder().build());
    }

    @Test
    public void replyPraiseAndNoticesShowUnderTheirTabsOpenTheArticleAndGoRead() {
        signIn("13850000011");
        // The new comment's id is read from data.id in the response and reused as the reply's
        // commentId and the praise target.
        String comment = JsonParser.parseString(post("addComments", new FormBody.Builder().add("articleId", "103")
                .add("commentId", "0").add("comment", "修表师傅真了不起").build()))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        signIn("13850000012");
        post("addComments", new FormBody.Builder().add("articleId", "103").add("commentId", comment)
                .add("comment", "我也常去那家店").build());
        post("commentPraise", new FormBody.Builder().add("commentId", comment).build());
        signIn("13850000011");
        // tips() is also the assertion message, so a failure shows the whole response.
        assertTrue(tips(), tips().contains("\"commentFlag\":1,\"praiseFlag\":1,\"sysFlag\":1"));

        MineMsgActivity a = Robolectric.buildActivity(MineMsgActivity.class).setup().get();
        RecyclerView comments = list(a, MineCommentFragment.class);
        RecyclerView praises = list(a, MinePraisFragment.class);
        waitFor("the messages", () -> comments.getAdapter().getItemCount() == 1 && praises.getAdapter().getItemCount() == 1);
        assertEquals("我也常去那家店", text(comments, 0, R.id.tv_content));
        // The reply row shows the reply and, in brackets, the comment it answers. The praise row
        // shows the praised comment after a my-reply label.
        assertEquals("【修表师傅真了不起】", text(comments, 0, R.id.tv_content1));
        assertEquals("我的回复：修表师傅真了不起", text(praises, 0, R.id.tv_content));
        // the article opens from both tabs though it has no cover images
        server().setCovers(103, 0);
        try {
            assertOpens(a, comments, "103");
            assertOpens(a, praises, "103");
        } finally {
            server().setCovers(103, 1);
        }
        // a tap on a row while a refresh is on its way does nothing, and the refresh brings the row back
        View first = row(comments, 0);
        // The list's parent is the refresh layout, and dragging it from y 100 to 800 pulls down.
        drag((View) comments.getParent(), 100, 800);
        first.performClick();
        waitFor("the refreshed messages", () -> comments.getAdapter().getItemCount() == 1);
        assertNull(shadowOf(a).getNextStartedActivity());

        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
        idleFor(10);
        RecyclerView notices = list(a, MineNoticeFragment.class);
        waitFor("the notices", () -> notices.getAdapter().getItemCount() == 2);
        assertEquals("欢迎来到资讯", text(notices, 0, R.id.tv_name));
        // After the tabs have been shown, every flag reads 0.
        assertTrue(tips(), tips().contains("\"commentFlag\":0,\"praiseFlag\":0,\"sysFlag\":0"));
    }
}
