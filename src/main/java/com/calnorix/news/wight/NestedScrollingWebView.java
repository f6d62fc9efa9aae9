package com.calnorix.news.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article WebView inside NestedScrollingDetailContainer. The container takes the vertical
 * drags and flings and hands this view its part through scrollByConsumed; the WebView keeps taps,
 * links and its own scroll position (so OnScrollChangeListener still reports page scrolling).
 */
public class NestedScrollingWebView extends WebView {

    public NestedScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How far the page can scroll vertically, in px.
     */
    public int getMaxScrollY() {
        return Math.max(0, computeVerticalScrollRange() - getHeight());
    }

    /**
     * Scrolls the page by dy px within its bounds and returns the part that was used.
     */
    public int scrollByConsumed(int dy) {
        int current = getScrollY();
        int next = Math.max(0, Math.min(getMaxScrollY(), current + dy));
        if (next != current) {
            scrollTo(getScrollX(), next);
        }
        return next - current;
    }
}
