/*
 * Binds each NewListEntity into an item_video_list_style row that holds a JzvdStdListAuto player,
 * author info, counters and action buttons. A full bind runs convert, then onBindViewHolder hooks
 * the player's own click to the JzdAdapterClick given to the constructor. A partial refresh posted
 * with the ZAN_CHANGE payload reaches convertPayloads instead, which rewrites only the praise
 * counter and leaves the player and images alone. Glide calls use the inherited mContext, which
 * the constructor sets.
 */
package com.calnorix.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorix.news.R;
import com.calnorix.news.wight.JzvdStdListAuto;

import java.util.List;

import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.GlideUtil;

public class VideoListRecycleAdapter extends BaseQuickAdapter<NewListEntity, BaseViewHolder> {
    private Context context;

    /**
     * Payload value for a notifyItemChanged(position, ZAN_CHANGE) call; convertPayloads acts only
     * on payloads equal to it.
     */
    public static final int ZAN_CHANGE = 1001;

    @Override
    protected void convert(BaseViewHolder helper, NewListEntity item) {
        ImageView iv_bg = helper.getView(R.id.iv_video);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_user_img = helper.getView(R.id.iv_imag);
        TextView tv_author_name = helper.getView(R.id.tv_videoauthor);
        TextView tv_zan = helper.getView(R.id.tv_zan);
        TextView tv_ping = helper.getView(R.id.tv_ping);
        ImageView iv_share = helper.getView(R.id.iv_share);
        ImageView iv_play = helper.getView(R.id.iv_play);
        TextView tv_duration = helper.getView(R.id.tv_videoduration);

        // The blurred background is set only when there is exactly one cover; with none or
        // several, iv_bg is cleared of what an earlier bind left in the recycled view.
        if (item.getCoverImgs() != null && item.getCoverImgs().size() == 1) {
            GlideUtil.loadBlur(mContext, item.getCoverImgs().get(0), iv_bg);
        } else {
            Glide.with(mContext).clear(iv_bg);
        }
        tv_title.setText(item.getTitle());
        GlideUtil.loadCircle(mContext, item.getAuthorImgUrl(), iv_user_img);
        tv_author_name.setText(item.getAuthorName());
        // Counts are appended to "" so setText receives a String; an int would be looked up as a
        // string resource id.
        tv_ping.setText(item.getCommentCount() + "");
        tv_zan.setText(item.getPraiseCount() + "");
        // The selected state drives how the praise counter looks: 0 clears it and 1 sets it.
        if (item.getIsPraise() == 0) {
            tv_zan.setSelected(false);
        } else if (item.getIsPraise() == 1) {
            tv_zan.setSelected(true);
        }
        // The duration string is parsed as a long before formatting, so "90" reaches
        // DateUtil.secToTime as 90L.
        if(item.getVideoDuration() != null){
            tv_duration.setText(DateUtil.secToTime(Long.parseLong(item.getVideoDuration())));
        }

        // Registering these ids lets the adapter's item child click listener receive taps on them,
        // so the host tells the actions apart by view id.
        helper.addOnClickListener(R.id.iv_play);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_ping);
        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.rl_video);
        JzvdStdListAuto jzvdStdListAuto = helper.getView(R.id.videoplayer);
        // The player is set up with this entity's video URL and an empty title on every bind,
        // because row views are reused for other items.
        jzvdStdListAuto.setUp(item.getVideoUrl(), "",
                0);

        //加载封面图
        if (item.getCoverImgs() != null && !item.getCoverImgs().isEmpty()) {
            // When covers exist, the first one becomes the player's poster, even when there are
            // several.
            Glide.with(mContext)
                    .load(item.getCoverImgs().get(0))
                    .into(jzvdStdListAuto.posterImageView);
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs first so convert has bound the row before the player click hook is attached.
        super.onBindViewHolder(holder, position);
        final JzvdStdListAuto jzvdStdListAuto = holder.getView(R.id.videoplayer);
        jzvdStdListAuto.setOnJzdClick(new JzvdStdListAuto.JzdClick() {
            @Override
            public void onJzdClick() {
                // Passes the position this row was bound at to the host callback.
                jzdAdapterClick.onJzdAdapterClick(position);
            }
        });
    }

    @Override
    protected void convertPayloads(BaseViewHolder holder, NewListEntity item, List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        // Each payload is cast to Integer. Only ZAN_CHANGE updates the count and selected state,
        // and here any nonzero isPraise counts as selected.
        for (Object payload : payloads) {
            if ((Integer) payload == ZAN_CHANGE) {
                TextView tv_zan = holder.getView(R.id.tv_zan);
                tv_zan.setText(item.getPraiseCount() + "");
                if (item.getIsPraise() == 0) {
                    tv_zan.setSelected(false);
                } else {
                    tv_zan.setSelected(true);
                }
            }
        }
    }

    private JzdAdapterClick jzdAdapterClick;

    /**
     * list backs the adapter, context becomes mContext, and jzdAdapterClick receives player
     * clicks.
     */
    public VideoListRecycleAdapter(List<NewListEntity> list, Context context, JzdAdapterClick jzdAdapterClick) {
        super(R.layout.item_video_list_style, list);
        mContext = context;
        this.jzdAdapterClick = jzdAdapterClick;
    }

    /**
     * Implemented by the host to react when a row's player is clicked, given that row's adapter
     * position.
     */
    public interface JzdAdapterClick {
        void onJzdAdapterClick(int pos);

    }
}
