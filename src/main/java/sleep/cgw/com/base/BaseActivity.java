package sleep.cgw.com.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, then initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The activity last created or resumed. */
    private static Context current;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(initLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (current == this) {
            current = null;
        }
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * The current activity, or the application context when no screen is up.
     */
    public static Context context() {
        return current != null ? current : MyApplication.context;
    }
}
