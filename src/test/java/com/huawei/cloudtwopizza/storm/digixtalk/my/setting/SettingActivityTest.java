/*
 * Tests the settings screen under Robolectric, building a fresh SettingActivity in each test after
 * setUp initialises the app context. Rows backed by preferences are checked by seeding AppPrefs,
 * opening the screen and acting on it. The results are then read back from AppPrefs or from a
 * second activity. Cache, background-play and floating-window tests wait on asynchronous work with
 * await or runFor. They find the cache dialog through ShadowDialog and the choice dialogs by
 * scanning the support fragment manager for their fragment type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.setting;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.my.OverlayDialogFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.BackgroundTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppContext;
import unnamed.AppPrefs;

/**
 * The settings screen: each row shows its word, a choice made there is stored in AppPrefs and
 * shown again when the screen is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void notificationSwitchIsStoredAndShownAgain() {
        // Seeding true makes the switch start checked, so the one click below turns it off.
        AppPrefs.setReceiveNotificationAbility(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch notify = activity.findViewById(R.id.sw_notify);
        assertTrue(notify.isChecked());

        notify.performClick();

        // The click alone writes the preference; no separate save step is taken.
        assertFalse(AppPrefs.isReceiveNotificationAbility());
        // The reopened screen reads the switch state from AppPrefs, not from the first activity's
        // views.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.sw_notify)).isChecked());
    }

    @Test
    public void cacheSizeShowsAndIsZeroAfterClearing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 3 * 1024 * 1024 = 3,145,728 zero bytes to the cache dir; the screen reports this
        // as 3M.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheSize = activity.findViewById(R.id.tv_cache);
        // The size is shown after asynchronous work, so the text is polled until it reads 3M
        // instead of being read once.
        await(() -> "3M".equals(cacheSize.getText().toString()));

        activity.findViewById(R.id.ll_clear_cache).performClick();
        // The row click only opens a dialog; the clear happens when its positive button is clicked
        // in the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();

        await(() -> "0M".equals(cacheSize.getText().toString()));
        // Once the cache reads 0M, the test expects the row to stop taking clicks.
        assertFalse(activity.findViewById(R.id.ll_clear_cache).isClickable());
    }

    @Test
    public void versionRowShowsTheAppsVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void backgroundPlayTipShowsTheStoredChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // With no-ask off, the row reads the ask-every-time string.
        AppPrefs.setBackTipNoAsk(false);
        SettingActivity asking = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.ask_every_time),
                ((TextView) asking.findViewById(R.id.tv_back_tip)).getText().toString());

        // With no-ask on, the row shows the stored play choice instead; refusing background audio
        // shows the no string.
        AppPrefs.setBackTipNoAsk(true);
        AppPrefs.setAllowPlayAudioInBg(false);
        SettingActivity refused = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.no),
                ((TextView) refused.findViewById(R.id.tv_back_tip)).getText().toString());
    }

    @Test
    public void everyRowShowsItsWord() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One second of looper time lets the rows lay out and bind their text before they are
        // read.
        runFor(1);

        for (int row : new int[] {R.id.ll_user_info, R.id.ll_notify, R.id.ll_paly_background, R.id.ll_over_lay,
                R.id.ll_clear_cache, R.id.ll_child_model, R.id.ll_all_function, R.id.ll_version, R.id.ll_about_us}) {
            assertShowsWord(activity.findViewById(row));
        }
    }

    @Test
    public void backgroundPlayRowListsTheChoices() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        runFor(1);

        activity.findViewById(R.id.ll_paly_background).performClick();
        runFor(1);

        // The dialog is a fragment, not a platform Dialog, so it is found by type among the
        // activity's fragments; if none matches, dialog stays null and the next line throws.
        BackgroundTipDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackgroundTipDialog) {
                dialog = (BackgroundTipDialog) fragment;
            }
        }
        RecyclerView choices = dialog.getView().findViewById(R.id.rv_types);
        // Checks that the list laid out its rows before they are read; getChildCount counts only
        // attached child views.
        assertRowsLaidOut(choices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View choice = choices.getChildAt(i);
            assertShowsWord(choice);
        }
    }

    @Test
    public void floatingWindowRowStoresTheChoiceNotToAsk() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        runFor(1);
        TextView tip = activity.findViewById(R.id.tv_over_lay_tip);
        // Each test starts with empty prefs, so the tip begins at ask every time.
        assertEquals(activity.getString(R.string.ask_every_time), tip.getText().toString());

        activity.findViewById(R.id.ll_over_lay).performClick();
        runFor(1);
        OverlayDialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OverlayDialogFragment) {
                dialog = (OverlayDialogFragment) fragment;
            }
        }
        RecyclerView choices = dialog.getView().findViewById(R.id.rv_types);
        assertRowsLaidOut(choices);
        // The third choice is "no": without the permission it is stored and shown at once.
        choices.getChildAt(2).performClick();
        runFor(1);
        assertEquals(activity.getString(R.string.no), tip.getText().toString());
        // Choosing no sets the no-ask flag as well as changing the shown tip.
        assertTrue(AppPrefs.isOverlayPermissionNoAsk());
    }
}
