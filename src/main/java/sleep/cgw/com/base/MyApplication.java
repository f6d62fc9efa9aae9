package sleep.cgw.com.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.utils.SPUtils;

/**
 * Base application: app context, the signed-in user's token and profile.
 */
public class MyApplication extends Application {
    public static Context context;
    /** Sent as the "token" header of every request; "" when signed out. */
    public static String token = "";
    public static PersonInfoEntity userInfo;
    public static String appKey = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        SPUtils.getInstance(this, getPackageName());
        // Restore the login saved by the login screens ("token", "personInfo").
        token = (String) SPUtils.get("token", "");
        if (token == null) {
            token = "";
        }
        String info = (String) SPUtils.get("personInfo", "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(info)) {
            userInfo = new Gson().fromJson(info, PersonInfoEntity.class);
        }
    }
}
