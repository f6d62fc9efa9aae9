/*
 * Recycler adapter that lists plain strings and colors every literal occurrence of the search key
 * in each row's text.
 */
package scut.carson_ho.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchKeyListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private String  mKey;

    public SearchKeyListAdapter(List<String> data, Context context, String key) {
        super(R.layout.item_key, data);
        this.mContext = context;
        this.mKey = key;
    }

    /**
     * Each row's tv_key shows the item with the key highlighted in one fixed color.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_key)).setText(matcherSearchText(Color.parseColor("#F52727"), item, mKey));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Pattern.quote makes the keyword match literally and case-sensitively, and each
     * non-overlapping match gets its own span; e.g. key "ab" in "abxab" colors 0–2 and 3–5. A null
     * keyword or text throws.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        Pattern             p = Pattern.compile(Pattern.quote(keyword));
        Matcher             m = p.matcher(ss);
        while (m.find()) {
            int start = m.start();
            int end   = m.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
