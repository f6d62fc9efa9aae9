/*
 * Finds the search screen's frame, clearable search box and back text in a root view and assigns
 * them to the activity's fields; unbind() nulls them again and may be called only once.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorix.news.R;

import scut.carson_ho.searchview.EditText_Clear;

public class Search2Activity_ViewBinding implements Unbinder {
  private Search2Activity target;

  public Search2Activity_ViewBinding(Search2Activity target) {
    // The decor view serves as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Search2Activity_ViewBinding(Search2Activity target, View source) {
    this.target = target;

    target.fl_search = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText_Clear.class);
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.tv_search_back, "field 'searchBack'", TextView.class);
  }

  @Override
  public void unbind() {
    Search2Activity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_search = null;
    target.et_search = null;
    target.searchBack = null;
  }
}
