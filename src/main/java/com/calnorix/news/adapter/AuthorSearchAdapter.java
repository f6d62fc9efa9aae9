/*
 * Shows author search results, each with a round avatar, a short description and a name in which
 * every occurrence of the search key is colored. The key is fixed at construction, and when it is
 * null or empty names are shown plain. The highlighting lives in the static matcherSearchText, so
 * it can be used without an adapter instance.
 */
package com.calnorix.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorix.news.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sleep.cgw.com.mode.entity.SeachAuthorEntity;
import sleep.cgw.com.utils.GlideUtil;

public class AuthorSearchAdapter extends BaseQuickAdapter<SeachAuthorEntity, BaseViewHolder> {

    private Context mContext;
    private String mKey;

    @Override
    protected void convert(BaseViewHolder holder, SeachAuthorEntity item) {
        ImageView per_icon = holder.getView(R.id.per_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_des = holder.getView(R.id.tv_des);
        if (!TextUtils.isEmpty(mKey)) {
            holder.setText(R.id.tv_name, matcherSearchText(Color.parseColor("#F52727"), item.getName(), mKey));
        } else {
            holder.setText(R.id.tv_name, item.getName());
        }
        tv_des.setText(item.getShortDesc());

        GlideUtil.loadCircle(mContext, item.getImgUrl(), per_icon);

    }

    /**
     * key may be null or empty, and convert then skips highlighting.
     */
    public AuthorSearchAdapter(List<SeachAuthorEntity> data, Context context, String key) {
        super(R.layout.item_search_author, data);
        mContext = context;
        mKey = key;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);

    }


    /**
     * Returns a span-carrying copy of text in which each non-overlapping, case-sensitive
     * occurrence of keyword gets its own foreground color span. For example, text "Tom Tomas" with
     * keyword "Tom" colors characters 0–3 and 4–7. SPAN_EXCLUSIVE_EXCLUSIVE leaves characters
     * inserted at a span's edges uncolored.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return ss;

    }
}
