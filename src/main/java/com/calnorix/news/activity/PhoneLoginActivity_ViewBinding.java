/*
 * Finds the phone-login screen's views in a root view, stores them in the activity's fields, and
 * sends taps on the clear icon, verification-code text, login button and back icon to the
 * activity's single onClick(View). The four clickable views are also kept in this object's own
 * fields so that unbind() can detach their listeners. unbind() clears both the activity fields and
 * the listeners, and it may run only once.
 */
package com.calnorix.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorix.news.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View clearViewBinding;

  private View verificateCodeViewBinding;

  private View loginViewBinding;

  private View backViewBinding;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    clearViewBinding = view;
    // A debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verificatecode, "field 'tvVerificatecode' and method 'onClick'");
    target.tvVerificatecode = Utils.castView(view, R.id.tv_verificatecode, "field 'tvVerificatecode'", TextView.class);
    verificateCodeViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two inputs get fields but no listener, so unbind nulls them but has nothing to detach.
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The back icon has a handler but no activity field, so backViewBinding is the only reference
    // unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.tvVerificatecode = null;
    target.login = null;
    target.tvPhonenum = null;
    target.etCode = null;

    // Removing the listeners stops the views from keeping the anonymous classes, and through them
    // the activity, reachable.
    clearViewBinding.setOnClickListener(null);
    clearViewBinding = null;
    verificateCodeViewBinding.setOnClickListener(null);
    verificateCodeViewBinding = null;
    loginViewBinding.setOnClickListener(null);
    loginViewBinding = null;
    backViewBinding.setOnClickListener(null);
    backViewBinding = null;
  }
}
