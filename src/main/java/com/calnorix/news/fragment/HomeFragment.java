/*
 * Builds the home screen's channel tabs: one HomeTabFragment per channel inside a ViewPager, with
 * a sliding tab strip above it. It also has a search bar that opens the search screen. initView
 * only reads the channel list from the arguments, and initData loops over that list, so it depends
 * on initView having run first. The pager adapter takes pages from mFragments and titles from
 * channelList, and both are built in the same order, so page i and title i match.
 */
package com.calnorix.news.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calnorix.news.R;
import com.calnorix.news.activity.Search2Activity;

import java.util.ArrayList;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnTabSelectListener {

    @BindView(R.id.slidetablayout)
    SlidingTabLayout slidetablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private MyPagerAdapter mAdapter;

    private ArrayList<ConfigInfoEntity.HomeChannelListDTO> channelList;

    private final ArrayList<String> mTitles = new ArrayList<>();

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.fragment_home;
    }

    public void initView() {
        Bundle bundle = getArguments();
        // The arguments must carry a channelList entry. If the arguments or the entry are missing,
        // initData fails when it loops over a null list.
        channelList = bundle.getParcelableArrayList("channelList");


    }

    @Override
    public void initData() {
        // One tab fragment and one tab title are built per channel, each given its own channel in
        // its arguments.
        for (ConfigInfoEntity.HomeChannelListDTO it : channelList) {
            mTitles.add(it.getName());

            HomeTabFragment fragment = new HomeTabFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", it);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        // The adapter is created only after mFragments has been filled, because getCount reads its
        // size.
        mAdapter = new MyPagerAdapter(getFragmentManager());
        vp.setAdapter(mAdapter);
        // The tab strip takes its titles from the channels' names, one for each page.
        slidetablayout.setViewPager(vp, mTitles.toArray(new String[0]), getActivity(), mFragments);
        slidetablayout.setOnTabSelectListener(this);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read from channelList rather than from mTitles. Both hold the names in
            // the same order.
            return channelList.get(position).getName();
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @OnClick(R.id.ll_search)
    public void onClick() {

        // The scene-transition bundle opens the search screen with an activity transition
        // animation.
        startActivity(new Intent(context, Search2Activity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
    }

}
