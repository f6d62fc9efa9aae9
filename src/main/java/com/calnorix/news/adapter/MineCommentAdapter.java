/*
 * Binds the user's comment-reply messages, showing who replied, when, their avatar, the reply text
 * and, in corner brackets, the comment that was replied to. Every field except the time comes from
 * the item's extInfo, so each item must carry a non-null extInfo.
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

public class MineCommentAdapter extends BaseQuickAdapter<MineMsgEntity, BaseViewHolder> {

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder holder, MineMsgEntity item) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_content1 = holder.getView(R.id.tv_content1);
        tv_name.setText(item.getExtInfo().getUserName());
        // The age is now minus addTime in milliseconds. An empty formatted age shows the "just
        // now" text, and any other age gets the "ago" suffix.
        String str = DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime());
        if (TextUtils.isEmpty(str)) {
            tv_time.setText("刚刚");
        } else {
            tv_time.setText(DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime()) + "前");
        }
        GlideUtil.loadCircle(mContext, item.getExtInfo().getUserImg(), iv_image);
        tv_content.setText(item.getExtInfo().getReplyComment());
        // The original comment is wrapped in corner brackets to set it apart from the reply text.
        tv_content1.setText("【" + item.getExtInfo().getComment() + "】");

    }

    public MineCommentAdapter(List<MineMsgEntity> data, Context context) {
        super(R.layout.item_minecomment, data);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);

    }


}
