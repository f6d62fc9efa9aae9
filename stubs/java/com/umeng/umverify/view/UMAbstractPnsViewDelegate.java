// Stand-in for Umeng one-key sign-in's UMAbstractPnsViewDelegate: the app's hook on its own layout
// shown in the sign-in page. This stand-in never shows the page, so there is no layout to look in.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
