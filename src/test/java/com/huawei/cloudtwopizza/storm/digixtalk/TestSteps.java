package com.huawei.cloudtwopizza.storm.digixtalk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.hms.support.hwid.HuaweiIdSignInActivity;

import digixtalk.backend.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import unnamed.LoginLevel;

/**
 * Steps the tests share: waiting for answers on the main looper, and signing in.
 */
public final class TestSteps {
    private TestSteps() {
    }

    /**
     * Starts the stand-in backend on a free port and points the app's HTTP client at it.
     */
    public static StandInBackend startBackend() throws IOException {
        StandInBackend backend = StandInBackend.start(0);
        HttpClient.getInstance().init(new HttpClientConfig.Builder().setBaseUrl(backend.getBaseUrl()).build());
        return backend;
    }

    /**
     * Runs the main looper until done holds; answers come back on the main thread. done is asked
     * once a round and never again after it holds, since it may take what it finds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean reached;
        while (!(reached = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("not reached in time", reached);
    }

    /**
     * Signs in on the HUAWEI ID pages of the stand-in; the backend answers the app's login.
     */
    public static void signIn() {
        AccountManager.getInstance().loginInternal(false);
        Intent[] login = new Intent[1];
        await(() -> (login[0] = nextStarted(LibLoginActivityHmsAuth.class)) != null);
        ActivityController<LibLoginActivityHmsAuth> auth =
                Robolectric.buildActivity(LibLoginActivityHmsAuth.class, login[0]).setup();
        ShadowActivity.IntentForResult signIn = shadowOf(auth.get()).getNextStartedActivityForResult();
        assertNotNull(signIn);
        Activity page = Robolectric.buildActivity(HuaweiIdSignInActivity.class, signIn.intent).create().get();
        shadowOf(auth.get()).receiveResult(signIn.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        await(() -> AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING);
        AccountManager.getInstance().handleAppLevelResult(true);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The sign-in's own screens are not what a test looks for next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next activity the app started for target, passing over the others. */
    public static Intent nextStarted(Class<? extends Activity> target) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
