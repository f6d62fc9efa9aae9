/*
 * Binds article and video entries into list rows with a rounded cover image, title, author label,
 * the time since publication and a favorite count. BaseQuickAdapter calls convert once per row it
 * shows, and rows are recycled, so each view is set again on every bind. The item type decides
 * whether the video overlay with its duration is shown.
 */
package com.calnorix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorix.news.R;

import java.util.List;

import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.GlideUtil;

public class AuthorArticalListAdapter extends BaseQuickAdapter<NewListEntity, BaseViewHolder> {

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder holder, NewListEntity item) {
        ImageView mainImage = holder.getView(R.id.iv_main_img);
        TextView title = holder.getView(R.id.tv_title);
        TextView tv_cate_name = holder.getView(R.id.tv_cate_name);
        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        if (item.getType() == 1) {
            holder.getView(R.id.rl_video).setVisibility(View.GONE);
        } else if (item.getType() == 2) {
            holder.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            TextView tv_videoduration = holder.getView(R.id.tv_videoduration);
            if (item.getVideoDuration() != null) {
                // The duration string is parsed as a count of seconds for secToTime, and a value
                // that is not a whole number throws NumberFormatException. A null duration blanks
                // the text so a recycled row shows no stale value.
                tv_videoduration.setText(DateUtil.secToTime(Long.parseLong(item.getVideoDuration())));
            } else {
                tv_videoduration.setText("");
            }
        }
        // The first cover image, if any; with none the image is cleared.
        GlideUtil.load(mContext, item.getCoverImgs().isEmpty() ? null : item.getCoverImgs().get(0), mainImage, 20);
        title.setText(item.getTitle());
        tv_cate_name.setText(item.getAuthorName() + " · ");
        // The age is the current time minus addTime, both in milliseconds. An empty formatted age
        // shows the "just now" text. A result of exactly "0分钟" is shown as one minute ago so the
        // label never reads zero. Any other result gets the "ago" suffix, so a formatted "5分钟"
        // becomes "5分钟前".
        String dateFormat = DateUtil.formatDuring(System.currentTimeMillis() - item.getAddTime());
        if (TextUtils.isEmpty(dateFormat)) {
            tv_read_num.setText("刚刚");
        } else if (dateFormat.equals("0分钟")) {
            tv_read_num.setText("1分钟前");
        } else {
            tv_read_num.setText(dateFormat + "前");
        }
        holder.setText(R.id.tv_collect, item.getCollectCount() + "收藏");
    }

    public AuthorArticalListAdapter(List<NewListEntity> data, Context context) {
        super(R.layout.item_news_list_style_1, data);
        mContext = context;
    }

    /**
     * Adds nothing to the library's binding, which still calls convert for each row.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);

    }


}
