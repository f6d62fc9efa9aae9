/*
 * Shows one author's article list in a pull-to-refresh list that pages forward by an offset
 * cursor. initData reads the author id from the arguments, creates the presenter with this
 * fragment as its callback and asks for the first page. The presenter's results arrive in
 * successAll, which appends them to the list the adapter shares. Refresh clears that list and
 * resets the cursor before asking again, and each load-more moves the cursor on by 20. Tapping a
 * row opens the article detail screen, with that row's fields passed as extras.
 */
package com.calnorix.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calnorix.news.R;
import com.calnorix.news.activity.ArticalDetailActivity;
import com.calnorix.news.adapter.AuthorArticalListAdapter;
import com.calnorix.news.presenter.AuthorPresenter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.utils.ToastUtils;

/**
 * 创作者详情-文章
 */
public class AuthorArticalFragment extends BaseFragment implements NetAllInterFace<PersonInfoEntity, PersonInfoEntity, List<NewListEntity>> {

    /**
     * Bound by the matching view-binding class once the view is created, and set back to null by
     * its unbind.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    private AuthorPresenter presenter;
    private String authorId;
    /**
     * The adapter holds this same list, so changes made here show on screen once
     * notifyDataSetChanged is called.
     */
    private List<NewListEntity> newListEntityList = new ArrayList<>();
    private AuthorArticalListAdapter adapter;


    private ConfigInfoEntity.HomeChannelListDTO channel;
    /**
     * Offset sent with load-more requests. The first page is asked for with an empty string rather
     * than with 0.
     */
    private int cursor = 0;

    public void initView() {

        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuthorArticalListAdapter(newListEntityList, context);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ArticalDetailActivity.class);
                // The id and the collect flag are turned into strings by concatenating them with
                // an empty string.
                intent.putExtra("artcleId", newListEntityList.get(position).getId() + "");
                intent.putExtra("isCollect", newListEntityList.get(position).getIsCollect() + "");
                // Only the first cover image is sent, or none when the item has none.
                intent.putExtra("thumb", newListEntityList.get(position).getCoverImgs().isEmpty() ? null : newListEntityList.get(position).getCoverImgs().get(0));
                intent.putExtra("title", newListEntityList.get(position).getTitle());
                intent.putExtra("authorImag", newListEntityList.get(position).getAuthorImgUrl());
                intent.putExtra("authorName", newListEntityList.get(position).getAuthorName());
                startActivity(intent);

            }
        });

        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1000 ms, whether or not the request has answered by
                // then.
                refreshLayout.finishRefresh(1000);
                // This clear is needed because successAll only appends. Without it, the fresh
                // first page would be added below the old rows.
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor = 0;
                presenter.authorList(authorId, "1", "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // The cursor is advanced before the request is sent, so after two load-mores the
                // offset sent is 40.
                cursor += 20;
                presenter.authorList(authorId, "1", cursor + "");

            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments returns null when no arguments were set, and this line would then throw.
        // The fragment must therefore be created with an authorId argument.
        authorId = bundle.getString("authorId");
        presenter = new AuthorPresenter(this);
        presenter.authorList(authorId, "1", "");

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tab_authorartical;
    }

    @Override
    public void success(PersonInfoEntity bean) {

    }

    @Override
    public void successAll(List<NewListEntity> bean) {
        newListEntityList.addAll(bean);
        adapter.notifyDataSetChanged();

        // If the combined list is still empty after a response, the refresh area is hidden and the
        // empty-state view is shown in its place.
        if (newListEntityList.size() == 0) {
            refresh.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
        }

    }

    @Override
    public void successMore(PersonInfoEntity bean) {

    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context, msg);
    }

}
