/*
 * Connects SearchKeyResultFragment's tab strip and ViewPager fields to views in its layout by id,
 * and sets them back to null on unbind.
 */
package com.calnorix.news.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.calnorix.news.R;

public class SearchKeyResultFragment_ViewBinding implements Unbinder {
  private SearchKeyResultFragment target;

  @UiThread
  public SearchKeyResultFragment_ViewBinding(SearchKeyResultFragment target, View source) {
    this.target = target;

    target.slidtablayout = Utils.findRequiredViewAsType(source, R.id.slidtablayout, "field 'slidtablayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a second unbind call throw at the null check.
    SearchKeyResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidtablayout = null;
    target.vp = null;
  }
}
