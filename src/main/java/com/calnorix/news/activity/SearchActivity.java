/*
 * Runs a search screen built around a SearchView widget that passes user actions to a
 * SearchPresenter and shows what comes back. Typing a keyword asks for suggestions and submitting
 * asks for content; each request first stores its query in key. The success callbacks hand that
 * key back to the widget along with the results. Tapping a content item opens the article detail
 * screen and closes this one.
 */
package com.calnorix.news.activity;

import android.content.Intent;
import android.transition.Fade;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnorix.news.R;
import com.calnorix.news.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;
import scut.carson_ho.searchview.cCallBack;
import scut.carson_ho.searchview.dCallBack;
import scut.carson_ho.searchview.eCallBack;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.KeyEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.SeachAuthorEntity;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

public class SearchActivity extends BaseActivity implements NetAllInterFace<List<KeyEntity>, List<NewListEntity>, List<SeachAuthorEntity>> {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    /**
     * Reused for every suggestion response, so after each response it holds only that response's
     * titles.
     */
    private List<String> keyList = new ArrayList<>();
    private SearchPresenter presenter;
    private String key;

    @Override
    public int initLayoutId() {
        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(500));
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        // The presenter receives this activity, which implements the result callbacks below.
        presenter = new SearchPresenter(this);

    }


    @Override
    public void initData() {
        // These callbacks call presenter, so they depend on initView having created it first.
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                key = string;
                presenter.searchContentList(string);
            }

        });
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
        searchView.setOnSearchKey(new eCallBack() {
            @Override
            public void SearchKeyAciton(String key) {
                // The field is qualified because the parameter named key shadows it.
                SearchActivity.this.key = key;
                presenter.searchKeyList(key);

            }
        });

        searchView.setOnSearchContent(new cCallBack() {
            @Override
            public void SearchContentAciton(String key) {
                SearchActivity.this.key = key;
                presenter.searchContentList(key);
            }
        });

        searchView.setToContentDetail(new dCallBack() {
            @Override
            public void toDetailAciton(NewListEntity item) {
                // The id and collect flag are sent as strings by appending "", and the first cover
                // image, if any, is sent as the thumbnail.
                Intent intent = new Intent(context(), ArticalDetailActivity.class);
                intent.putExtra("artcleId", item.getId() + "");
                intent.putExtra("isCollect", item.getIsCollect() + "");
                intent.putExtra("thumb", item.getCoverImgs().isEmpty() ? null : item.getCoverImgs().get(0));
                intent.putExtra("title", item.getTitle());
                intent.putExtra("authorImag", item.getAuthorImgUrl());
                intent.putExtra("authorName", item.getAuthorName());
                startActivity(intent);
                // This screen finishes after starting the detail screen, so going back from the
                // detail does not return to search.
                SearchActivity.this.finish();
            }
        });

    }

    @Override
    public void success(List<KeyEntity> data) {
        // The list is cleared and refilled with titles, e.g. two entities titled "a" and "b" give
        // ["a", "b"], then shown together with the current key.
        keyList.clear();
        for (KeyEntity keyEntity : data) {
            keyList.add(keyEntity.getTitle());
        }
        searchView.setSearchKeyList(keyList, key);
    }

    @Override
    public void successMore(List<NewListEntity> data) {
        searchView.setSearchContentList(data, key);
    }

    @Override
    public void successAll(List<SeachAuthorEntity> data) {

    }

    @Override
    public void error(String msg) {
        // Any presenter error is shown as a toast with its message.
        ToastUtils.showToast(context(), msg);
    }

}
