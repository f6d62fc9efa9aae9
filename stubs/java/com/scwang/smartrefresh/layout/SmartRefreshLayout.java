// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout around one content view
// (from XML) with a header above and a footer below it. Dragging down while the content cannot
// scroll up pulls the header in; released past the header's height it calls OnRefreshListener.
// Dragging up while the content cannot scroll down pulls the footer in; released past the
// footer's height it calls OnLoadMoreListener. finishRefresh / finishLoadMore put the bars away.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private final int barHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = IDLE;
    private float offset;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // A classic header and footer are built in here; the library's 1.x default creators give a
        // radar-style header and a ball-pulse footer unless global creators are set.
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        header.setTranslationY(offset);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        footer.setTranslationY(offset);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    state = IDLE;
                    header.setText("刷新完成");
                    // The header starts going back at once with the finished text; the library's
                    // classic header keeps that text up for a short finish time before collapsing.
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    state = IDLE;
                    footer.setText("加载完成");
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    /** The content is the child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int barWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidthSpec, barHeightSpec);
        footer.measure(barWidthSpec, barHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        header.layout(0, -barHeight, width, 0);
        footer.layout(0, height, width, height + barHeight);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && state == IDLE) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    dragTo(ev.getY() - downY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts a pull when the finger has moved past the slop towards an edge the content is at. */
    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        if (content == null) {
            return;
        }
        // A pull starts only when the matching listener is set and nothing is refreshing or
        // loading; the library enables refresh by default, listener or not.
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            dragging = true;
            pullingDown = false;
        }
        if (dragging) {
            if (animator != null) {
                animator.cancel();
            }
            // the content stops handling this gesture
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void dragTo(float dy) {
        float max = barHeight * 3f;
        if (pullingDown) {
            setOffset(Math.max(0f, Math.min(max, dy * DRAG_RATE)));
            header.setText(offset >= barHeight ? "释放立即刷新" : "下拉可以刷新");
        } else {
            setOffset(Math.min(0f, Math.max(-max, dy * DRAG_RATE)));
            footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void release() {
        if (pullingDown && offset >= barHeight) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(barHeight);
            refreshListener.onRefresh(this);
        } else if (!pullingDown && -offset >= barHeight) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-barHeight);
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
        footer.setTranslationY(value);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        // Every bar movement here takes 250 ms; the library's default rebound duration is 300 ms.
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
