package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContext;

/**
 * Durations that a cast renderer reports are read into milliseconds, and a live's countdown is
 * written in days, hours, minutes and seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDateUtilTest {
    @Test
    public void durationsAreReadWithAndWithoutHours() {
        assertEquals(3_723_000L, AppDateUtil.parseDurationToMillis("01:02:03"));
        assertEquals(65_000L, AppDateUtil.parseDurationToMillis("01:05"));
    }

    @Test
    public void aCountdownOverThreeWeeksKeepsItsDays() {
        AppContext.init(RuntimeEnvironment.getApplication());

        assertEquals("30天 01小时 02分 03秒",
                AppDateUtil.formatDayHourMinuteSecond((((30L * 24 + 1) * 60 + 2) * 60 + 3) * 1000));
    }
}
