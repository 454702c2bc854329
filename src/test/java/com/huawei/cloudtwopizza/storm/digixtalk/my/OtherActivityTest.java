/*
 * Opens the other screen under Robolectric and lets it run for a second so its stop-private row
 * shows a word. It then checks that clicking that row starts StopPrivateActivity and that clicking
 * the back area finishes the activity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about.StopPrivateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContext;

/**
 * The "other" screen: its one row opens the screen for stopping the privacy service, and the back
 * area closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtherActivityTest {
    @Test
    public void stopPrivateRowOpensItsScreenAndBackCloses() {
        AppContext.init(RuntimeEnvironment.getApplication());
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        // Gives posted layout work one second so the row has text when assertShowsWord reads it.
        runFor(1);
        assertShowsWord(activity.findViewById(R.id.stopPrivate_layout));

        activity.findViewById(R.id.stopPrivate_layout).performClick();
        // Robolectric records started activities instead of running them; the next recorded intent
        // is the one the row click sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopPrivateActivity.class.getName(), started.getComponent().getClassName());

        // The bound clicks are debounced until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ll_left).performClick();
        // isFinishing turns true as soon as finish is called, without the activity being
        // destroyed.
        assertTrue(activity.isFinishing());
    }
}
