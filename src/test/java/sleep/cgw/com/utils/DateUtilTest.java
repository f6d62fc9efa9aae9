package sleep.cgw.com.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void ageTakesItsLargestUnitAndDurationGrowsHoursFromAnHourOn() {
        assertEquals("", DateUtil.formatDuring(59_000));
        assertEquals("59分钟", DateUtil.formatDuring(3_599_000));
        assertEquals("1小时", DateUtil.formatDuring(3_600_000));
        assertEquals("2天", DateUtil.formatDuring(2 * 86_400_000L + 5_000));
        assertEquals("59:59", DateUtil.secToTime(3599));
        assertEquals("01:02:05", DateUtil.secToTime(3725));
    }
}
