package com.calnorix.news.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * Player of one full-screen page of the video pager. posterImageView is the cover shown before
 * playback (JzvdStd's thumb image).
 */
public class JzvdStdTikTok extends JzvdStd {
    public ImageView posterImageView;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Runs inside the super constructor; posterImageView has no initializer, so it keeps this.
        super.init(context);
        posterImageView = thumbImageView;
    }
}
