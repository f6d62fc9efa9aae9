/*
 * Hosts three tab fragments in one container. initView finds the three tab labels. initData builds
 * the fragments, shows the first tab and then opens a deep-link item if one was passed. selectTab
 * keeps the index of the visible fragment in current; it hides that fragment, stops any video when
 * leaving the 视频 tab, and adds or shows the new one. openItem is static, so other screens use it
 * to open a feed item.
 */
package com.calnorix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calnorix.news.R;
import com.calnorix.news.fragment.HomeFragment;
import com.calnorix.news.fragment.MineFragment;
import com.calnorix.news.fragment.VideoFragment;
import com.google.gson.Gson;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.mode.entity.NewListEntity;

/**
 * Main screen: tabs 首页 / 视频 / 我的 over one container; a fragment is added when its tab is first
 * chosen and then shown or hidden. An "h5skip" item (a deep link) is opened on arrival.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab i and fragment i belong together: index 0 is home, 1 is video and 2 is mine.
     */
    private TextView[] tabs;
    private Fragment[] fragments;
    /**
     * -1 means no fragment is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;

    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_video), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // Passes the channel list from the launching intent on to HomeFragment; if the intent has
        // none, the fragment gets a null list.
        bundle.putParcelableArrayList("channelList", getIntent().getParcelableArrayListExtra("channelList"));
        homeFragment.setArguments(bundle);
        fragments = new Fragment[]{homeFragment, new VideoFragment(), new MineFragment()};
        // Must come after fragments is set, because selectTab indexes that array.
        selectTab(0);

        NewListEntity h5skip = (NewListEntity) getIntent().getSerializableExtra("h5skip");
        if (h5skip != null) {
            openItem(this, h5skip);
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by identity against the clicked view; a view that is not one of the
        // three does nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the tab that is already shown does nothing, so the video is not stopped and the
        // transaction is not repeated.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (current == 1) {
            // a hidden fragment isn't paused: leaving the 视频 tab stops its video as onPause does
            Jzvd.releaseAllVideos();
        }
        // A fragment is added once, the first time its tab is chosen, and after that only shown or
        // hidden, so it keeps its state between tab switches.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_container, fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // Only the selected tab is drawn red (#F52727); the other two are drawn grey
            // (#666666).
            tabs[i].setTextColor(i == index ? Color.parseColor("#F52727") : Color.parseColor("#666666"));
        }
    }

    /**
     * Opens a feed item as HomeTabFragment does: type 1 the article page, type 2 the video pager.
     */
    public static void openItem(Context context, NewListEntity info) {
        // An item of type 1 opens the article screen. Its id and collect flag are sent as strings,
        // for example id 42 becomes "42". The key is spelled "artcleId".
        if (info.getType() == 1) {
            Intent intent = new Intent(context, ArticalDetailActivity.class);
            intent.putExtra("artcleId", info.getId() + "");
            intent.putExtra("isCollect", info.getIsCollect() + "");
            // Sends the first cover image, or null when there is none. The list itself must not be
            // null.
            intent.putExtra("thumb", info.getCoverImgs().isEmpty() ? null : info.getCoverImgs().get(0));
            intent.putExtra("title", info.getTitle());
            intent.putExtra("authorImag", info.getAuthorImgUrl());
            intent.putExtra("authorName", info.getAuthorName());
            context.startActivity(intent);
        } else if (info.getType() == 2) {
            Intent intent = new Intent(context, VideoTikTokActivity.class);
            List<NewListEntity> list = new ArrayList<>();
            list.add(info);
            // The video screen takes a JSON list, so the single item is wrapped in a list of one
            // with position 0. Items of any type other than 1 or 2 open nothing.
            intent.putExtra("video", new Gson().toJson(list));
            intent.putExtra("pos", 0);
            context.startActivity(intent);
        }
    }
}
