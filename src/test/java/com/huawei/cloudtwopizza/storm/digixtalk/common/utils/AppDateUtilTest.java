package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Durations that a cast renderer reports are read into milliseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDateUtilTest {
    @Test
    public void durationsAreReadWithAndWithoutHours() {
        assertEquals(3_723_000L, AppDateUtil.parseDurationToMillis("01:02:03"));
        assertEquals(65_000L, AppDateUtil.parseDurationToMillis("01:05"));
    }
}
