package com.calnorix.news.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * Player of one video list row. posterImageView is the cover (JzvdStd's thumb image). A tap on
 * the cover or the picture goes to the JzdClick set with setOnJzdClick, when there is one; the
 * other controls act as in JzvdStd.
 */
public class JzvdStdListAuto extends JzvdStd {
    public ImageView posterImageView;
    private JzdClick jzdClick;

    public JzvdStdListAuto(Context context) {
        super(context);
    }

    public JzvdStdListAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Runs inside the super constructor; posterImageView has no initializer, so it keeps this.
        super.init(context);
        posterImageView = thumbImageView;
    }

    public void setOnJzdClick(JzdClick jzdClick) {
        this.jzdClick = jzdClick;
    }

    @Override
    public void onClick(View v) {
        if (jzdClick != null && (v == thumbImageView || v == textureViewContainer)) {
            jzdClick.onJzdClick();
            return;
        }
        super.onClick(v);
    }

    public interface JzdClick {
        void onJzdClick();
    }
}
