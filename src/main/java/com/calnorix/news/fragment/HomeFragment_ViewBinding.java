/*
 * Connects HomeFragment's tab strip, pager and search bar to its fields, and sends clicks on the
 * search bar to its onClick method. The constructor fails if any id is missing or has another
 * type. unbind clears the fields and removes the click listener, and it can run only once.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.calnorix.news.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view, because the fragment's field
   * is cleared first.
   */
  private View llSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.slidetablayout = Utils.findRequiredViewAsType(source, R.id.slidetablayout, "field 'slidetablayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one. This stops a quick double tap from opening the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidetablayout = null;
    target.vp = null;
    target.llSearch = null;

    // Removing the listener drops the listener's reference to the fragment, which stays on the
    // view otherwise.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
