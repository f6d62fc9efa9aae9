/*
 * Shows the author results for a search term and opens an author's page on tap. search stores the
 * term to be highlighted and asks SearchPresenter for authors. The reply arrives in successAll,
 * which replaces the list, chooses between the list and the no-data view, and builds a new
 * adapter. The presenter is created in initData, so search must not run before it.
 */
package com.calnorix.news.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnorix.news.R;
import com.calnorix.news.activity.AuthorViewActivity;
import com.calnorix.news.adapter.AuthorSearchAdapter;
import com.calnorix.news.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.KeyEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.SeachAuthorEntity;
import sleep.cgw.com.utils.ToastUtils;

public class SearchAuthorFragment extends BaseFragment implements NetAllInterFace<List<KeyEntity>, List<NewListEntity>, List<SeachAuthorEntity>> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * Replaced on each reply, never appended to.
     */
    private List<SeachAuthorEntity> authorEntityList = new ArrayList<>();
    private AuthorSearchAdapter adapter;
    private int cursor = 0;
    private String authorId;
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
    public void successAll(List<SeachAuthorEntity> response) {

        authorEntityList.clear();
        authorEntityList.addAll(response);
        if (authorEntityList.size() == 0) {

            rlNodata.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            rlNodata.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
        // Rebuilt for every reply, so the adapter carries the searchKey that was current when the
        // request was sent.
        adapter = new AuthorSearchAdapter(authorEntityList, context, searchKey);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AuthorViewActivity.class);
                // The author id is sent as a string made from getId.
                intent.putExtra("authorId", authorEntityList.get(position).getId() + "");
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void successMore(List<NewListEntity> response) {

    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context, msg);
    }
    /**
     * key is the term sent to the presenter; searchKey only affects how the adapter shows results.
     */
    public void search(String key, String searchKey) {
        this.searchKey = searchKey;
        presenter.searchAuthorList(key);
    }
}
