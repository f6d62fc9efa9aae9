/*
 * Attaches a PagerSnapHelper and a child attach listener when the RecyclerView attaches, and
 * removes both on detach. The first layout that has children records the first child's position as
 * the current page and posts onInitComplete. Each time scrolling goes idle, the snapped view's
 * position is compared with the current page, and onPageSelected fires only when it changed. Each
 * child detached from the window is reported through onPageRelease, together with the direction of
 * the last scroll step.
 */
package com.calnorix.news.wight;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one full page at a time (PagerSnapHelper) and reports page
 * events to an OnViewPagerListener: the first layout, each settle on another page, and each page
 * that leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    private boolean initReported;
    private int currentPage = RecyclerView.NO_POSITION;
    /**
     * Sign of the last scroll step: positive towards later pages.
     */
    private int lastDelta;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (onViewPagerListener != null) {
                // The direction comes from the sign of the last scroll step, so a zero step counts
                // as towards later pages.
                onViewPagerListener.onPageRelease(lastDelta >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.onViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        // Passing null detaches the snap helper from the RecyclerView being left.
        snapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // initReported is never reset, so onInitComplete is posted at most once for this manager,
        // even if the data is replaced later.
        if (initReported || getChildCount() == 0) {
            return;
        }
        initReported = true;
        View first = getChildAt(0);
        currentPage = first == null ? RecyclerView.NO_POSITION : getPosition(first);
        if (onViewPagerListener != null && recyclerView != null) {
            // Reported after this layout pass, so the listener may start a player in the page.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onInitComplete();
                    }
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // A null snap view means there is no child to settle on, so no page is reported.
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // A scroll that settles back on the same page, such as a short drag that snaps back,
        // reports nothing.
        if (position == currentPage) {
            return;
        }
        currentPage = position;
        if (onViewPagerListener != null) {
            // isBottom compares against the item count: with 10 items, position 9 is the last
            // page.
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the scroll, so children detached during this step are reported with its
        // direction.
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
