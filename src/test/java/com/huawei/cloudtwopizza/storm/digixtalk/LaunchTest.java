package com.huawei.cloudtwopizza.storm.digixtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.visitor.VisitorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launch: the launcher intent opens the splash; on a first start the splash asks for the
 * privacy agreement, and once it is agreed the guest passes the visitor screen to the main screen.
 * A second start, with the agreement stored, goes from the splash straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchTest {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Lets the app run until the activity starts another one, for at most 15 seconds of its clock.
     * Some real time passes as well, for the work the app does on background threads.
     */
    private static ShadowActivity.IntentForResult next(Activity activity) throws InterruptedException {
        for (int step = 0; step < 60; step++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static void assertStarts(Class<?> expected, ShadowActivity.IntentForResult next) {
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
    }

    private void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void firstStartAgreesThenOpensMainAndSecondStartSkipsTheAgreement() throws Exception {
        Intent launch = launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launch);

        ShadowActivity.IntentForResult privacyStart = next(splash);
        assertStarts(PrivacyActivity.class, privacyStart);
        PrivacyActivity privacy = start(PrivacyActivity.class, privacyStart.intent);
        TestSteps.runFor(1);
        TestSteps.assertShowsWord(privacy.findViewById(R.id.privacy_positive_button));
        privacy.findViewById(R.id.privacy_positive_button).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        shadowOf(splash).receiveResult(privacyStart.intent, Activity.RESULT_OK, null);

        // A guest who is not logged in is offered the login first; entering as visitor goes on.
        ShadowActivity.IntentForResult visitorStart = next(splash);
        assertStarts(VisitorActivity.class, visitorStart);
        VisitorActivity visitor = start(VisitorActivity.class, visitorStart.intent);
        TestSteps.runFor(1);
        TestSteps.assertShowsWord(visitor.findViewById(R.id.tv_login));
        TestSteps.assertShowsWord(visitor.findViewById(R.id.tv_unlogin));
        visitor.findViewById(R.id.tv_unlogin).performClick();
        assertTrue(visitor.isFinishing());
        shadowOf(splash).receiveResult(visitorStart.intent, Activity.RESULT_CANCELED, null);

        ShadowActivity.IntentForResult mainStart = next(splash);
        assertStarts(MainActivity.class, mainStart);
        assertTrue(splash.isFinishing());
        MainActivity main = start(MainActivity.class, mainStart.intent);
        // The main screen's four tabs, in order, with their titles; the first is selected.
        ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
        String[] titles = {"首页", "短视频", "活动", "我的"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.main_bottom_item_text);
            assertEquals(titles[i], title.getText().toString());
        }
        assertTrue(tabs.getChildAt(0).isSelected());

        closeAll();
        SplashActivity secondSplash = start(SplashActivity.class, launcherIntent());
        assertStarts(MainActivity.class, next(secondSplash));
    }
}
