/*
 * Walks a cold start in locked mode. SplashActivity starts PrivacyActivity for a result, and the
 * negative button opens a DialogFragment whose simplest-mode button locks the app and finishes the
 * privacy screen with RESULT_OK. Given that result, the splash starts SimpleMainActivity and
 * finishes. start builds each activity through a controller kept in started, and tearDown destroys
 * every one still alive. next polls for the next start and returns null if none comes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.SimpleMainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.TalkSimpleFragment;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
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

import unnamed.FunctionLockUtil;

/**
 * The locked (simplest) mode: declining the privacy agreement and picking basic mode in the
 * dialog locks the app, and the launch then reaches SimpleMainActivity, whose feed shows the talks
 * of the stand-in backend; back leaves it when pressed twice. A later start of the locked app
 * skips the agreement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SimpleModeLaunchTest {
    private static StandInBackend backend;

    /**
     * Every controller that start has built, so tearDown can close each one.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The stand-in backend answers on the app's default base URL. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            // Only activities not yet destroyed are taken through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        // Runs anything the closed screens posted before the next start or test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static ShadowActivity.IntentForResult next(Activity activity) throws InterruptedException {
        // At most 60 rounds, about 3.6 s of real time and 15 s of looper time. The sleep lets
        // background threads move, and idleFor runs delayed main-looper tasks, so a start that
        // waits on a timer or a network reply is still seen.
        for (int step = 0; step < 60; step++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
        }
        // Null means nothing started within the rounds; assertStarts turns that into a failure
        // naming the expected class.
        return null;
    }

    private static void assertStarts(Class<?> expected, ShadowActivity.IntentForResult next) {
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
    }

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent for the app's own package, so the splash sees the same start a
        // launcher icon gives.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void decliningIntoBasicModeLaunchesTheSimpleMainWithItsTalks() throws Exception {
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        ShadowActivity.IntentForResult privacyStart = next(splash);
        assertStarts(PrivacyActivity.class, privacyStart);
        PrivacyActivity privacy = start(PrivacyActivity.class, privacyStart.intent);

        privacy.findViewById(R.id.privacy_negative_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // Keeps the last DialogFragment found, which the test expects to be the basic-mode dialog.
        for (Fragment fragment : privacy.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        assertNotNull("the basic mode dialog did not open", dialog);
        dialog.getDialog().findViewById(R.id.btn_simplest_mode).performClick();
        assertTrue(FunctionLockUtil.isLocked());
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        // The splash and privacy screens were built separately, so the splash is handed the
        // RESULT_OK by hand.
        shadowOf(splash).receiveResult(privacyStart.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult mainStart = next(splash);
        assertStarts(SimpleMainActivity.class, mainStart);
        assertTrue(splash.isFinishing());
        SimpleMainActivity main = start(SimpleMainActivity.class, mainStart.intent);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TalkSimpleFragment);
        RecyclerView talks = main.findViewById(R.id.rv_list);
        // Polls up to 100 rounds, each a 50 ms sleep plus 100 ms of looper time, until the talks
        // from the backend fill the adapter.
        for (int step = 0; step < 100 && (talks.getAdapter() == null || talks.getAdapter().getItemCount() == 0); step++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no talks shown", talks.getAdapter().getItemCount() > 0);
        runFor(1);
        assertListsShown(main.getWindow().getDecorView());

        // Back leaves the simple main only when pressed twice within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of looper time passed just before, far beyond the two-second window, so this
        // first press only arms the exit.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The app stays locked: the next start goes from the splash straight to the simple main.
        tearDown();
        // tearDown, called by hand above, has already destroyed the first run's screens, so this
        // splash starts alone; the framework still calls tearDown again after the test.
        assertStarts(SimpleMainActivity.class, next(start(SplashActivity.class, launcherIntent())));
    }
}
