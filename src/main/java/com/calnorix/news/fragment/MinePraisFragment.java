/*
 * Shows the current user's message entries as a paged list and opens the article or video that an
 * entry refers to. initData creates the presenter and asks for the first page. The presenter's
 * success callback appends each page, and pull-to-refresh and load-more ask for further pages by
 * moving the shared cursor. A tap on an entry asks the presenter for details, and successMore
 * turns that reply into the next screen.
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
import com.calnorix.news.adapter.MinePraisAdapter;
import com.calnorix.news.presenter.MineMsgPresenter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.MineMsgEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.ToastUtils;

/**
 * Works as the view side of MineMsgPresenter: success receives list pages, successMore receives a
 * single entity to open, and error receives a message.
 */
public class MinePraisFragment extends BaseFragment  implements NetMoreInterFace<List<MineMsgEntity>, NewListEntity> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    private ConfigInfoEntity.HomeChannelListDTO channel;
    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<MineMsgEntity> newListEntityList = new ArrayList<>();
    private MinePraisAdapter adapter;
    /**
     * Offset of the page last asked for, in steps of the page size 20: 0, then 20, then 40.
     */
    private int cursor = 0;
    private MineMsgPresenter presenter;
    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MinePraisAdapter(newListEntityList, context);
        recycler.setAdapter(adapter);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed after 1000 ms whether or not the reply has arrived.
                refreshLayout.finishRefresh(1000);
                // Clears the list and resets the cursor before the new request, so the success
                // that follows appends to an empty list.
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor = 0;
                // Sends the cursor and the page size 20 as strings, after the same first argument
                // "2" used for every page request.
                presenter.msgList("2", cursor + "", "20");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Moves on by one page before the request, so from cursor 0 the next request asks
                // for offset 20. The cursor advances even when the last page was short.
                cursor = cursor + 20;
                presenter.msgList("2", cursor + "", "20");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Content types 1 and 2 both ask the presenter for details, which arrive in
                // successMore. Any other type does nothing, and a content type that is not a
                // number makes parseInt throw.
                MineMsgEntity msgEntity = newListEntityList.get(position);
                if (Integer.parseInt(msgEntity.getContentType()) == 1) {
                    presenter.H5detail(msgEntity.getTypeId(),false);}
                else if (Integer.parseInt((msgEntity.getContentType())) == 2){
                    presenter.H5detail(msgEntity.getTypeId(), false);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new MineMsgPresenter(this);
        presenter.msgList("2", cursor + "", "20");
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_minemsg;
    }

    @Override
    public void success(List<MineMsgEntity> response) {
        // Appends rather than replaces, so a refresh relies on onRefresh having cleared the list;
        // an empty page leaves earlier entries shown.
        newListEntityList.addAll(response);
        adapter.notifyDataSetChanged();

        // The no-data view appears only when the list is still empty after the append, such as a
        // first page of zero entries.
        if (newListEntityList.size() == 0) {
            refresh.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void successMore(NewListEntity entity) {// 执行跳转后返回的数据
        // A null entity opens nothing. Type 1 opens the article screen, type 2 opens the video
        // screen, and any other type does nothing.
        if (entity != null) {
            if (entity.getType() == 1) {
                Intent intent = new Intent(context, ArticalDetailActivity.class);
                intent.putExtra("artcleId", entity.getId() + "");
                intent.putExtra("isCollect", entity.getIsCollect() + "");
                // Sends the first cover image, or none when the article has none.
                intent.putExtra("thumb", entity.getCoverImgs().isEmpty() ? null : entity.getCoverImgs().get(0));
                intent.putExtra("title", entity.getTitle());
                intent.putExtra("authorImag", entity.getAuthorImgUrl());
                intent.putExtra("authorName", entity.getAuthorName());
                startActivity(intent);
            } else if (entity.getType() == 2) {
                Intent intent = new Intent(context, VideoTikTokActivity.class);
                Gson gson = new Gson();
                // Wraps the single entity in a one-element list, because the video screen takes
                // the "video" extra as a JSON list. "pos" 0 then points at this entity. The local
                // list hides the field of the same name.
                List<NewListEntity> newListEntityList = new ArrayList<>();
                newListEntityList.add(entity);
                String json = gson.toJson(newListEntityList);
                intent.putExtra("video", json);
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    public void error(String msg) {
        // Only shows the message; the refresh and load-more indicators are already closed by their
        // 1000 ms timers.
        ToastUtils.showToast(context, msg);
    }
}
