/*
 * Binds the splash image view from a root view into WelcomeActivity's ivWelcom field; unbind()
 * nulls it and throws if called a second time.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorix.news.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The decor view serves as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.ivWelcom = Utils.findRequiredViewAsType(source, R.id.iv_welcom, "field 'ivWelcom'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWelcom = null;
  }
}
