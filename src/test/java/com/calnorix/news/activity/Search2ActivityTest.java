/*
 * Tests the second search screen, reached mostly as a user would: the configInfo channels feed
 * MainActivity, whose home search bar starts Search2Activity. Typing shows suggestions in the
 * fragment tagged keylist, each with the typed key colored by one ForegroundColorSpan. Tapping a
 * suggestion hides that list and fills result lists, either under the vp view or, for authors, in
 * a SearchAuthorFragment inside the keyresult fragment. Depending on the item, a result opens the
 * article page, the video pager or the author page. The helpers measure and lay out a list before
 * reading its rows, because view holders exist only for laid-out positions.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;
import com.calnorix.news.fragment.SearchAuthorFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sleep.cgw.com.mode.entity.ConfigInfoEntity;

public class Search2ActivityTest extends AppTestCase {

    /** The main screen as the start screen opens it, then a tap on the home search bar. */
    private static Search2Activity openFromHome() {
        // configInfo is posted with an empty form. The reply is parsed once as a JsonObject to
        // take its data member, and that member is then mapped onto ConfigInfoEntity.
        ConfigInfoEntity config = new Gson().fromJson(new Gson().fromJson(post("configInfo",
                new FormBody.Builder().build()), com.google.gson.JsonObject.class).get("data"), ConfigInfoEntity.class);
        // The home channels go in as the channelList extra, the same extra the start screen hands
        // to MainActivity.
        Intent intent = new Intent().putParcelableArrayListExtra("channelList",
                new ArrayList<>(config.getHomeChannelList()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Home content appears only after loading, so the bar is waited on rather than looked up
        // at once.
        waitFor("the search bar", () -> main.findViewById(R.id.ll_search) != null);
        main.findViewById(R.id.ll_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Search2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Search2Activity.class, next).setup().get();
    }

    /** The list of the search fragment with the given tag. */
    private static RecyclerView list(Search2Activity activity, String tag) {
        // The fragment is looked up by tag on each call, so this fails with a NullPointerException
        // when no fragment carries that tag or its view is gone.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler);
    }

    private static View row(RecyclerView recycler, int i) {
        // Measure specs of 0 mean an unspecified size. The 1080 by 5000 layout then gives room for
        // several rows to be bound before the holder at position i is read; a row outside that
        // area yields no holder.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Setting the box's text is what these tests treat as typing; no key events are sent.
     */
    private static void type(Search2Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_search)).setText(text);
    }

    @Test
    public void typingSuggestsTitlesAndTappingOneListsArticlesThatOpen() {
        Search2Activity activity = openFromHome();
        type(activity, "汽车");
        RecyclerView keys = list(activity, "keylist");
        // Four suggestions are expected for this key. The adapter may still be null before the
        // first reply, hence the null check.
        waitFor("suggestions", () -> keys.getAdapter() != null && keys.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            TextView key = row(keys, i).findViewById(R.id.tv_key);
            String title = key.getText().toString();
            assertTrue(title, title.contains("汽车"));
            // Each suggestion must have exactly one colored span, starting where the key first
            // occurs; for a title with the key at index 3, the span starts at 3.
            ForegroundColorSpan[] red = ((Spanned) key.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
            assertEquals(1, red.length);
            assertEquals(title.indexOf("汽车"), ((Spanned) key.getText()).getSpanStart(red[0]));
        }
        String tapped = ((TextView) row(keys, 0).findViewById(R.id.tv_key)).getText().toString();
        row(keys, 0).performClick();
        // The idle lets the tap's fragment changes run before the suggestion list's visibility is
        // checked.
        idleFor(100);
        assertEquals(View.GONE, activity.getSupportFragmentManager().findFragmentByTag("keylist").getView().getVisibility());
        // The result list is found inside the vp view, where the result pages live.
        RecyclerView articles = activity.findViewById(R.id.vp).findViewById(R.id.recycler);
        waitFor("article results", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() > 0);
        // The tapped suggestion leads to exactly one article, with the same title and again
        // exactly one colored span.
        assertEquals(1, articles.getAdapter().getItemCount());
        TextView title = row(articles, 0).findViewById(R.id.tv_title);
        assertEquals(tapped, title.getText().toString());
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, tapped.length(), ForegroundColorSpan.class).length);
        row(articles, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), open.getComponent().getClassName());
        // The article page receives the tapped title as its title extra.
        assertEquals(tapped, open.getStringExtra("title"));
        type(activity, "续航");
        // A new key shows the suggestion list again; this key has a single suggestion, which is a
        // video title.
        waitFor("the video's title", () -> keys.getVisibility() == View.VISIBLE && keys.getAdapter().getItemCount() == 1);
        row(keys, 0).performClick();
        waitFor("the video", () -> articles.getAdapter().getItemCount() == 1
                && "新能源汽车冬季续航实测".equals(((TextView) row(articles, 0).findViewById(R.id.tv_title)).getText().toString()));
        // A video result opens the video pager rather than the article page.
        row(articles, 0).performClick();
        assertEquals(VideoTikTokActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A key with no matches shows the no-data view inside keylist and hides the suggestion
        // list.
        type(activity, "量子引力");
        waitFor("the no-data view", () -> activity.getSupportFragmentManager().findFragmentByTag("keylist")
                .getView().findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, keys.getVisibility());
        activity.findViewById(R.id.tv_search_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anArticleWithoutCoversOpensAndTheScreenSurvivesRecreation() {
        // Built without an intent, unlike openFromHome, so the screen here runs with no extras at
        // all.
        ActivityController<Search2Activity> controller = Robolectric.buildActivity(Search2Activity.class).setup();
        Search2Activity activity = controller.get();
        // Article 103 gets zero cover images for this block only. The finally block restores one
        // cover, so the change does not outlive the block even when an assertion fails.
        server().setCovers(103, 0);
        try {
            type(activity, "修表");
            RecyclerView keys = list(activity, "keylist");
            waitFor("the suggestion", () -> keys.getAdapter() != null && keys.getAdapter().getItemCount() == 1);
            row(keys, 0).performClick();
            RecyclerView articles = activity.findViewById(R.id.vp).findViewById(R.id.recycler);
            waitFor("the article", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 1);
            row(articles, 0).performClick();
            // Opening a coverless result still starts the article page, with id 103.
            assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("artcleId"));
        } finally {
            server().setCovers(103, 1);
        }

        // recreate replaces the activity, so every lookup after it goes through controller.get()
        // rather than the old reference.
        controller.recreate();
        type(controller.get(), "汽车");
        waitFor("suggestions", () -> list(controller.get(), "keylist").getAdapter() != null
                && list(controller.get(), "keylist").getAdapter().getItemCount() == 4);
    }

    @Test
    public void anAuthorSuggestionListsTheAuthorWhoseTapOpensTheAuthorPage() {
        Search2Activity activity = openFromHome();
        type(activity, "小编");
        RecyclerView keys = list(activity, "keylist");
        waitFor("suggestions", () -> keys.getAdapter() != null && keys.getAdapter().getItemCount() == 1);
        row(keys, 0).performClick();
        Fragment authors = null;
        // The loop keeps the last SearchAuthorFragment among the child fragments. If there is
        // none, authors stays null and the next line fails.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("keyresult").getChildFragmentManager().getFragments()) {
            authors = f instanceof SearchAuthorFragment ? f : authors;
        }
        RecyclerView recycler = authors.getView().findViewById(R.id.recycler);
        waitFor("author results", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1);
        TextView name = row(recycler, 0).findViewById(R.id.tv_name);
        assertEquals("张小编", name.getText().toString());
        // Spans are searched over the name's first three characters. The key starts at index 1 of
        // the name, so that is where the span must start.
        ForegroundColorSpan[] red = ((Spanned) name.getText()).getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(1, ((Spanned) name.getText()).getSpanStart(red[0]));
        row(recycler, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Tapping the author passes the id as a string extra. The author page built from that
        // intent must then load the author's name and intro.
        assertEquals("1", open.getStringExtra("authorId"));
        AuthorViewActivity author = Robolectric.buildActivity(AuthorViewActivity.class, open).setup().get();
        waitFor("the author's name", () -> "张小编".equals(((TextView) author.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("科技与汽车资讯，每天更新", ((TextView) author.findViewById(R.id.tv_intro)).getText().toString());
    }
}
