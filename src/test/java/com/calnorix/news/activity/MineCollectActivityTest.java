/*
 * Checks the collection and browse-history screens after the reader acts on article pages. Both
 * tests sign in and open ArticalDetailActivity directly with feed-style extras. Each confirms
 * through post that the server recorded the action before building the list screen. row and text
 * are package-level helpers that MineMsgActivityTest imports too.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineCollectActivityTest extends AppTestCase {
    /**
     * Title of article 101, expected at the top after it is collected and absent after it is
     * uncollected.
     */
    private static final String T101 = "新能源汽车下乡，县城充电桩够用吗";

    /** The row at pos, laid out. */
    static View row(RecyclerView rv, int pos) {
        // Scrolling first makes the row bound even when it lies beyond the first 1920 pixels.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /** Opens an article as the feed does and waits till the server has its detail call. */
    private static ArticalDetailActivity article(Intent intent) {
        // The page counts as opened once the server's browse list shows its id.
        ArticalDetailActivity page = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        waitFor("the detail", () -> listed("browse", intent.getStringExtra("artcleId")));
        return page;
    }

    private static boolean listed(String call, String id) {
        // With pagesize 1 only the newest entry is checked, so the id must be the latest collected
        // or browsed. The trailing comma keeps 101 from matching 1010.
        return post(call, new FormBody.Builder().add("cursor", "0").add("pagesize", "1").build())
                .contains("\"id\":" + id + ",");
    }

    @Test
    public void collectedOnItsPageListsFirstPagesOnOpensAndLeavesWhenUncollected() {
        signIn("13850000001");
        // Collecting 201 to 220 and then 101 gives 21 collections. That is a full first page of 20
        // with 101 on top, plus one row for the next page.
        for (int id = 201; id <= 220; id++) {
            post("articalCollect", new FormBody.Builder().add("articleId", "" + id).build());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class);
        intent.putExtra("artcleId", "101");
        intent.putExtra("isCollect", "0");
        article(intent).findViewById(R.id.iv_collect).performClick();
        waitFor("the collect", () -> listed("collection", "101"));

        // The collected article has no cover images: it opens without a thumbnail.
        server().setCovers(101, 0);
        MineCollectActivity list = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.recycler);
        try {
            waitFor("the first page", () -> rv.getAdapter().getItemCount() == 20);
        } finally {
            server().setCovers(101, 1);
        }
        assertEquals(T101, text(rv, 0, R.id.tv_title));
        row(rv, 19);
        // The drag up from the last row loads page two, taking the count from 20 to 21.
        drag(list.findViewById(R.id.refresh), 400, -200);
        waitFor("the next page", () -> rv.getAdapter().getItemCount() == 21);

        row(rv, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("101", open.getStringExtra("artcleId"));
        // Rows opened from the collection list carry isCollect "1".
        assertEquals("1", open.getStringExtra("isCollect"));
        assertNull(open.getStringExtra("thumb"));
        // Uncollecting happens on this second page. After idling, the pull down reloads page one,
        // whose 20 rows no longer start with 101.
        article(open).findViewById(R.id.iv_collect).performClick();
        waitFor("the uncollect", () -> !listed("collection", "101"));
        idleFor(2000);
        drag(list.findViewById(R.id.refresh), 400, 1000);
        waitFor("the refreshed list", () -> rv.getAdapter().getItemCount() == 20);
        assertNotEquals(T101, text(rv, 0, R.id.tv_title));
    }

    @Test
    public void openedArticleShowsInBrowseHistoryAndBackCloses() {
        signIn("13850000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class);
        intent.putExtra("artcleId", "102");
        intent.putExtra("isCollect", "0");
        article(intent);

        MineBrowseActivity list = Robolectric.buildActivity(MineBrowseActivity.class).setup().get();
        assertEquals("浏览历史", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.recycler);
        waitFor("the history", () -> rv.getAdapter().getItemCount() == 1);
        // A fresh account's history holds only article 102, so exactly one row with its title is
        // shown.
        assertEquals("年轻人的理财账本：每月存下三成工资", text(rv, 0, R.id.tv_title));
        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
    }
}
