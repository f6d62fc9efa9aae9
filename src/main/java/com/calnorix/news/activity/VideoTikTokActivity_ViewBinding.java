/*
 * Finds the video activity's list, back icon and item layout in a root view and sets them on its
 * fields, routing taps on the back icon to the activity's no-argument onClick(). unbind() nulls
 * those fields and detaches the back icon's listener; it may run only once.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorix.news.R;

public class VideoTikTokActivity_ViewBinding implements Unbinder {
  private VideoTikTokActivity target;

  private View backViewBinding;

  public VideoTikTokActivity_ViewBinding(VideoTikTokActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTikTokActivity_ViewBinding(final VideoTikTokActivity target, View source) {
    this.target = target;

    View view;
    target.rvTiktok = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'rvTiktok'", RecyclerView.class);
    // The back icon is both a field and a click target, so it is found once, cast for the field,
    // and kept in backViewBinding for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick is called without the view, so the activity's handler takes no parameter.
        target.onClick();
      }
    });
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoTikTokActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiktok = null;
    target.ivBack = null;
    target.ll_item = null;

    // Detaching the listener drops its reference to the activity, which was nulled out of this
    // binding just above.
    backViewBinding.setOnClickListener(null);
    backViewBinding = null;
  }
}
