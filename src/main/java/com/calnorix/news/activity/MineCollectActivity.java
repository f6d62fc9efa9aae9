/*
 * Shows a paged list of the user's collected items. load asks for the page at cursor, and success
 * appends what comes back to the list that the adapter shows. Pull to refresh empties the list and
 * starts again at 0; load more moves cursor on by 20. Subclasses change only title() and load(),
 * so the list, paging and tap handling are shared. A tap opens the item through
 * MainActivity.openItem.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.R;
import com.calnorix.news.adapter.AuthorArticalListAdapter;
import com.calnorix.news.presenter.CollectionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.interface_s.NetInterFace;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

/**
 * The user's collected articles, paged by 20; a tap opens the article or video.
 * MineBrowseActivity reuses this screen for the browse history.
 */
public class MineCollectActivity extends BaseActivity implements NetInterFace<List<NewListEntity>> {
    /**
     * The same list object is shared with the adapter and changed in place, so every change must
     * be followed by notifyDataSetChanged.
     */
    private final List<NewListEntity> newListEntityList = new ArrayList<>();
    private AuthorArticalListAdapter adapter;
    /**
     * The offset of the next page to ask for: 0, then 20, 40 and so on.
     */
    private int cursor = 0;

    @Override
    public int initLayoutId() {
        return R.layout.activity_minelist;
    }

    protected String title() {
        return "我的收藏";
    }

    /** Asks for the page starting at cursor; the answer comes to success. */
    protected void load(int cursor) {
        new CollectionPresenter(this).collection(cursor + "");
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthorArticalListAdapter(newListEntityList, this);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes newListEntityList directly, because the adapter shows that same
                // list.
                MainActivity.openItem(context(), newListEntityList.get(position));
            }
        });
        SmartRefreshLayout refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 1000 ms whether or not the answer has arrived.
                refreshLayout.finishRefresh(1000);
                // The old rows are removed before the reload, so the first page is not appended
                // after them.
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor = 0;
                load(cursor);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Moves to the next page before asking for it, for example 0 to 20. It advances
                // even when the last page was short or failed.
                cursor += 20;
                load(cursor);
            }
        });
    }

    @Override
    public void initData() {
        load(cursor);
    }

    @Override
    public void success(List<NewListEntity> data) {
        if (data != null) {
            // Pages are appended in the order their answers arrive; a null answer changes nothing.
            newListEntityList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context(), msg);
    }
}
