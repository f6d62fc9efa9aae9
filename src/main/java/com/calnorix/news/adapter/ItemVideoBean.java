package com.calnorix.news.adapter;

/**
 * One sample video row, as VideoTikTokActivity.genData builds it from VideoListConstant. Nothing
 * calls genData or reads a row, so the row keeps nothing.
 */
public class ItemVideoBean {
    public ItemVideoBean(String title, String cate, String imgUrl, String videoUrl, int type) {
    }
}
