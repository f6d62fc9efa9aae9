/*
 * Lists the user's messages of the kind requested with the fixed first argument "1", 20 at a time,
 * through MineMsgPresenter. success appends each page and switches between the list and a no-data
 * view. Pull-to-refresh starts again from offset 0, and load-more moves the offset by 20. Tapping
 * a message asks the presenter for the content it refers to, and successMore opens that content as
 * an article or in the video pager. The refresh, load-more and click listeners use the presenter
 * created in initData.
 */
package com.calnorix.news.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calnorix.news.R;
import com.calnorix.news.activity.ArticalDetailActivity;
import com.calnorix.news.activity.VideoTikTokActivity;
import com.calnorix.news.adapter.MineCommentAdapter;
import com.calnorix.news.presenter.MineMsgPresenter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.MineMsgEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.ToastUtils;

/**
 * success receives a page of messages, and successMore receives the single entity fetched after a
 * tap.
 */
public class MineCommentFragment extends BaseFragment implements NetMoreInterFace<List<MineMsgEntity>, NewListEntity> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    private MineCommentAdapter adapter;
    private MineMsgPresenter presenter;
    /**
     * Holds messages despite its name. The adapter shares this list object, so it is only changed
     * in place and then notified.
     */
    private List<MineMsgEntity> newListEntityList = new ArrayList<>();
    /**
     * Offset of the last page requested, moving in steps of the page size of 20.
     */
    private int cursor = 0;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_minemsg;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineCommentAdapter(newListEntityList, context);
        recycler.setAdapter(adapter);
        //刷新加载
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1000 ms regardless of the response. The list is emptied
                // and cursor reset before the request because success appends.
                refreshLayout.finishRefresh(1000);
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor = 0;
                presenter.msgList("1", cursor + "", "20");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Advances before the request, so the offsets go 0, 20, 40 and so on.
                cursor = cursor + 20;
                presenter.msgList("1", cursor + "", "20");

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineMsgEntity item = newListEntityList.get(position);
                // contentType is a string parsed on each tap, and a non-numeric value makes
                // parseInt throw. Types 1 and 2 send the same detail request, and any other type
                // does nothing.
                if (Integer.parseInt(item.getContentType()) == 1) {
                    presenter.H5detail(item.getTypeId(), false);
                } else if (Integer.parseInt(item.getContentType()) == 2) {
                    presenter.H5detail(item.getTypeId(), false);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new MineMsgPresenter(this);
        // The first page is requested at offset 0.
        presenter.msgList("1", cursor + "", "20");
    }

    @Override
    public void success(List<MineMsgEntity> newListEntityList) {
        this.newListEntityList.addAll(newListEntityList);
        adapter.notifyDataSetChanged();
        // The check runs on the whole list after appending, so an empty later page leaves the list
        // visible. Only an empty list, such as an empty first page after a refresh, shows the
        // no-data view.
        if (this.newListEntityList.size() == 0) {
            refresh.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void successMore(NewListEntity info) {
        if (info != null) {
            // Type 1 opens the article screen and type 2 the video pager; other types are ignored.
            if (info.getType() == 1) {
                Intent intent = new Intent(context, ArticalDetailActivity.class);
                intent.putExtra("artcleId", info.getId() + "");
                intent.putExtra("isCollect", info.getIsCollect() + "");
                // Sends the first cover image, or none when the article has none.
                intent.putExtra("thumb", info.getCoverImgs().isEmpty() ? null : info.getCoverImgs().get(0));
                intent.putExtra("title", info.getTitle());
                intent.putExtra("authorImag", info.getAuthorImgUrl());
                intent.putExtra("authorName", info.getAuthorName());
                startActivity(intent);
            } else if (info.getType() == 2) {
                Intent intent = new Intent(context, VideoTikTokActivity.class);
                // Shadows the field, so the video screen gets a one-item list opened at position
                // 0.
                List<NewListEntity> newListEntityList = new ArrayList<>();
                newListEntityList.add(info);
                intent.putExtra("video", new Gson().toJson(newListEntityList));
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    public void error(String msg) {
        // A failure only shows the message; the list and the cursor are left as they are.
        ToastUtils.showToast(context, msg);
    }
}
