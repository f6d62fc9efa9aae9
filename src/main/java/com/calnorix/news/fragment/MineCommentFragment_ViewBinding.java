/*
 * Assigns MineCommentFragment's three view fields from the layout by resource id when constructed,
 * and clears them in unbind, which may run only once.
 */
package com.calnorix.news.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnorix.news.R;

public class MineCommentFragment_ViewBinding implements Unbinder {
    private MineCommentFragment target;

    public MineCommentFragment_ViewBinding(MineCommentFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws, naming the field in the message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineCommentFragment target = this.target;
        // Calling unbind again after the fields are cleared throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's recycler, refresh and no-data views are null.
        target.recycler = null;
        target.refresh = null;
        target.rlNodata = null;
    }
}
