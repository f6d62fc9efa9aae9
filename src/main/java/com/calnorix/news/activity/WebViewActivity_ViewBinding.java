/*
 * Binds the web activity's title text and WebView from a root view and routes taps on the back
 * icon to its onClick(View); unbind() nulls the fields and detaches that listener, and it throws
 * if called twice.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorix.news.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backViewBinding;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The back icon has only a handler and no field, so backViewBinding is the one reference
    // unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backViewBinding = view;
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;

    backViewBinding.setOnClickListener(null);
    backViewBinding = null;
  }
}
