/*
 * Registers ActivityStack's single instance for the application's lifecycle callbacks and attaches
 * a listener that records each app-level event as a string. It then walks two plain activities
 * through one opening over the other, both going to the background, and both being destroyed. The
 * final check expects exactly one event of each kind, in order, across both activities.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * App start, foreground, background and end as ActivityStack derives them from the activity
 * lifecycle callbacks it is registered for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {
    @Test
    public void tracksAppStateAcrossTwoActivities() {
        List<String> events = new ArrayList<>();
        ActivityStack stack = ActivityStack.getInstance();
        stack.addLifecycleListener(new ActivityStack.AppStateListener() {
            @Override
            public void onAppStart() {
                events.add("start");
            }

            @Override
            public void onAppDestroy() {
                events.add("destroy");
            }

            @Override
            public void onAppForeground() {
                events.add("foreground");
            }

            @Override
            public void onAppBackground() {
                events.add("background");
            }
        });
        // Registration comes after the listener is added, so the listener sees the events of the
        // first activity's creation.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(stack);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(stack.isAppForeground());
        assertSame(first.get(), stack.getTopActivity());

        // The second screen opens over the first: no second start or foreground event.
        first.pause();
        // The second activity is set up between the first's pause and stop, the order Android uses
        // when one screen opens another. This means at least one activity is started throughout
        // the switch.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertSame(second.get(), stack.getTopActivity());
        assertTrue(stack.isAppForeground());

        // With both activities stopped, none is started, so the app counts as in the background.
        second.pause().stop();
        assertFalse(stack.isAppForeground());

        // The first activity is destroyed while the second still lives, so the second stays on
        // top, and only the second's destroy can end the app.
        first.destroy();
        assertSame(second.get(), stack.getTopActivity());
        second.destroy();
        assertEquals(List.of("start", "foreground", "background", "destroy"), events);
    }
}
