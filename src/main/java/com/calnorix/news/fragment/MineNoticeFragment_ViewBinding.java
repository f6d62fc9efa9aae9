/*
 * Connects MineNoticeFragment's list, refresh layout and no-data view to the inflated layout, and
 * clears them when unbind is called.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnorix.news.R;

public class MineNoticeFragment_ViewBinding implements Unbinder {
  private MineNoticeFragment target;

  public MineNoticeFragment_ViewBinding(MineNoticeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or the wrong view type fails during binding.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineNoticeFragment target = this.target;
    // Calling unbind a second time throws, because the target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.rlNodata = null;
  }
}
