/*
 * Binds replies under a comment using the same logic as the top-level comment list, but with its
 * own reply row layout. Each row shows the avatar, name, time since posting, like count and state,
 * and a five-line collapsible body. Unlike the comment list, it sets no reply count and registers
 * child clicks only for the avatar, name, like count and like icon. The Activity is needed to read
 * the display width that sizes the body text.
 */
package com.calnorix.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorix.news.R;
import com.calnorix.news.wight.ExpandableTextView;

import java.util.List;

import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.DensityUtil;
import sleep.cgw.com.utils.GlideUtil;

public class CommentsListReplyAdapter extends BaseQuickAdapter<CommentsEntity, BaseViewHolder> {

    private Activity mContext;

    @Override
    protected void convert(BaseViewHolder holder, CommentsEntity item) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_zan = holder.getView(R.id.tv_zan);
        ImageView iv_zan = holder.getView(R.id.iv_zan);
        ExpandableTextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_huifu = holder.getView(R.id.tv_huifu);
        GlideUtil.loadCircle(mContext, item.getUserImg(), iv_image);
        tv_name.setText(item.getUserName());
        // An empty formatted age shows the "just now" text, and any other age gets the "ago"
        // suffix.
        String time = DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime());
        if (TextUtils.isEmpty(time)) {
            tv_time.setText("刚刚");
        } else {
            tv_time.setText(DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime()) + "前");
        }

        tv_zan.setText(item.getPraiseCount() + "");
        // The body width is the display width minus DensityUtil's pixel value for 60, read through
        // the Activity's window manager.
        tv_content.initWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(mContext, 60));
        tv_content.setMaxLines(5);
        tv_content.setHasAnimation(true);
        tv_content.setCloseInNewLine(true);
        tv_content.setOriginalText(item.getComment());


        if (item.getIsPraise() == 0) {
            iv_zan.setSelected(false);
        } else if (item.getIsPraise() == 1) {
            iv_zan.setSelected(true);
        }
        // These ids reach the owner's item-child click listener, which tells them apart by view
        // id.
        holder.addOnClickListener(R.id.iv_image);
        holder.addOnClickListener(R.id.tv_name);
        holder.addOnClickListener(R.id.tv_zan);
        holder.addOnClickListener(R.id.iv_zan);

    }

    public CommentsListReplyAdapter(List<CommentsEntity> data, Activity context) {
        super(R.layout.item_commentslistreply, data);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
    }
}
