/*
 * Shows the article results for a search term. The owner calls search, which stores the term to be
 * highlighted and asks SearchPresenter for content. The presenter replies through successMore,
 * which replaces the list, picks the list or the no-data view, and builds a new adapter with a
 * click handler. search needs initData to have run first, since the presenter is created there.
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
import com.calnorix.news.R;
import com.calnorix.news.activity.ArticalDetailActivity;
import com.calnorix.news.activity.VideoTikTokActivity;
import com.calnorix.news.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.adapter.NewsListRecycleAdapter;
import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.KeyEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.SeachAuthorEntity;
import sleep.cgw.com.utils.ToastUtils;

/**
 * Shows the article results for a search. successMore shows them and error shows the message; the
 * other callbacks are empty.
 */
public class SearchArticalFragment extends BaseFragment implements NetAllInterFace<List<KeyEntity>, List<NewListEntity>, List<SeachAuthorEntity>> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * Also serialized in full when a video result is tapped.
     */
    private List<NewListEntity> newListEntityList = new ArrayList<>();
    private NewsListRecycleAdapter adapter;
    /**
     * Passed to each new adapter; search sets it before the request, so the reply is shown with
     * that term.
     */
    private String searchKey;
    private SearchPresenter presenter;
    @Override
    public void initView() {

        recycler.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    public void initData() {
        presenter = new SearchPresenter(this);
    }


    @Override
    public int initLayoutId() {
        return R.layout.fragment_seachkey;
    }

    @Override
    public void success(List<KeyEntity> response) {

    }

    @Override
    public void successMore(List<NewListEntity> response) {

        // Each reply replaces the earlier results instead of appending to them.
        newListEntityList.clear();
        newListEntityList.addAll(response);
        if (newListEntityList.size() == 0) {
            rlNodata.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            rlNodata.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
        // A new adapter and click listener are built for every reply, so the adapter always shows
        // the current list with the latest searchKey.
        adapter = new NewsListRecycleAdapter(newListEntityList, context, searchKey);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens the article screen with the fields of the tapped result, type 2
                // opens the video screen, and other types do nothing.
                if (newListEntityList.get(position).getType() == 1) {
                    Intent intent = new Intent(context, ArticalDetailActivity.class);
                    intent.putExtra("artcleId", newListEntityList.get(position).getId() + "");
                    intent.putExtra("isCollect", newListEntityList.get(position).getIsCollect() + "");
                    // Sends the first cover image, or none when the article has none.
                    intent.putExtra("thumb", newListEntityList.get(position).getCoverImgs().isEmpty() ? null : newListEntityList.get(position).getCoverImgs().get(0));
                    intent.putExtra("title", newListEntityList.get(position).getTitle());
                    intent.putExtra("authorImag", newListEntityList.get(position).getAuthorImgUrl());
                    intent.putExtra("authorName", newListEntityList.get(position).getAuthorName());
                    startActivity(intent);
                } else if (newListEntityList.get(position).getType() == 2) {
                    Intent intent = new Intent(context, VideoTikTokActivity.class);
                    Gson gson = new Gson();
                    // Sends the whole result list, with the tapped index as "pos", so the video
                    // screen opens at the tapped entry. Entries of other types are serialized as
                    // well.
                    String json = gson.toJson(newListEntityList);
                    intent.putExtra("video", json);
                    intent.putExtra("pos", position);
                    startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void successAll(List<SeachAuthorEntity> response) {

    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context, msg);
    }
    /**
     * key goes to the presenter as the search term, and searchKey is kept for the adapter to use
     * when the reply arrives.
     */
    public void search(String key, String searchKey) {
        this.searchKey = searchKey;
        presenter.searchContentList(key);
    }
}
