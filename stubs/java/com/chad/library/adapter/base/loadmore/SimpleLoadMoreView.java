// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleLoadMoreView: the plain load-more footer
// (a spinner with "正在加载..." while loading, "没有更多数据" at the end), built in code.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleLoadMoreView {
    /**
     * No failure status here, unlike the library, where 3 shows a tap-to-retry failed footer.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Builds the footer row: a small spinner and a text, side by side. */
    public View createView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        ProgressBar progress = new ProgressBar(parent.getContext());
        int size = (int) (20 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density);
        root.addView(progress, lp);
        TextView text = new TextView(parent.getContext());
        text.setTextSize(13);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Shows the current status in a footer made by createView. */
    public void convert(View footer) {
        LinearLayout root = (LinearLayout) footer;
        View progress = root.getChildAt(0);
        TextView text = (TextView) root.getChildAt(1);
        if (loadMoreStatus == STATUS_LOADING) {
            progress.setVisibility(View.VISIBLE);
            text.setText("正在加载...");
        } else if (loadMoreStatus == STATUS_END) {
            progress.setVisibility(View.GONE);
            text.setText("没有更多数据");
        } else {
            // The default state shows a text here, unlike the library, which hides every footer
            // part then.
            progress.setVisibility(View.GONE);
            text.setText("上拉加载更多");
        }
    }
}
