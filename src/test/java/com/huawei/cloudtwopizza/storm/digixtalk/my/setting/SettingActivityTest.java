package com.huawei.cloudtwopizza.storm.digixtalk.my.setting;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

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
 * The settings screen: a choice made there is stored in AppPrefs and shown again when the screen
 * is opened anew.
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
        AppPrefs.setReceiveNotificationAbility(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch notify = activity.findViewById(R.id.sw_notify);
        assertTrue(notify.isChecked());

        notify.performClick();

        assertFalse(AppPrefs.isReceiveNotificationAbility());
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.sw_notify)).isChecked());
    }

    @Test
    public void cacheSizeShowsAndIsZeroAfterClearing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheSize = activity.findViewById(R.id.tv_cache);
        await(() -> "3M".equals(cacheSize.getText().toString()));

        activity.findViewById(R.id.ll_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();

        await(() -> "0M".equals(cacheSize.getText().toString()));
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
        AppPrefs.setBackTipNoAsk(false);
        SettingActivity asking = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.ask_every_time),
                ((TextView) asking.findViewById(R.id.tv_back_tip)).getText().toString());

        AppPrefs.setBackTipNoAsk(true);
        AppPrefs.setAllowPlayAudioInBg(false);
        SettingActivity refused = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.no),
                ((TextView) refused.findViewById(R.id.tv_back_tip)).getText().toString());
    }
}
