/*
 * Connects SearchArticalFragment's recycler and no-data view fields to views in its layout by id,
 * and sets them back to null on unbind.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorix.news.R;

public class SearchArticalFragment_ViewBinding implements Unbinder {
  private SearchArticalFragment target;

  @UiThread
  public SearchArticalFragment_ViewBinding(SearchArticalFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a second unbind call throw at the null check.
    SearchArticalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.rlNodata = null;
  }
}
