package com.calnorix.news.adapter;

/**
 * Placeholder sample videos; the four arrays are read index by index, so they have equal length.
 */
public class VideoListConstant {
    public static String[] videoTitleList = {
            "示例视频一",
            "示例视频二",
            "示例视频三"
    };

    public static String[] videoCateList = {
            "video",
            "video",
            "video"
    };

    public static String[] videoImgList = {
            "img/video1.png",
            "img/video2.png",
            "img/video3.png"
    };

    public static String[] videoUrlList = {
            "video/1.mp4",
            "video/2.mp4",
            "video/3.mp4"
    };
}
