/*
 * Tests the first search screen, where the search box, the suggestion list and the result list all
 * live in one activity rather than in fragments. Typing fills the suggestion list, and either the
 * IME search action or a tapped suggestion swaps it for the result list. Tapping a result starts
 * the article page and closes the search screen. assertRed checks the colored key in both kinds of
 * row.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTestCase {

    /**
     * Lays the list out at 1080 by 5000 with unspecified measure specs, so holders exist for the
     * rows read; positions outside that area give no holder.
     */
    private static View row(RecyclerView recycler, int i) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The suggestion's or the result's text: the key in red. */
    private static void assertRed(View row, String key) {
        // Result rows are TextViews themselves, while suggestion rows hold one under tv_key, so
        // the same check serves both.
        Spanned text = (Spanned) (row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv_key)).getText();
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only the first colored span is checked, and it must start at the key's first index; the
        // text serves as the failure message. A row with no colored span fails on red[0].
        assertEquals(text.toString(), text.toString().indexOf(key), text.getSpanStart(red[0]));
    }

    @Test
    public void typingSuggestsEnterListsResultsAndATapOpensTheArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // Resolving the intent confirms that the manifest declares the activity before it is
        // built.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView box = activity.findViewById(R.id.search_view_et);
        RecyclerView keys = activity.findViewById(R.id.search_view_key_list);
        RecyclerView results = activity.findViewById(R.id.search_view_content_list);

        box.setText("汽车");
        waitFor("suggestions", () -> keys.getVisibility() == View.VISIBLE && keys.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertRed(row(keys, i), "汽车");
        }
        // Fires the keyboard's search action, which must swap the suggestions for results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("results", () -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, keys.getVisibility());
        assertRed(row(results, 3), "汽车");

        // The article found has no cover images: it opens without a thumbnail.
        server().setCovers(102, 0);
        try {
            box.setText("理财");
            waitFor("one suggestion", () -> keys.getVisibility() == View.VISIBLE && keys.getAdapter().getItemCount() == 1);
            row(keys, 0).performClick();
            waitFor("one result", () -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1);
            assertEquals("年轻人的理财账本：每月存下三成工资", ((TextView) row(results, 0)).getText().toString());
            row(results, 0).performClick();
        } finally {
            server().setCovers(102, 3);
        }
        // Although read after the finally block, this is the intent started by the tap on the
        // result inside the try.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("artcleId"));
        // A coverless article starts with no thumb extra at all, and the search screen finishes.
        assertNull(open.getStringExtra("thumb"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.search_view_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
