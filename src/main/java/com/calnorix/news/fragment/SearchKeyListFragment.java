/*
 * Shows suggested search terms for what the user has typed and reports the chosen term to its
 * owner. searchKeyList stores the typed text and asks SearchPresenter for suggestions. success
 * maps each KeyEntity to its title and shows them, or the no-data view when there are none. A tap
 * hands the title to the keyListItemClick callback given to the constructor.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnorix.news.R;
import com.calnorix.news.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import scut.carson_ho.searchview.SearchKeyListAdapter;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.KeyEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.SeachAuthorEntity;
import sleep.cgw.com.utils.ToastUtils;

public class SearchKeyListFragment extends BaseFragment implements NetAllInterFace<List<KeyEntity>, List<NewListEntity>, List<SeachAuthorEntity>> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * Holds only the titles taken from the presenter's KeyEntity replies.
     */
    private List<String> keyList = new ArrayList<>();
    /**
     * Null when the fragment was made with the constructor that takes no callback.
     */
    private keyListItemClick keyListItemClick;
    private SearchKeyListAdapter adapter;
    private String searchKey;
    private SearchPresenter presenter;

    /**
     * The callback is taken here; the system uses the constructor without one when it restores the
     * fragment.
     */
    public SearchKeyListFragment(keyListItemClick keyListItemClick) {
        this.keyListItemClick = keyListItemClick;

    }

    public SearchKeyListFragment() {
    }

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

        // Replaces the earlier suggestions, in the order the presenter returned them.
        keyList.clear();
        for (KeyEntity key : response) {
            keyList.add(key.getTitle());
        }
        // With no suggestions the adapter is left as it was and only hidden, since a new one is
        // built only in the non-empty case.
        if (keyList.size() == 0) {
            recycler.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.GONE);
            adapter = new SearchKeyListAdapter(keyList, context, searchKey);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped suggestion's title, not the typed text, to the owner.
                    keyListItemClick.keyListItemClick(keyList.get(position));
                }
            });
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void successMore(List<NewListEntity> response) {

    }

    @Override
    public void successAll(List<SeachAuthorEntity> response) {

    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(context, msg);
    }

    /**
     * fragment点击事件定义接口
     */
    public interface keyListItemClick {
        /**
         * Called with the suggestion the user tapped.
         */
        void keyListItemClick(String result);

    }

    public void searchKeyList(String key) {
        // Stored before the request so the adapter built on the reply gets the same text.
        this.searchKey = key;
        presenter.searchKeyList(key);
    }
}
