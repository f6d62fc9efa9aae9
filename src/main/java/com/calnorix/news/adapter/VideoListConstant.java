package com.calnorix.news.adapter;

/**
 * Sample videos for VideoTikTokActivity.genData, which nothing calls: there are none.
 */
public class VideoListConstant {
    public static String[] videoTitleList = {};
    public static String[] videoCateList = {};
    public static String[] videoImgList = {};
    public static String[] videoUrlList = {};
}
