/*
 * Tests AuthorViewActivity's two tabs, an articles fragment and a videos fragment, against the
 * test server. tab finds a fragment's root view by class, and row lays a list out so the wanted
 * position has a view holder. The paging and refresh checks compare the adapter count with what
 * authorList returns for the same author and cursor. The second test covers an author without
 * videos and an id the server does not know.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.fragment.AuthorArticalFragment;
import com.calnorix.news.fragment.AuthorVideoFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AuthorViewActivityTest extends AppTestCase {

    /** The author page with the extra the app's callers pass (a String id). */
    private static AuthorViewActivity open(String authorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorViewActivity.class)
                .putExtra("authorId", authorId);
        return Robolectric.buildActivity(AuthorViewActivity.class, intent).setup().get();
    }

    /**
     * Only attached fragments are searched. An AssertionError naming the missing class is thrown
     * when none matches.
     */
    private static View tab(AuthorViewActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View row(RecyclerView recycler, int i) {
        // measure(0, 0) is UNSPECIFIED in both directions. The 10000-pixel tall layout then gives
        // every row of a 20-item page a view holder.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 10000);
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void tabsListTheAuthorsArticlesAndVideosWithPagingAndOpenThem() {
        AuthorViewActivity activity = open("1");
        RecyclerView articles = tab(activity, AuthorArticalFragment.class).findViewById(R.id.recycler);
        RecyclerView videos = tab(activity, AuthorVideoFragment.class).findViewById(R.id.recycler);
        // A page holds 20 articles and author 1 has 6 videos, so the article list shows exactly
        // one page.
        waitFor("both tabs", () -> articles.getAdapter().getItemCount() == 20 && videos.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 20; i++) {
            // Each row shows the author's name followed by " · ". rl_video is hidden on article
            // rows and shown on video rows.
            assertEquals("张小编 · ", ((TextView) row(articles, i).findViewById(R.id.tv_cate_name)).getText().toString());
            assertEquals(View.GONE, row(articles, i).findViewById(R.id.rl_video).getVisibility());
        }
        for (int i = 0; i < 6; i++) {
            assertEquals("张小编 · ", ((TextView) row(videos, i).findViewById(R.id.tv_cate_name)).getText().toString());
            assertEquals(View.VISIBLE, row(videos, i).findViewById(R.id.rl_video).getVisibility());
        }

        // pulling up at the end appends the author's next page
        int secondPage = new JsonParser().parse(post("authorList", new FormBody.Builder().add("cursor", "20")
                .add("pagesize", "20").add("authorId", "1").add("type", "1").build()))
                .getAsJsonObject().getAsJsonArray("data").size();
        assertTrue(secondPage > 0);
        View refresh = tab(activity, AuthorArticalFragment.class).findViewById(R.id.refresh);
        // The second page (cursor 20, type 1) is read first, so 7 more articles would mean 27
        // rows. The list is scrolled to and laid out at its last row so the drag from y 800 to 100
        // is a pull up at the end.
        articles.scrollToPosition(19);
        row(articles, 19);
        drag(refresh, 800, 100);
        idleFor(1500);
        waitFor("the next page", () -> articles.getAdapter().getItemCount() == 20 + secondPage);
        // pulling down loads the first page again in place of the list; its first article, now
        // without cover images, opens with no thumbnail
        JsonObject coverless = new JsonParser().parse(post("authorList", new FormBody.Builder().add("cursor", "0")
                .add("pagesize", "20").add("authorId", "1").add("type", "1").build()))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // The first article of page one loses its covers for the reload. Its original cover count,
        // read from the same response, is put back in finally.
        server().setCovers(coverless.get("id").getAsInt(), 0);
        try {
            articles.scrollToPosition(0);
            row(articles, 0);
            drag(refresh, 100, 800);
            idleFor(1500);
            // A pull down replaces the list with page one, so the count returns to 20 rather than
            // growing.
            waitFor("the first page", () -> articles.getAdapter().getItemCount() == 20);
        } finally {
            server().setCovers(coverless.get("id").getAsInt(), coverless.getAsJsonArray("coverImgs").size());
        }

        row(articles, 0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(coverless.get("id").getAsString(), article.getStringExtra("artcleId"));
        // With no cover images the thumb extra is absent, so getStringExtra returns null.
        assertEquals(null, article.getStringExtra("thumb"));
        row(videos, 2).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTikTokActivity.class.getName(), video.getComponent().getClassName());
        // A video row opens VideoTikTokActivity with the row's position as the int extra pos, here
        // 2.
        assertEquals(2, video.getIntExtra("pos", -1));

        // a tap on a row while a refresh is on its way opens nothing, and the refresh brings the list back
        View first = row(articles, 0);
        // The row view is captured before the pull down, and the tap lands while the refresh is
        // pending; no activity may start.
        drag(refresh, 100, 800);
        first.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idleFor(1500);
        waitFor("the refreshed list", () -> articles.getAdapter().getItemCount() == 20);
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void anAuthorWithoutVideosShowsNoDataAndAnUnknownIdToastsTheServersMessage() {
        AuthorViewActivity activity = open("4");
        View videos = tab(activity, AuthorVideoFragment.class);
        waitFor("the articles", () -> ((RecyclerView) tab(activity, AuthorArticalFragment.class)
                .findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        // rl_nodata becomes visible in the videos tab when the author has none.
        waitFor("no videos", () -> videos.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);

        // The server does not know author 99; its error message reaches the user as a toast.
        open("99");
        waitFor("the toast", () -> "作者不存在".equals(latestToast()));
    }
}
