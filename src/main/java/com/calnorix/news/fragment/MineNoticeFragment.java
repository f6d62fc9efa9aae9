/*
 * Shows a paged list of messages in a RecyclerView with pull-to-refresh and load-more.
 * MineMsgPresenter fetches pages, using the cursor field as the offset, and success appends each
 * page to the list the adapter reads. If that list ends up empty, a no-data view replaces the
 * list.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calnorix.news.R;
import com.calnorix.news.adapter.MineNoticeAdapter;
import com.calnorix.news.presenter.MineMsgPresenter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.MineMsgEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.ToastUtils;

public class MineNoticeFragment extends BaseFragment implements NetMoreInterFace<List<MineMsgEntity>,NewListEntity> {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * The adapter holds this same list, so changes made here must be followed by
     * notifyDataSetChanged.
     */
    private List<MineMsgEntity> newListEntityList=new ArrayList<>();
    private MineNoticeAdapter adapter;
    private MineMsgPresenter presenter;
    /**
     * This is an offset counted in items, not in pages. It moves in steps of 20 to match the
     * requested page size.
     */
    private int cursor=0;

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter=new MineNoticeAdapter(newListEntityList,context);
        recycler.setAdapter(adapter);

        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after one second whatever the request returns.
                refreshLayout.finishRefresh(1000);

                // Clearing before the request stops the refreshed first page from being appended
                // after old items.
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor=0;
                presenter.msgList("99",""+cursor,"20");

            }
        });
        //上拉加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Each load-more moves the offset by one page; for example, the second load-more
                // requests offset "40" with size "20".
                cursor=cursor+20;
                presenter.msgList("99",""+cursor,"20");

            }
        });
    }

    @Override
    public void initData() {

        // The refresh listeners set in initView also call the presenter, which is created only
        // here.
        presenter=new MineMsgPresenter(this);
        presenter.msgList("99",""+cursor,"20");

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_minemsg;
    }

    @Override
    public void success(List<MineMsgEntity> list) {
        newListEntityList.addAll(list);
        adapter.notifyDataSetChanged();
        // The check counts the whole list, not this page, so an empty later page leaves earlier
        // items on screen.
        if(newListEntityList.size()==0){
            refresh.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        }else {
            refresh.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void successMore(NewListEntity demoEntity) {

    }

    @Override
    public void error(String error) {
        // Failures only show a toast, and the list and cursor stay as they were.
        ToastUtils.showToast(context,error);

    }
}
