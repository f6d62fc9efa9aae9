package sleep.cgw.com.annotation;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtils {
    public static Gson gson = new Gson();
}
