/*
 * onAttach keeps the host context, onCreateView inflates initLayoutId() and binds the ButterKnife
 * fields to that view, then onViewCreated calls initView() and after it initData(). onDestroyView
 * unbinds the fields while the fragment itself may live on. Since onViewCreated runs each time the
 * view is rebuilt, such as when a fragment returns from the back stack, both init methods must
 * cope with running again.
 */
package sleep.cgw.com.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates initLayoutId(), binds the views, then initView() and
 * initData() once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and never cleared here, so it still holds the last host after the fragment
     * is detached.
     */
    protected Context context;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the views that are being destroyed. Setting the unbinder to null
        // makes a second call do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();
}
