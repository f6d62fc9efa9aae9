/*
 * Finds the article screen's views in a root view and sets them on the activity's fields. Taps on
 * the back icon, comment bar, comment icon, collect icon, share icon and the title-bar author
 * (avatar and name) go to the activity's onClick(View). unbind() nulls the fields and detaches
 * those listeners; it may run only once.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorix.news.R;
import com.calnorix.news.wight.NestedScrollingDetailContainer;
import com.calnorix.news.wight.NestedScrollingWebView;

/**
 * One instance binds one ArticalDetailActivity and holds it in target until unbind, which uses a
 * null target to reject a second call.
 */
public class ArticalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads this before clearing anything, so a repeated call
   * throws instead of touching views twice.
   */
  private ArticalDetailActivity target;

  /**
   * Each of the seven View fields keeps a view that got a click listener here, so unbind can
   * remove that listener even though some of these views have no field in the activity.
   */
  private View imagViewBinding;

  private View collectViewBinding;

  private View videoAuthorViewBinding;

  private View backViewBinding;

  private View inputEditorViewBinding;

  private View commentViewBinding;

  private View shareViewBinding;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set, or the
   * first findRequiredView finds no view and throws.
   */
  public ArticalDetailActivity_ViewBinding(ArticalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is looked up by id. A missing id, or a view of another class than the field's, makes
   * the Utils helper throw, and the message names the field or method from the description string.
   */
  public ArticalDetailActivity_ViewBinding(final ArticalDetailActivity target, View source) {
    this.target = target;

    View view;
    // The title-bar avatar is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_imag, "field 'iv_imag' and method 'onClick'");
    target.iv_imag = Utils.castView(view, R.id.iv_imag, "field 'iv_imag'", ImageView.class);
    imagViewBinding = view;
    // The debouncing listener drops further taps until the main loop has run once, so a fast
    // double tap reaches target.onClick only once; onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name differs from the layout id (title); the description string names the field,
    // not the id.
    target.lltitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'lltitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    collectViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", RelativeLayout.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", LinearLayout.class);
    // The field rv_dialog_lists is bound to the layout id bottomsheet_rv_lists.
    target.rv_dialog_lists = Utils.findRequiredViewAsType(source, R.id.bottomsheet_rv_lists, "field 'rv_dialog_lists'", RecyclerView.class);
    target.tv_pintitle = Utils.findRequiredViewAsType(source, R.id.tv_pintitle, "field 'tv_pintitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", NestedScrollingWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_videoauthor, "field 'tv_videoauthor' and method 'onClick'");
    target.tv_videoauthor = Utils.castView(view, R.id.tv_videoauthor, "field 'tv_videoauthor'", TextView.class);
    videoAuthorViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollcontainer = Utils.findRequiredViewAsType(source, R.id.scrollcontainer, "field 'scrollcontainer'", NestedScrollingDetailContainer.class);
    // The remaining click targets have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inputeditor, "method 'onClick'");
    inputEditorViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    commentViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticalDetailActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the activity's view fields means code that runs after unbind sees null rather than
    // views from a torn-down layout.
    target.iv_imag = null;
    target.lltitle = null;
    target.iv_collect = null;
    target.ll_item = null;
    target.rl_comment = null;
    target.rv_dialog_lists = null;
    target.tv_pintitle = null;
    target.webView = null;
    target.tv_videoauthor = null;
    target.scrollcontainer = null;

    // Each stored view loses its listener, so a tap after unbind can no longer reach
    // target.onClick, and the binding drops its own reference to the view.
    imagViewBinding.setOnClickListener(null);
    imagViewBinding = null;
    collectViewBinding.setOnClickListener(null);
    collectViewBinding = null;
    videoAuthorViewBinding.setOnClickListener(null);
    videoAuthorViewBinding = null;
    backViewBinding.setOnClickListener(null);
    backViewBinding = null;
    inputEditorViewBinding.setOnClickListener(null);
    inputEditorViewBinding = null;
    commentViewBinding.setOnClickListener(null);
    commentViewBinding = null;
    shareViewBinding.setOnClickListener(null);
    shareViewBinding = null;
  }
}
