/*
 * Shows an author's page. initView finds the header views and makes the back icon finish the
 * activity. initData reads the author id, gives a copy of it to an article fragment and a video
 * fragment, puts them under two tabs and asks AuthorPresenter for the author's info. Answers come
 * back through NetAllInterFace: successMore fills the header from the views found in initView,
 * error shows a toast, and success and successAll do nothing here.
 */
package com.calnorix.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calnorix.news.R;
import com.calnorix.news.fragment.AuthorArticalFragment;
import com.calnorix.news.fragment.AuthorVideoFragment;
import com.calnorix.news.presenter.AuthorPresenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.utils.GlideUtil;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

/**
 * Author page (extra "authorId"): header from AuthorPresenter.getAuthorInfo, tabs 文章 / 视频.
 */
public class AuthorViewActivity extends BaseActivity implements NetAllInterFace<PersonInfoEntity, PersonInfoEntity, List<NewListEntity>> {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvIntro;
    private String authorId;

    @Override
    public int initLayoutId() {
        return R.layout.activity_authorview;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvIntro = findViewById(R.id.tv_intro);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Must be read before withAuthor runs, because withAuthor copies this field into each
        // fragment's arguments. A missing extra gives null, and null is passed on as is.
        authorId = getIntent().getStringExtra("authorId");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(withAuthor(new AuthorArticalFragment()));
        fragments.add(withAuthor(new AuthorVideoFragment()));
        SlidingTabLayout slidetablayout = findViewById(R.id.slidetablayout);
        ViewPager vp = findViewById(R.id.vp);
        // Tab titles and fragments are matched by index: 文章 is the article fragment and 视频 is the
        // video fragment.
        slidetablayout.setViewPager(vp, new String[]{"文章", "视频"}, this, fragments);
        // Runs after the tabs are set up; the header is filled later, when successMore is called.
        new AuthorPresenter(this).getAuthorInfo(authorId);
    }

    private Fragment withAuthor(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("authorId", authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void success(PersonInfoEntity bean) {

    }

    @Override
    public void successMore(PersonInfoEntity bean) {
        // A null answer leaves the header as the layout shows it.
        if (bean != null) {
            GlideUtil.loadCircle(this, bean.getImgUrl(), ivHead);
            tvName.setText(bean.getName());
            tvIntro.setText(bean.getShortDesc());
        }
    }

    @Override
    public void successAll(List<NewListEntity> bean) {

    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context(), msg);
    }
}
