/*
 * Holds the search results as two swipeable pages, articles and authors, with a sliding tab strip
 * above them. initView creates both child fragments and attaches them to the ViewPager through an
 * adapter on the child FragmentManager. setSearchKey sends the same search to both pages, so it
 * needs initView to have run and each child's initData to have created its presenter.
 */
package com.calnorix.news.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calnorix.news.R;

import java.util.ArrayList;

import sleep.cgw.com.base.BaseFragment;

public class SearchKeyResultFragment extends BaseFragment {

    @BindView(R.id.slidtablayout)
    SlidingTabLayout slidtablayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Tab titles, in the same order as the pages added to mFragments.
     */
    private final String[] mTitles ={
            "文章", "作者"
    };
    private MyPagerAdapter mAdapter;
    /**
     * 碎片对象
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SearchArticalFragment searchArticalFragment;
    private SearchAuthorFragment searchAuthorFragment;


    @Override
    public void initView() {
        Log.e("SearchKetFragment==", "initView");
        searchArticalFragment = new SearchArticalFragment();
        searchAuthorFragment = new SearchAuthorFragment();

        // Cleared first, so running initView again does not add a second pair of pages.
        mFragments.clear();
        mFragments.add(searchArticalFragment);
        mFragments.add(searchAuthorFragment);

        // Uses the child FragmentManager, so the pages are this fragment's own and not ones the
        // activity kept from an earlier view.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        slidtablayout.setViewPager(vp, mTitles);

    }

    @Override
    public void initData() {
        Log.e("SearchKetFragment==", "initData");
    }


    @Override
    public int initLayoutId() {
        return R.layout.fragment_searchkeyresult;
    }

    /**
     * Both children get the same arguments and each sends its own request, so the two tabs update
     * separately as their replies arrive.
     */
    public void setSearchKey(String str, String type) {
        searchArticalFragment.search(str, type);
        searchAuthorFragment.search(str, type);
    }

    /**
     * 自定义适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two, the article page and the author page.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title because the tab strip takes its titles from mTitles through
            // setViewPager.
            return "";
        }
    }
}
