package com.calnorix.news.wight;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /**
     * The first layout has put the first page on screen.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext is true when the pager was moving towards later pages.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A scroll settled on another page; isBottom is true for the last page.
     */
    void onPageSelected(int position, boolean isBottom);
}
