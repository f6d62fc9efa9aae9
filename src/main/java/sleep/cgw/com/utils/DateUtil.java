package sleep.cgw.com.utils;

/**
 * Time texts of the lists and the video players.
 */
public class DateUtil {

    /**
     * An elapsed time in its largest unit: "N天", "N小时" or "N分钟"; "" under a minute.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000L * 60 * 60 * 24);
        long hours = mss / (1000L * 60 * 60);
        long minutes = mss / (1000L * 60);
        if (days > 0) {
            return days + "天";
        }
        if (hours > 0) {
            return hours + "小时";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return "";
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String secToTime(long time) {
        if (time <= 0) {
            return "00:00";
        }
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(long i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }
}
