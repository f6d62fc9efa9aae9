/*
 * Runs a search screen that stacks two fragments in one FrameLayout: a keyword-suggestion list and
 * a results list. Each text change or Enter press in the search box shows the suggestion list,
 * saves the text in searchKeyWords and asks the list to search for it. Tapping a suggestion shows
 * the results fragment and passes it both the chosen key and the saved words. Each show method
 * hides both fragments before showing one, so after the first switch exactly one of them is
 * visible.
 */
package com.calnorix.news.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calnorix.news.R;
import com.calnorix.news.fragment.SearchKeyListFragment;
import com.calnorix.news.fragment.SearchKeyResultFragment;

import java.util.ArrayList;
import java.util.List;

import scut.carson_ho.searchview.EditText_Clear;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.utils.StatusBarUtils;

public class Search2Activity extends BaseActivity {
    @BindView(R.id.fl_search)
    FrameLayout fl_search;
    @BindView(R.id.et_search)
    EditText_Clear et_search;
    @BindView(R.id.tv_search_back)
    TextView searchBack;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SearchKeyListFragment searchKeyListFragment;
    private SearchKeyResultFragment searchKeyResultFragment;
    private FragmentTransaction transaction;
    private FragmentManager fm;
    private List<String> keyList=new ArrayList<>();
    private String searchKeyWords;


    @Override
    public int initLayoutId() {
        // Both entering and leaving this screen fade over 500 ms; the transitions are set on the
        // window before the layout id is handed back.
        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(500));
        return R.layout.activity_search2;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this,true);

        // Runs when a suggestion is tapped: it switches to the results first and then passes the
        // key together with searchKeyWords, which holds the box text as of the latest change or
        // Enter.
        searchKeyListFragment = new SearchKeyListFragment(new SearchKeyListFragment.keyListItemClick() {
            @Override
            public void keyListItemClick(String key) {
                showKeyResultFragment();
                searchKeyResultFragment.setSearchKey(key,searchKeyWords);

            }
        });
        searchKeyResultFragment = new SearchKeyResultFragment();

        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // Both fragments are added in one transaction under the tags "keyresult" and "keylist",
        // which the show methods look up later; the list is added last, so it sits above the
        // results in the frame.
        transaction.add(R.id.fl_search, searchKeyResultFragment, "keyresult");
        transaction.add(R.id.fl_search, searchKeyListFragment, "keylist");
        transaction.show(searchKeyListFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost that the change may not be restored.
        transaction.commitAllowingStateLoss();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // onKey is called for both the down and the up event of Enter; checking
                // ACTION_DOWN runs the search once per press. Returning false leaves the key to
                // the view's own handling.
                if ((i == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    showKeyListFragment();
                    searchKeyWords=et_search.getText().toString();
                    searchKeyListFragment.searchKeyList(et_search.getText().toString());
                    }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including clearing the box, shows the suggestion list and searches
                // with the current text, so an empty string is passed on as it is.
                showKeyListFragment();
                searchKeyWords=et_search.getText().toString();
                searchKeyListFragment.searchKeyList(et_search.getText().toString());
            }
        });

        searchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }


    /**
     * 搜索列表
     */
    private void showKeyListFragment(){
        // Each call builds a fresh transaction; hiding both fragments and then showing one leaves
        // only that one visible, whichever was showing before.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(searchKeyListFragment);
        transaction.hide(searchKeyResultFragment);
        if (!searchKeyListFragment.isAdded() && fm.findFragmentByTag("keylist") == null) {
            this.transaction.add(R.id.fl_search, searchKeyListFragment, "keylist");
        }
        transaction.show(searchKeyListFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 搜索结果列表
     */
    private void showKeyResultFragment(){
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(searchKeyListFragment);
        transaction.hide(searchKeyResultFragment);
        if (!searchKeyResultFragment.isAdded() && fm.findFragmentByTag("keyresult") == null) {
            this.transaction.add(R.id.fl_search, searchKeyResultFragment, "keyresult");
        }
        transaction.show(searchKeyResultFragment);
        transaction.commitAllowingStateLoss();
    }

}
