package com.calnorix.news.adapter;

/**
 * One sample video row, as VideoTikTokActivity.genData builds it from VideoListConstant.
 */
public class ItemVideoBean {
    public String title;
    public String cate;
    public String imgUrl;
    public String videoUrl;
    public int type;

    public ItemVideoBean(String title, String cate, String imgUrl, String videoUrl, int type) {
        this.title = title;
        this.cate = cate;
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }
}
