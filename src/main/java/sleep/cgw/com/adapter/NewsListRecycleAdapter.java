/*
 * Binds news entities into three row layouts chosen by display type, each showing a title with
 * optional keyword highlight, author and relative age, collect count and cover images, plus a
 * video duration badge on the one-image and big-image layouts. The constructor taking a key turns
 * highlighting on; the other leaves it off.
 */
package sleep.cgw.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.GlideUtil;
import sleep.cgw.com.utils.R;

public class NewsListRecycleAdapter extends BaseMultiItemQuickAdapter<NewListEntity, BaseViewHolder> {


    private List<NewListEntity> items;

    private Context context;
    private String mKey;

    public NewsListRecycleAdapter(List<NewListEntity> data, Context context, String key) {
        super(data);

        this.items = data;
        this.context = context;
        this.mKey = key;
        // Each display-type constant gets its own layout; convert reads views by id, so the ids it
        // touches for a type must exist in that type's layout.
        addItemType(HomeTabMultiItem.TYPE_IMAGE_SMALL, R.layout.item_news_list_style_1);
        addItemType(HomeTabMultiItem.TYPE_IMAGE_BIG, R.layout.item_image_list_style);
        addItemType(HomeTabMultiItem.TYPE_IMAGE_THREE, R.layout.item_news_list_style_2);
    }

