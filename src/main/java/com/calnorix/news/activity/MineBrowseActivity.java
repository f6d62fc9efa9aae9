package com.calnorix.news.activity;

import com.calnorix.news.presenter.BrowerPresenter;

/**
 * The user's browse history: the collection screen with BrowerPresenter's pages.
 */
public class MineBrowseActivity extends MineCollectActivity {

    @Override
    protected String title() {
        return "浏览历史";
    }

    @Override
    protected void load(int cursor) {
        new BrowerPresenter(this).browse(cursor + "");
    }
}
