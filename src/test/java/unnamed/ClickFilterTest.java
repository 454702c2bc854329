package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Debounce rules: ClickFilter for whole screens and SafeClickListener for one view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickFilterTest {
    @Test
    public void secondClickWithinIntervalIsFastOnlyUntilIntervalPasses() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickFilter.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertTrue(ClickFilter.isFastClick());
        // A rejected click does not restart the interval: 600 ms after the accepted one is free.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(ClickFilter.isFastClick());
        // A longer interval asked by the caller applies to that call.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(ClickFilter.isFastClick(3500L));
    }

    @Test
    public void safeClickListenerDropsDoubleTap() {
        int[] clicks = new int[1];
        SafeClickListener listener = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                clicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        listener.onClick(view);
        listener.onClick(view);
        assertEquals(1, clicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        listener.onClick(view);
        assertEquals(2, clicks[0]);
    }
}
