/*
 * Exercises the child mode screens under Robolectric. Each test opens activities from the intents
 * that the previous screen started, types digits into their password fields, then checks AppPrefs,
 * the latest toast and the next started activity. The state lives in AppPrefs and SafeDateGate,
 * which setUp resets to mode off, no password and no error count, so tests do not carry state into
 * one another. The helpers idle the paused main looper after each step so that work the screens
 * post gets to run.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.PasswordCodec;
import unnamed.SafeDateGate;

/**
 * Child mode: turning it on sets a password, changing the password checks the old one first,
 * turning it off asks for the password, and five wrong entries a day lock the input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChildModelTest {
    private StandInBackend backend;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = startBackend();
        // Child mode state persists in AppPrefs across tests, so it is put back to off before each
        // one.
        AppPrefs.setOpenChildModel(false);
        // The cast selects the String overload of setChildModelPassword for the null argument.
        AppPrefs.setChildModelPassword((String) null);
        // Clears the daily wrong-entry count so the five-entry lockout test starts from zero.
        SafeDateGate.getInstance().resetPasswordError();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void switchOnSetsPasswordAndScreenShowsModeOn() {
        ChildModelActivity screen = openChildModel();
        // While child mode is off the change-password entry is hidden; the first test expects it
        // to become visible once the mode is on.
        assertEquals(View.GONE, screen.findViewById(R.id.change_password).getVisibility());

        screen.findViewById(R.id.child_model_switch).performClick();
        // The switch starts the password-setting screen; open asserts that the intent targets it
        // before building it.
        Activity password = open(ChildModelPasswordActivity.class, shadowOf(screen).getNextStartedActivity());
        type(password, R.id.et_input_password, "123456");
        type(password, R.id.et_confirm_password, "123456");

        assertTrue(AppPrefs.isOpenChildModel());
        // The stored password is the encoded form, compared here through PasswordCodec.encode.
        assertEquals(PasswordCodec.encode("123456"), AppPrefs.getChildModelPassword());
        assertEquals(MainActivity.class.getName(),
                shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        // A freshly opened screen reads the persisted state and shows the on title and the
        // change-password entry.
        ChildModelActivity again = openChildModel();
        assertEquals(app.getString(R.string.child_model_is_on),
                ((TextView) again.findViewById(R.id.tv_child_model_title)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.change_password).getVisibility());
    }

    @Test
    public void differentConfirmationKeepsModeOff() {
        // A null intent builds the screen directly, with no starting screen to check.
        Activity password = open(ChildModelPasswordActivity.class, null);
        type(password, R.id.et_input_password, "123456");
        type(password, R.id.et_confirm_password, "654321");

        assertFalse(AppPrefs.isOpenChildModel());
        // getChildModelPassword is expected to give an empty string here, although setUp stored
        // null.
        assertEquals("", AppPrefs.getChildModelPassword());
        assertEquals(app.getString(R.string.password_inconsistency), ShadowToast.getTextOfLatestToast());
        // The mismatched confirmation is expected to be cleared from its field.
        assertEquals("", ((EditText) password.findViewById(R.id.et_confirm_password)).getText().toString());
    }

    @Test
    public void changePasswordAfterCheckingTheOldOne() {
        turnOn("123456");
        ChildModelActivity screen = openChildModel();
        // Lets the screen run for a moment before checking that the switch and the change entry
        // show their words.
        runFor(1);
        assertShowsWord(screen.findViewById(R.id.child_model_switch));
        assertShowsWord(screen.findViewById(R.id.change_password));
        screen.findViewById(R.id.change_password).performClick();
        // Changing the password first opens the check screen for the old one.
        Activity check = open(ChildModelCheckActivity.class, shadowOf(screen).getNextStartedActivity());
        runFor(1);
        assertOnScreen(check.findViewById(R.id.et_input_password));

        type(check, R.id.et_input_password, "123456");
        // The correct old password leads on to the change screen.
        Activity change = open(ChildModelPasswordChangeActivity.class, shadowOf(check).getNextStartedActivity());
        type(change, R.id.et_input_password, "222222");
        type(change, R.id.et_confirm_password, "222222");

        assertEquals(PasswordCodec.encode("222222"), AppPrefs.getChildModelPassword());
        assertTrue(AppPrefs.isOpenChildModel());
        // After a change the flow returns to the child mode screen rather than the main screen,
        // and the mode stays on.
        assertEquals(ChildModelActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchOffAsksForThePassword() {
        turnOn("123456");
        ChildModelActivity screen = openChildModel();
        screen.findViewById(R.id.child_model_switch).performClick();
        Activity close = open(ChildModelCloseActivity.class, shadowOf(screen).getNextStartedActivity());

        // A wrong password keeps the mode on, shows the error toast and counts one error.
        type(close, R.id.et_input_password, "000000");
        assertTrue(AppPrefs.isOpenChildModel());
        assertEquals(app.getString(R.string.child_model_password_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppPrefs.getChildModelPasswordErrorTimes());

        // The right password turns the mode off, clears the stored password, resets the error
        // count to 0 and goes to the main screen.
        type(close, R.id.et_input_password, "123456");
        assertFalse(AppPrefs.isOpenChildModel());
        assertEquals("", AppPrefs.getChildModelPassword());
        assertEquals(0, AppPrefs.getChildModelPasswordErrorTimes());
        assertEquals(MainActivity.class.getName(),
                shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveWrongEntriesLockTheInputForTheDay() {
        turnOn("123456");
        Activity close = open(ChildModelCloseActivity.class, null);
        // Five wrong entries use up the day's allowance; each type call idles 1100 ms, so the
        // field has been cleared before the next entry.
        for (int i = 0; i < 5; i++) {
            type(close, R.id.et_input_password, "000000");
        }

        // Even the right password is now refused: the mode stays on and the times-out toast shows.
        type(close, R.id.et_input_password, "123456");

        assertTrue(AppPrefs.isOpenChildModel());
        assertEquals(app.getString(R.string.child_model_input_password_times_out), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns child mode on by writing AppPrefs directly instead of going through the password
     * screens.
     */
    private static void turnOn(String password) {
        AppPrefs.setChildModelPassword(password);
        AppPrefs.setOpenChildModel(true);
    }

    /** Opens the child mode screen as the settings screen does. */
    private ChildModelActivity openChildModel() {
        // start gets the application context, so its intent is read from the application's shadow
        // rather than from an activity's.
        ChildModelActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return (ChildModelActivity) open(ChildModelActivity.class, intent);
    }

    /**
     * Checks the intent's target when one is given, then builds the activity through its full
     * lifecycle with setup() and idles the main looper so that work posted during creation runs.
     */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        if (intent != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types a whole entry; the field reports it once it has all its digits. */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Fails with a clear assertion if the screen has no such field.
        assertNotNull(field);
        // setText hands the full entry to the field's text listeners in one step.
        field.setText(text);
        // A wrong entry is cleared a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
