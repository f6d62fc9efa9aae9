/*
 * Connects HomeTabFragment's five view fields to the layout's views by resource id when
 * constructed, and clears them again in unbind. unbind works only once, and a second call throws.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnorix.news.R;
import com.youth.banner.Banner;

public class HomeTabFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated call is detected.
     */
    private HomeTabFragment target;

    public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error message.
        target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'banner'", Banner.class);
        target.tv_bannerTitle = Utils.findRequiredViewAsType(source, R.id.tv_bannerTitle, "field 'tv_bannerTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeTabFragment target = this.target;
        // A second unbind throws IllegalStateException rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, which is why its caption listener checks
        // tv_bannerTitle before use.
        target.rl_banner = null;
        target.banner = null;
        target.tv_bannerTitle = null;
        target.recycler = null;
        target.refresh = null;
    }
}
