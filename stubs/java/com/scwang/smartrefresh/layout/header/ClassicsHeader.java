// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: the refresh header, a bar with a text that
// follows the pull (下拉可以刷新 / 释放立即刷新 / 正在刷新... / 刷新完成). Built in code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(Color.parseColor("#666666"));
        setText("下拉可以刷新");
    }
}
