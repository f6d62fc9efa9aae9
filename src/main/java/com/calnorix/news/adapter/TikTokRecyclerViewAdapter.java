/*
 * Feeds a vertical video list in which each row holds a JzvdStdTikTok player that loops its video.
 * Each row also shows a poster image, the author handle and avatar, the title, and like and
 * comment counts. Taps on the avatar, like, comment and share views go to the owner's item-child
 * click listener. After changing an item's like data, the owner can notify the row with the
 * ZAN_CHANGE payload, so only the like view is rebound and the player is not set up again.
 */
package com.calnorix.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorix.news.R;
import com.calnorix.news.wight.JzvdStdTikTok;

import java.util.List;

import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.GlideUtil;

public class TikTokRecyclerViewAdapter extends BaseQuickAdapter<NewListEntity, BaseViewHolder> {

    public static final String TAG = "AdapterTikTokRecyclerView";

    private List<NewListEntity> itemVideoBeans;

    /**
     * Payload for rebinding only the like count and like state, passed as
     * notifyItemChanged(position, ZAN_CHANGE).
     */
    public static final int ZAN_CHANGE = 1001;

    private Context mContext;

    public TikTokRecyclerViewAdapter(List<NewListEntity> itemVideoBeans, Context mContext) {
        super(R.layout.item_tiktok, itemVideoBeans);
        this.itemVideoBeans = itemVideoBeans;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewListEntity item) {
        JzvdStdTikTok jzvdStd = helper.getView(R.id.videoplayer);
        JZDataSource dataSource = new JZDataSource(item.getVideoUrl(), item.getTitle());
        dataSource.looping = true;
        jzvdStd.setUp(dataSource, 0);
        // The first cover image is the poster shown before playback; with none the poster is cleared.
        Glide.with(mContext).load(item.getCoverImgs().isEmpty() ? null : item.getCoverImgs().get(0)).into(jzvdStd.posterImageView);
        TextView tv_authname = helper.getView(R.id.tv_authname);
        tv_authname.setText("@" + item.getAuthorName());
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(mContext, item.getAuthorImgUrl(), iv_avatar);
        TextView tv_zan = helper.getView(R.id.tv_zan);
        tv_zan.setText(item.getPraiseCount() + "");
        // Any isPraise value other than 0 marks the like as selected.
        if (item.getIsPraise() == 0) {
            tv_zan.setSelected(false);
        } else {
            tv_zan.setSelected(true);
        }
        TextView tv_comment = helper.getView(R.id.tv_comment);
        tv_comment.setText(item.getCommentCount() + "");
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.tv_share);
    }

    /**
     * Runs when a row is notified with payloads, in place of the full convert. Every payload must
     * be an Integer, because the raw cast lets any other type through until the loop unboxes it
     * and throws ClassCastException. Integer payloads other than ZAN_CHANGE are ignored.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, NewListEntity item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        for (Integer payload : (List<Integer>) (List) payloads) {
            if (payload == ZAN_CHANGE) {
                TextView tv_zan = helper.getView(R.id.tv_zan);
                tv_zan.setText(item.getPraiseCount() + "");
                if (item.getIsPraise() == 0) {
                    tv_zan.setSelected(false);
                } else {
                    tv_zan.setSelected(true);
                }
            }
        }
    }
}
