/*
 * Wraps an EditText_Clear, a back control and two RecyclerViews that share one area. Typing calls
 * eCallBack with the trimmed text. The owner answers with setSearchKeyList, which shows the
 * suggestions and hides the results. The search key or Enter calls ICallBack, and
 * setSearchContentList shows the results and hides the suggestions. Tapping a suggestion goes to
 * cCallBack and tapping a result goes to dCallBack. Every callback is optional and null-checked.
 */
package scut.carson_ho.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.mode.entity.NewListEntity;

/**
 * A search box (EditText_Clear with a back control) above two lists: keyword suggestions while
 * typing and results after a search. The owner does the searching through the callbacks and hands
 * the answers back with setSearchKeyList and setSearchContentList; one list is shown at a time.
 */
public class SearchView extends LinearLayout {

    /**
     * Colour for the matched keyword in result titles. The suggestion adapter is given the key but
     * not this colour.
     */
    private static final int KEY_COLOR = Color.parseColor("#F52727");

    private EditText_Clear etSearch;
    private RecyclerView keyRecycler;
    private RecyclerView contentRecycler;
    /**
     * One results adapter is reused for every search, while suggestions get a new adapter on each
     * setSearchKeyList call.
     */
    private final ContentAdapter contentAdapter = new ContentAdapter();

    private ICallBack searchCallBack;
    private bCallBack backCallBack;
    private cCallBack contentCallBack;
    private dCallBack detailCallBack;
    private eCallBack keyCallBack;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.search_layout, this, true);
        etSearch = findViewById(R.id.search_view_et);
        keyRecycler = findViewById(R.id.search_view_key_list);
        contentRecycler = findViewById(R.id.search_view_content_list);

        keyRecycler.setLayoutManager(new LinearLayoutManager(context));
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        contentRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        contentRecycler.setAdapter(contentAdapter);

        findViewById(R.id.search_view_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCallBack != null) {
                    backCallBack.BackAciton();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME's search key, or a hardware Enter (seen once down and once up).
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the action, so the IME's search key does not also
                    // run its default behaviour.
                    return true;
                }
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty.
                String text = s.toString().trim();
                if (text.length() == 0) {
                    // An empty box shows neither list.
                    keyRecycler.setVisibility(GONE);
                    contentRecycler.setVisibility(GONE);
                    return;
                }
                // Suggestions are only asked for here. They appear when the owner calls
                // setSearchKeyList.
                if (keyCallBack != null) {
                    keyCallBack.SearchKeyAciton(text);
                }
            }
        });
    }

    private void search() {
        String text = etSearch.getText().toString().trim();
        // Empty or blank text never reaches the owner. The lists do not change until the owner
        // answers.
        if (text.length() > 0 && searchCallBack != null) {
            searchCallBack.SearchAciton(text);
        }
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.searchCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        this.backCallBack = callBack;
    }

    public void setOnSearchContent(cCallBack callBack) {
        this.contentCallBack = callBack;
    }

    public void setToContentDetail(dCallBack callBack) {
        this.detailCallBack = callBack;
    }

    public void setOnSearchKey(eCallBack callBack) {
        this.keyCallBack = callBack;
    }

    /**
     * Shows the suggestions with key in red; tapping one passes its text to the cCallBack.
     */
    public void setSearchKeyList(List<String> list, String key) {
        // A late answer after the box was emptied is dropped.
        if (etSearch.getText().toString().trim().length() == 0) {
            return;
        }
        // The caller reuses its list, so a copy is kept.
        final List<String> keys = new ArrayList<>(list);
        // A null key is passed on as "", so a missing key gives an empty-string key.
        SearchKeyListAdapter adapter = new SearchKeyListAdapter(keys, getContext(), key == null ? "" : key);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (contentCallBack != null) {
                    // A suggestion tap reports the suggestion's text through cCallBack and does
                    // not go through search() or ICallBack.
                    contentCallBack.SearchContentAciton(keys.get(position));
                }
            }
        });
        keyRecycler.setAdapter(adapter);
        contentRecycler.setVisibility(GONE);
        keyRecycler.setVisibility(VISIBLE);
    }

    /**
     * Shows the results, each title with key in red; tapping one passes it to the dCallBack.
     */
    public void setSearchContentList(List<NewListEntity> list, String key) {
        // Unlike the suggestions, results are shown whatever the box holds when they arrive.
        contentAdapter.setData(list, key);
        keyRecycler.setVisibility(GONE);
        contentRecycler.setVisibility(VISIBLE);
    }

    private class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<NewListEntity> items = new ArrayList<>();
        private String key = "";

        /**
         * Copies the list, so later changes to the caller's list do not alter the shown rows. A
         * null list shows no rows and a null key highlights nothing special.
         */
        void setData(List<NewListEntity> list, String key) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            this.key = key == null ? "" : key;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code: 14 dp padding on all sides, 16 sp dark grey text, full
            // width.
            TextView textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NewListEntity item = items.get(position);
            // A null title is shown as an empty row rather than passed to the matcher.
            String title = item.getTitle() == null ? "" : item.getTitle();
            ((TextView) holder.itemView).setText(SearchKeyListAdapter.matcherSearchText(KEY_COLOR, title, key));
            // The listener is set again on each bind so a reused row reports its current item.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailCallBack != null) {
                        detailCallBack.toDetailAciton(item);
                    }
                }
            });
        }
    }
}
