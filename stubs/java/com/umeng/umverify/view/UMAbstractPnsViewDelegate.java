// Stand-in for Umeng one-key sign-in's UMAbstractPnsViewDelegate: the app's hook on its own layout
// shown in the sign-in page; findViewById looks inside that layout once the page shows it.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Called by the sign-in page with the inflated layout, before onViewCreated. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
