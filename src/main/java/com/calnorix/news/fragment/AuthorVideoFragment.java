/*
 * Shows one author's video list with the same refresh and paging flow as the article tab. It
 * requests type "2" and reuses the article adapter and layout. Results from the presenter are
 * appended in successAll. Refresh clears the list and resets the offset cursor, and each load-more
 * adds 20 to the cursor. Tapping a row hands the whole loaded list, as JSON, and the tapped
 * position to the video player screen.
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
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calnorix.news.R;
import com.calnorix.news.activity.VideoTikTokActivity;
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
 * 创作者详情-视频
 */
public class AuthorVideoFragment extends BaseFragment implements NetAllInterFace<PersonInfoEntity, PersonInfoEntity, List<NewListEntity>> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;


    private AuthorPresenter presenter;

    private String authorId;
    private ConfigInfoEntity.HomeChannelListDTO channel;
    /**
     * The adapter holds this same list, so clear and addAll here change what is shown after a
     * notify.
     */
    private List<NewListEntity> newListEntityList = new ArrayList<>();
    private AuthorArticalListAdapter adapter;
    private int cursor = 0;

    public void initView() {

        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuthorArticalListAdapter(newListEntityList, context);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, VideoTikTokActivity.class);
                // Gson serialises the whole list, not just one item, so the player can move
                // between all the videos loaded so far. pos marks the video to start from.
                intent.putExtra("video", new Gson().toJson(newListEntityList));
                intent.putExtra("pos", position);
                startActivity(intent);

            }
        });

        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                // Clearing before the refetch stops successAll, which only appends, from stacking
                // a fresh first page on top of the old rows.
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor = 0;
                presenter.authorList(authorId, "2", "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // The offset grows 0, 20, 40 with each load-more and is sent as a string.
                cursor += 20;
                presenter.authorList(authorId, "2", cursor + "");

            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // An authorId argument is required. Without arguments, getArguments returns null and this
        // call throws.
        authorId = bundle.getString("authorId");
        presenter = new AuthorPresenter(this);
        presenter.authorList(authorId, "2", "");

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
        // While nothing has been loaded, the empty-state view is shown instead of the list.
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
