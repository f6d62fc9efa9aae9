/*
 * Binds notice messages, using the message's own content as the heading, followed by the time
 * since it arrived, an avatar and a comment from extInfo. The avatar and comment are read from
 * extInfo without a check, so every item needs a non-null extInfo.
 */
package com.calnorix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorix.news.R;

import java.util.List;

import sleep.cgw.com.mode.entity.MineMsgEntity;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.GlideUtil;

public class MineNoticeAdapter extends BaseQuickAdapter<MineMsgEntity, BaseViewHolder> {

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder holder, MineMsgEntity item) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_content = holder.getView(R.id.tv_content);
        // The view named tv_name carries the message content here, not a user name.
        tv_name.setText(item.getContent());
        // The age is now minus addTime in milliseconds. An empty formatted age shows the "just
        // now" text, and any other age gets the "ago" suffix.
        String str = DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime());
        if (TextUtils.isEmpty(str)) {
            tv_time.setText("刚刚");
        } else {
            tv_time.setText(DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime()) + "前");
        }
        GlideUtil.loadCircle(mContext, item.getExtInfo().getUserImg(), iv_image);
        tv_content.setText(item.getExtInfo().getComment());

    }

    public MineNoticeAdapter(List<MineMsgEntity> data, Context context) {
        super(R.layout.item_minenotice, data);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
    }
}
