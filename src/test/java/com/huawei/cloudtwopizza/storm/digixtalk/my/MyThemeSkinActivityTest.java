/*
 * Checks the theme skin screen under Robolectric with the main looper paused, so posted work runs
 * only when a test idles or advances it. setUp initialises the app context and skin manager,
 * starts the backend, and signs out on both the account manager and the ID auth manager. tearDown
 * stops the backend. Each test seeds the stored skin type in AppPrefs, builds the activity and
 * clicks a skin label. It then checks the stored value and the labels through assertApplied.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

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
        backend = startBackend();
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        // Runs the work the logouts posted to the paused main looper, so no activity is built
        // while it is still pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signedInPickIsStoredAndShownAgain() throws Exception {
        signIn();
        // Seeding 0 makes red the applied label on open; clicking blue below stores 1.
        AppPrefs.setSkinThemeType(0);
        MyThemeSkinActivity activity = Robolectric.buildActivity(MyThemeSkinActivity.class).setup().get();
        assertApplied(activity, R.id.tv_skin_red, true);

        activity.findViewById(R.id.tv_skin_blue).performClick();

        assertEquals(1, AppPrefs.getSkinThemeType());
        assertApplied(activity, R.id.tv_skin_blue, true);
        assertApplied(activity, R.id.tv_skin_red, false);
        // A second activity reads the stored type anew, so blue showing applied here proves the
        // pick persisted beyond the first view's state.
        MyThemeSkinActivity reopened = Robolectric.buildActivity(MyThemeSkinActivity.class).setup().get();
        assertApplied(reopened, R.id.tv_skin_blue, true);
    }

    @Test
    public void signedOutPickAsksForLoginAndKeepsTheSkin() {
        AppPrefs.setSkinThemeType(0);
        MyThemeSkinActivity activity = Robolectric.buildActivity(MyThemeSkinActivity.class).setup().get();

        // Signed out, the click starts a login instead of switching, so the type stays 0 and the
        // account waits for channel auth.
        activity.findViewById(R.id.tv_skin_yellow).performClick();

        assertEquals(0, AppPrefs.getSkinThemeType());
        assertApplied(activity, R.id.tv_skin_yellow, false);
        assertEquals(LoginLevel.WAIT_CHANNEL_AUTH, AccountManager.getInstance().getStateSnapshot().getLoginState());
        // The user backs out of the login.
        AccountManager.getInstance().cancelWaitAuth(true);
    }

    /**
     * An applied label shows the apply string, is selected and cannot be clicked; an unapplied one
     * is the reverse, so text, selection and clickability are checked together.
     */
    private static void assertApplied(Activity activity, int id, boolean applied) {
        TextView view = activity.findViewById(id);
        assertEquals(activity.getString(applied ? R.string.my_theme_skin_apply : R.string.my_theme_skin_not_apply),
                view.getText().toString());
        assertEquals(applied, view.isSelected());
        assertEquals(!applied, view.isClickable());
    }
}