    /**
     * mKey stays null here, and TextUtils.isEmpty(null) is true, so titles are shown without
     * highlighting.
     */
    public NewsListRecycleAdapter(List<NewListEntity> data, Context context) {
        super(data);

        this.items = data;
        this.context = context;
        addItemType(HomeTabMultiItem.TYPE_IMAGE_SMALL, R.layout.item_news_list_style_1);
        addItemType(HomeTabMultiItem.TYPE_IMAGE_BIG, R.layout.item_image_list_style);
        addItemType(HomeTabMultiItem.TYPE_IMAGE_THREE, R.layout.item_news_list_style_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewListEntity item) {
        // A feedShowType outside the three constants matches no case, so nothing is bound for that
        // row.
        switch (item.getFeedShowType()) {
            case HomeTabMultiItem.TYPE_IMAGE_SMALL:  //一张图
                // Type 1 hides the video badge and type 2 shows it; any other type leaves the
                // badge's visibility unchanged.
                if (item.getType() == 1) {
                    helper.getView(R.id.rl_video).setVisibility(View.GONE);
                } else if (item.getType() == 2) {
                    helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
                    TextView videoTime = helper.getView(R.id.tv_videoduration);
                    if (item.getVideoDuration() != null) {
                        // The duration string is parsed as a long and passed to secToTime; text
                        // that is not a valid long throws NumberFormatException during binding.
                        videoTime.setText(DateUtil.secToTime(Long.parseLong(item.getVideoDuration())));
                    }
                }
                //有关键词时，改变关键字显示的颜色
                if (!TextUtils.isEmpty(mKey)) {
                    // Only a non-empty key highlights; the title then goes in as a SpannableString
                    // so its color spans reach the TextView.
                    SpannableString text = matcherSearchText(Color.parseColor("#F52727"), item.getTitle(), mKey);
                    helper.setText(R.id.tv_title, text);
                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                }

                // Age in milliseconds, so addTime must be an epoch time in milliseconds like
                // currentTimeMillis.
                long diff = System.currentTimeMillis() - item.getAddTime();
                String timeStr = DateUtil.formatDuring(diff);
                //若为空，则为刚刚
                if (TextUtils.isEmpty(timeStr)) {
                    timeStr = "刚刚";
                } else if (!timeStr.equals("0分钟")) {
                    // Any non-empty result other than 0分钟 gets 前 appended, e.g. 5分钟 becomes 5分钟前.
                    timeStr = timeStr + "前";
                } else { //两个if都没过的话，则为默认的1分钟前
                    timeStr = "1分钟前";
                }
                helper.setText(R.id.tv_cate_name, item.getAuthorName() + " · " + timeStr);
                //一图
                if (item.getCoverImgs() != null && item.getCoverImgs().size() == 1) {
                    // An image is loaded only when the list holds exactly one cover; with none or
                    // several, nothing is loaded here.
                    GlideUtil.load(context, item.getCoverImgs().get(0), helper.getView(R.id.iv_main_img), 20);
                }

                // The count is concatenated directly before the 收藏 label, e.g. 12 gives 12收藏.
                helper.setText(R.id.tv_collect, item.getCollectCount() + "收藏");

                break;

            // Same binding as the one-image case, but the author line goes to tv_count and the
            // single cover to iv_thumb_img.
            case HomeTabMultiItem.TYPE_IMAGE_BIG:
                if (item.getType() == 1) {
                    helper.getView(R.id.rl_video).setVisibility(View.GONE);
                } else if (item.getType() == 2) {
                    helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
                    TextView videoTime = helper.getView(R.id.tv_videoduration);
                    if (item.getVideoDuration() != null) {
                        videoTime.setText(DateUtil.secToTime(Long.parseLong(item.getVideoDuration())));
                    }
                }

                //有关键词时，改变关键字显示的颜色
                if (!TextUtils.isEmpty(mKey)) {
                    SpannableString text = matcherSearchText(Color.parseColor("#F52727"), item.getTitle(), mKey);
                    helper.setText(R.id.tv_title, text);
                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                }
                long diff1 = System.currentTimeMillis() - item.getAddTime();
                String timeStr1 = DateUtil.formatDuring(diff1);
                //若为空，则为刚刚
                if (TextUtils.isEmpty(timeStr1)) {
                    timeStr1 = "刚刚";
                } else if (!timeStr1.equals("0分钟")) {
                    timeStr1 = timeStr1 + "前";
                } else { //两个if都没过的话，则为默认的1分钟前
                    timeStr1 = "1分钟前";
                }
                helper.setText(R.id.tv_count, item.getAuthorName() + " · " + timeStr1);


                //一图
                if (item.getCoverImgs() != null && item.getCoverImgs().size() == 1) {
                    GlideUtil.load(context, item.getCoverImgs().get(0), helper.getView(R.id.iv_thumb_img), 20);
                }
                helper.setText(R.id.tv_collect, item.getCollectCount() + "收藏");
                break;

            // No video badge is handled here; the covers load only when exactly three are present,
            // each into its own view in list order.
            case HomeTabMultiItem.TYPE_IMAGE_THREE:  //3张图
                //有关键词时，改变关键字显示的颜色
                if (!TextUtils.isEmpty(mKey)) {
                    SpannableString text = matcherSearchText(Color.parseColor("#F52727"), item.getTitle(), mKey);
                    helper.setText(R.id.tv_title, text);
                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                }
                long diff2 = System.currentTimeMillis() - item.getAddTime();
                String timeStr2 = DateUtil.formatDuring(diff2);
                //若为空，则为刚刚
                if (TextUtils.isEmpty(timeStr2)) {
                    timeStr2 = "刚刚";
                } else if (!timeStr2.equals("0分钟")) {
                    timeStr2 = timeStr2 + "前";
                } else { //两个if都没过的话，则为默认的1分钟前
                    timeStr2 = "1分钟前";
                }
                helper.setText(R.id.tv_cate_name, item.getAuthorName() + " · " + timeStr2);
                //三图
                if (item.getCoverImgs() != null && item.getCoverImgs().size() == 3) {
                    GlideUtil.load(context, item.getCoverImgs().get(0), helper.getView(R.id.iv_main_img1), 20);
                    GlideUtil.load(context, item.getCoverImgs().get(1), helper.getView(R.id.iv_main_img2), 20);
                    GlideUtil.load(context, item.getCoverImgs().get(2), helper.getView(R.id.iv_main_img3), 20);
                }
                helper.setText(R.id.tv_collect, item.getCollectCount() + "收藏");

                break;

        }
    }

    /**
     * Same literal, case-sensitive highlighter as SearchKeyListAdapter.matcherSearchText, so the
     * title and the keyword must both be non-null.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(ss);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
