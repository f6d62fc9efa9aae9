// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: the load-more footer, a bar with a text
// that follows the pull (上拉加载更多 / 释放立即加载 / 正在加载... / 加载完成). Built in code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(Color.parseColor("#666666"));
        setText("上拉加载更多");
    }
}
