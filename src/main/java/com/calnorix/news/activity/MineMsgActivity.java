/*
 * Shows the message centre as three tabs, 评论, 点赞 and 通知, over a ViewPager. initView sets the title
 * and makes the back icon finish the activity. initData creates one fragment per tab. Each
 * fragment loads its own messages, so this activity makes no requests itself.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calnorix.news.R;
import com.calnorix.news.fragment.MineCommentFragment;
import com.calnorix.news.fragment.MineNoticeFragment;
import com.calnorix.news.fragment.MinePraisFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.utils.StatusBarUtils;

/**
 * Message centre: tabs 评论 / 点赞 / 通知; each fragment asks for its own message type.
 */
public class MineMsgActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.activity_minemsg;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MineCommentFragment());
        fragments.add(new MinePraisFragment());
        fragments.add(new MineNoticeFragment());
        SlidingTabLayout slidetablayout = findViewById(R.id.slidetablayout);
        ViewPager vp = findViewById(R.id.vp);
        // Tab titles are matched to the fragments by index, so both lists must stay in the same
        // order.
        slidetablayout.setViewPager(vp, new String[]{"评论", "点赞", "通知"}, this, fragments);
    }
}
