// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what refresh and load-more callbacks may
// do with the layout that called them.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh (header goes back) after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load more (footer goes back) after the given delay in milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
