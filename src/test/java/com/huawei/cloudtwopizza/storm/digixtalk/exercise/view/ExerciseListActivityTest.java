/*
 * Drives ExerciseListActivity against the served exercises and a deep link that has to wait for
 * login. setUp logs out, cancels any pending auth and clears the signed-in ID, so each test begins
 * logged out; tearDown resets the hidden flag that the deep-link test sets. takeStarted drains
 * intents from the application into the started list, so a lookup for one screen keeps the others
 * for later lookups. signIn walks the login screen and the ID sign-in page by hand, hands the
 * sign-in result back, then completes the app-level check.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.HuaweiIdSignInActivity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.LoginLevel;

/**
 * The exercise list screen against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExerciseListActivityTest {
    private StandInBackend backend;

    /**
     * Intents drained from the application's started-activity queue but not yet claimed by
     * takeStarted; kept across calls within one test.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        AccountManager.getInstance().logout(false);
        // A login left waiting by an earlier test would swallow this test's login.
        AccountManager.getInstance().cancelWaitAuth(true);
        HuaweiIdAuthManager.setSignedIn(null);
    }

    @After
    public void tearDown() {
        // The deep-link test sets this flag on the AppConfig singleton; resetting it keeps the
        // flag from leaking into later tests.
        AppConfig.getInstance().setHidden(false);
        backend.stop();
    }

    @Test
    public void listsTheServedExercises() {
        ExerciseListActivity activity = Robolectric.buildActivity(ExerciseListActivity.class).setup().get();

        // adapter and mLlHint are read as fields, so they must stay visible to this package.
        await(() -> activity.adapter.getItemCount() == 3);
        assertEquals("Make something week", activity.adapter.getItem(0).getTitle());
        assertEquals(View.GONE, activity.mLlHint.getVisibility());
        runFor(1);
        assertRowsLaidOut(activity.findViewById(R.id.rc_album));
    }

    @Test
    public void deepLinkOpensTheDetailPageOnlyOnceLoggedIn() throws Exception {
        // The target URL is Base64-encoded without line breaks, then URI-encoded, since Base64 may
        // contain '+', '/' and '=', which a query string would misread. The screen must undo both
        // steps to get back the plain URL asserted below.
        String url = Base64.encodeToString("https://example.org/a".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("digixtalk://exercise?action=2_1_1&url=" + Uri.encode(url)));
        // Screens follow login changes once the privacy agreement is signed.
        AppConfig.getInstance().setHidden(true);
        Robolectric.buildActivity(ExerciseListActivity.class, intent).setup();
        // Runs all pending main-looper work, so a page opened without login would already be
        // recorded before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(openedWebPage());

        signIn();

        // A one-element array lets the lambda store the URL it finds, since locals captured by a
        // lambda must be effectively final.
        String[] opened = new String[1];
        await(() -> (opened[0] = openedWebPage()) != null);
        assertEquals("https://example.org/a", opened[0]);
    }

    /** The URL of a web page started so far, or null. */
    private String openedWebPage() {
        Intent page = takeStarted(WebViewActivity.class);
        // The URL is read from the extra keyed "key_url_rote".
        return page == null ? null : page.getStringExtra("key_url_rote");
    }

    /** Takes the first started intent of the given screen, keeping the others. */
    private Intent takeStarted(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every intent queued on the application into started, so none is lost while the
        // loop below looks for just one screen.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                next = shadowOf(app).getNextStartedActivity()) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                started.remove(intent);
                // Returning right after remove stops the for-each from iterating over the modified
                // list, which would throw ConcurrentModificationException.
                return intent;
            }
        }
        return null;
    }

    /**
     * Signs in on the HUAWEI ID pages of the stand-in; the backend answers the app's login.
     */
    private void signIn() {
        // loginInternal(false) starts the login screen; its intent is then looked up among the
        // started intents.
        AccountManager.getInstance().loginInternal(false);
        Intent[] login = new Intent[1];
        await(() -> (login[0] = takeStarted(LibLoginActivityHmsAuth.class)) != null);
        ActivityController<LibLoginActivityHmsAuth> auth =
                Robolectric.buildActivity(LibLoginActivityHmsAuth.class, login[0]).setup();
        // The login screen starts the sign-in page for a result. That page is created directly,
        // and receiveResult hands its result code and intent back as the system would deliver
        // them.
        ShadowActivity.IntentForResult signIn = shadowOf(auth.get()).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(HuaweiIdSignInActivity.class, signIn.intent).create().get();
        shadowOf(auth.get()).receiveResult(signIn.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        // After the sign-in result the account waits in APP_LEVEL_CHECKING;
        // handleAppLevelResult(true) completes that check, and the assertion confirms login.
        await(() -> AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING);
        AccountManager.getInstance().handleAppLevelResult(true);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }
}
