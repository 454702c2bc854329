package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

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

import java.util.function.BooleanSupplier;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.LoginLevel;
import unnamed.SkinManager;

/**
 * The theme skin screen: a signed-in user's pick is stored and shown as applied when the screen
 * opens again; a signed-out user is sent to the login and keeps the skin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyThemeSkinActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SkinManager.init(app);
        backend = StandInBackend.start(0);
        HttpClient.getInstance().init(new HttpClientConfig.Builder().setBaseUrl(backend.getBaseUrl()).build());
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signedInPickIsStoredAndShownAgain() throws Exception {
        signIn();
        AppPrefs.setSkinThemeType(0);
        MyThemeSkinActivity activity = Robolectric.buildActivity(MyThemeSkinActivity.class).setup().get();
        assertApplied(activity, R.id.tv_skin_red, true);

        activity.findViewById(R.id.tv_skin_blue).performClick();

        assertEquals(1, AppPrefs.getSkinThemeType());
        assertApplied(activity, R.id.tv_skin_blue, true);
        assertApplied(activity, R.id.tv_skin_red, false);
        MyThemeSkinActivity reopened = Robolectric.buildActivity(MyThemeSkinActivity.class).setup().get();
        assertApplied(reopened, R.id.tv_skin_blue, true);
    }

    @Test
    public void signedOutPickAsksForLoginAndKeepsTheSkin() {
        AppPrefs.setSkinThemeType(0);
        MyThemeSkinActivity activity = Robolectric.buildActivity(MyThemeSkinActivity.class).setup().get();

        activity.findViewById(R.id.tv_skin_yellow).performClick();

        assertEquals(0, AppPrefs.getSkinThemeType());
        assertApplied(activity, R.id.tv_skin_yellow, false);
        assertEquals(LoginLevel.WAIT_CHANNEL_AUTH, AccountManager.getInstance().getStateSnapshot().getLoginState());
        // The user backs out of the login.
        AccountManager.getInstance().cancelWaitAuth(true);
    }

    private static void assertApplied(Activity activity, int id, boolean applied) {
        TextView view = activity.findViewById(id);
        assertEquals(activity.getString(applied ? R.string.my_theme_skin_apply : R.string.my_theme_skin_not_apply),
                view.getText().toString());
        assertEquals(applied, view.isSelected());
        assertEquals(!applied, view.isClickable());
    }

    /**
     * Signs in on the HUAWEI ID pages of the stand-in; the backend answers the app's login.
     */
    private static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().loginInternal(false);
        // The login page opens once the app has looked for an earlier login in the background.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<LibLoginActivityHmsAuth> auth =
                Robolectric.buildActivity(LibLoginActivityHmsAuth.class, started).setup();
        ShadowActivity.IntentForResult signIn = shadowOf(auth.get()).getNextStartedActivityForResult();
        assertNotNull(signIn);
        Activity page = Robolectric.buildActivity(
                com.huawei.hms.support.hwid.HuaweiIdSignInActivity.class, signIn.intent).create().get();
        shadowOf(auth.get()).receiveResult(signIn.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        await(() -> AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING);
        AccountManager.getInstance().handleAppLevelResult(true);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Runs the main looper until done holds; answers come back on the main thread. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("not reached in time", done.getAsBoolean());
    }
}
