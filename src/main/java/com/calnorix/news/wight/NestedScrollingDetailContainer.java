/*
 * Lays out its visible children top to bottom and records their total height, so that its own
 * scroll stays inside that height. It claims each vertical drag in onInterceptTouchEvent and turns
 * finger movement into pixel deltas. On release, a fast enough velocity starts an OverScroller
 * fling, and computeScroll hands on its per-frame steps the same way. dispatchScroll shares each
 * delta among the web page, this container's scrollY and the first RecyclerView found below it. It
 * returns how much was used, so a fling stops once nothing can move.
 */
package com.calnorix.news.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the article web view and the comment part below it, stacked vertically. The web view is
 * as tall as the container. Vertical drags and flings are taken here and handed on in order:
 * scrolling down first scrolls the page to its end, then this container until the comment part
 * fills it, then the comment list; scrolling up runs the other way round.
 */
public class NestedScrollingDetailContainer extends ViewGroup {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on down, fed on every move and recycled on up or cancel; trackMovement obtains one
     * again if a move arrives with no tracker.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    /**
     * The y of the last delta handed on; each move scrolls by lastY minus the new y, so a finger
     * moving up gives a positive delta towards the end.
     */
    private float lastY;
    private boolean dragging;
    /**
     * A fling starts at 0 in the scroller's own coordinates; lastFlingY keeps the last position
     * read, so each frame passes on only the step since the previous one.
     */
    private int lastFlingY;
    /**
     * The bottom of the last laid-out child plus its bottom margin, set in onLayout and read by
     * getMaxScrollY.
     */
    private int contentHeight;

    public NestedScrollingDetailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Scrolls this container so that target (a descendant) is at its top, as far as the content
     * allows.
     */
    public void scrollToTarget(View target) {
        // Sums getTop() up the parent chain to get target's offset in this container's content; a
        // list at top 40 inside a child at top 1200 gives 1240. If the chain leaves the view tree
        // before reaching this view, nothing scrolls.
        int top = 0;
        View view = target;
        while (view != null && view != this) {
            top += view.getTop();
            if (!(view.getParent() instanceof View)) {
                return;
            }
            view = (View) view.getParent();
        }
        if (view == null) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Clamped to 0..getMaxScrollY, so a target near the end scrolls only as far as the content
        // allows.
        scrollTo(0, Math.max(0, Math.min(getMaxScrollY(), top)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The web view gets exactly the container's size minus its margins, so the page fills
            // the screen; other children are measured from their own layout params against the
            // container's spec.
            if (child instanceof NestedScrollingWebView) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
                int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
                child.measure(childWidth, childHeight);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Children stack from y 0 with no top padding; each top is the previous bottom plus
            // margins, and GONE children take no space.
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        contentHeight = top;
        // If the content got shorter, the current scroll is pulled back to the new maximum.
        if (getScrollY() > getMaxScrollY()) {
            scrollTo(0, getMaxScrollY());
        }
    }

    private int getMaxScrollY() {
        // Zero when the content fits; content 3000 px tall in a 1920 px view gives 1080.
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Vertical drags always belong to this container (the web page and the list would
        // otherwise claim them), so the request is not honoured here.
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch stops a running fling and keeps the gesture.
                    scroller.abortAnimation();
                    dragging = true;
                }
                resetVelocity();
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackMovement(ev);
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                // The drag is claimed only past the touch slop and only when it is more vertical
                // than horizontal, so taps and sideways swipes still reach the children.
                if (dy > touchSlop && dy > dx) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                resetVelocity();
                velocityTracker.addMovement(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackMovement(event);
                int delta = (int) (lastY - event.getY());
                // When the container receives the gesture directly, dragging starts once the
                // finger is more than the slop away from downY.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && delta != 0) {
                    dispatchScroll(delta);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackMovement(event);
                if (dragging) {
                    // Velocity in px per second, capped at the system maximum; it is negated
                    // because a finger moving up has negative y velocity but must scroll towards
                    // the end.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        fling(-velocityY);
                    }
                }
                dragging = false;
                recycleVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocity();
                return true;
            default:
                return true;
        }
    }

    private void fling(int velocityY) {
        lastFlingY = 0;
        // Bounds of half the int range leave the fling practically unbounded; it is actually
        // stopped when dispatchScroll returns 0.
        scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastFlingY;
        lastFlingY = y;
        if (delta != 0 && dispatchScroll(delta) == 0) {
            // Every part is at its end in this direction.
            scroller.abortAnimation();
            return;
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Hands dy (positive = towards the end) to the page, this container and the list in turn;
     * returns the part used.
     */
    private int dispatchScroll(int dy) {
        // Example: dy = 300 with 100 px left in the page and 150 px of container scroll left; the
        // page takes 100, the container takes 150 and the list gets the last 50.
        int left = dy;
        // Scrolling towards the end goes through the page first; scrolling back reverses the
        // order, so the list reaches its top before the container and then the page move.
        if (dy > 0) {
            left -= scrollWeb(left);
            left -= scrollSelf(left);
            left -= scrollList(left);
        } else {
            left -= scrollList(left);
            left -= scrollSelf(left);
            left -= scrollWeb(left);
        }
        return dy - left;
    }

    private int scrollSelf(int dy) {
        if (dy == 0) {
            return 0;
        }
        int current = getScrollY();
        // Clamped to 0..getMaxScrollY, so at either end the returned part is smaller than dy.
        int next = Math.max(0, Math.min(getMaxScrollY(), current + dy));
        if (next != current) {
            scrollTo(0, next);
        }
        return next - current;
    }

    private int scrollWeb(int dy) {
        NestedScrollingWebView webView = findWebView();
        if (dy == 0 || webView == null) {
            return 0;
        }
        return webView.scrollByConsumed(dy);
    }

    private int scrollList(int dy) {
        RecyclerView list = findList(this);
        // A list that is not showing gets no scroll.
        if (dy == 0 || list == null || !list.isShown()) {
            return 0;
        }
        // The list reports only whether it can move, so all of dy counts as used when it can.
        if (!list.canScrollVertically(dy > 0 ? 1 : -1)) {
            return 0;
        }
        list.scrollBy(0, dy);
        return dy;
    }

    private NestedScrollingWebView findWebView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NestedScrollingWebView && child.getVisibility() != GONE) {
                return (NestedScrollingWebView) child;
            }
        }
        return null;
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            // Searches depth first, in child order, through nested groups but not inside the web
            // view, and returns the first RecyclerView it finds.
            if (child instanceof ViewGroup && !(child instanceof NestedScrollingWebView)) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void resetVelocity() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void trackMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted, because measuring and layout cast every child's
        // params to that type.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
