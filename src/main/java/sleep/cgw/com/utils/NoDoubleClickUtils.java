/*
 * Treats a call as a double click when it comes within 500 ms of the previous call. Every call,
 * counted or not, becomes the new reference time, and initLastClickTime clears that time.
 */
package sleep.cgw.com.utils;

public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    /***
     * 初始化时间
     */
    public static void initLastClickTime() {
        lastClickTime = 0L;
    }

    /***
     * 判断时候快速点击
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isdoubleclick;
        isdoubleclick = (currentTime - lastClickTime) <= SPACE_TIME;
        lastClickTime = currentTime;
        return isdoubleclick;
    }

}
