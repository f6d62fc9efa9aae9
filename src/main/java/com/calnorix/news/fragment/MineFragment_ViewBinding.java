/*
 * Connects MineFragment to its inflated layout. The constructor fills the fragment's view fields
 * and attaches a click listener to eleven views, each of which calls the fragment's onClick.
 * unbind clears those fields and listeners and can run only once for each binding.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnorix.news.R;

/**
 * The constructor must run after the layout exists, since every lookup is required. unbind must
 * run before the fragment's views are dropped.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These references exist only so that unbind can remove the listeners. Views that are click
   * targets but not fields of the fragment are kept nowhere else.
   */
  private View llPerinfoClick;
  private View ivPhoneloginClick;
  private View ivWechatClick;
  private View llCollectClick;
  private View tvPhoneloginClick;
  private View llBrowseClick;
  private View llMinmsgClick;
  private View llMinaboutClick;
  private View llMinconnClick;
  private View suggestClick;
  private View llMinesetClick;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing from the layout or has a different
    // type. The quoted text names the field in that failure message.
    target.tvCollectnum = Utils.findRequiredViewAsType(source, R.id.tv_collectnum, "field 'tvCollectnum'", TextView.class);
    target.tvBrowsenum = Utils.findRequiredViewAsType(source, R.id.tv_browsenum, "field 'tvBrowsenum'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.perIcon = Utils.findRequiredViewAsType(source, R.id.per_icon, "field 'perIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // ll_perinfo is both a bound field and a click target, so it is looked up once, cast for the
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_perinfo, "field 'llPerinfo' and method 'onClick'");
    target.llPerinfo = Utils.castView(view, R.id.ll_perinfo, "field 'llPerinfo'", LinearLayout.class);
    llPerinfoClick = view;
    // DebouncingOnClickListener passes on a first click and drops repeats that come before it
    // re-arms, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_msgredpoint = Utils.findRequiredViewAsType(source, R.id.iv_msgredpoint, "field 'iv_msgredpoint'", ImageView.class);
    // Click-only views such as this one are not assigned to the fragment. Only the listener and
    // the local reference hold them.
    view = Utils.findRequiredView(source, R.id.iv_phonelogin, "method 'onClick'");
    ivPhoneloginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    ivWechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    llCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phonelogin, "method 'onClick'");
    tvPhoneloginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_browse, "method 'onClick'");
    llBrowseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minmsg, "method 'onClick'");
    llMinmsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minabout, "method 'onClick'");
    llMinaboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minconn, "method 'onClick'");
    llMinconnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest, "method 'onClick'");
    suggestClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mineset, "method 'onClick'");
    llMinesetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws. Setting the target to null first makes the check hold for the next
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the fragment from holding a view tree it no longer shows.
    target.tvCollectnum = null;
    target.tvBrowsenum = null;
    target.llLogin = null;
    target.perIcon = null;
    target.tvName = null;
    target.tvDes = null;
    target.llPerinfo = null;
    target.iv_msgredpoint = null;

    // Each listener keeps a reference to the target, so removing them lets the fragment be
    // released from these views.
    llPerinfoClick.setOnClickListener(null);
    llPerinfoClick = null;
    ivPhoneloginClick.setOnClickListener(null);
    ivPhoneloginClick = null;
    ivWechatClick.setOnClickListener(null);
    ivWechatClick = null;
    llCollectClick.setOnClickListener(null);
    llCollectClick = null;
    tvPhoneloginClick.setOnClickListener(null);
    tvPhoneloginClick = null;
    llBrowseClick.setOnClickListener(null);
    llBrowseClick = null;
    llMinmsgClick.setOnClickListener(null);
    llMinmsgClick = null;
    llMinaboutClick.setOnClickListener(null);
    llMinaboutClick = null;
    llMinconnClick.setOnClickListener(null);
    llMinconnClick = null;
    suggestClick.setOnClickListener(null);
    suggestClick = null;
    llMinesetClick.setOnClickListener(null);
    llMinesetClick = null;
  }
}
