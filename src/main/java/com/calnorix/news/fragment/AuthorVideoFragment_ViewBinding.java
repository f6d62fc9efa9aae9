/*
 * Connects the three views in AuthorVideoFragment's layout to its fields, and disconnects them
 * again. The constructor looks up each id in the inflated view and fails if a view is missing or
 * has another type. unbind clears the fields so the fragment no longer holds its views.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnorix.news.R;

public class AuthorVideoFragment_ViewBinding implements Unbinder {
  private AuthorVideoFragment target;

  @UiThread
  public AuthorVideoFragment_ViewBinding(AuthorVideoFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorVideoFragment target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.rlNodata = null;
  }
}
