package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings the start chain reads, stored through AppPrefs in the app's SharedPreferences file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void privacyVersionDefaultsUntilStoredThenReadsBack() {
        assertEquals(20200831, AppPrefs.getPrivacyStatementVersion());
        AppPrefs.setPrivacyStatementVersion(20210601);
        assertEquals(20210601, AppPrefs.getPrivacyStatementVersion());
        // The value lives in the app's preference file, so a fresh read of the file sees it.
        assertEquals(20210601, RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppPrefs.spFileName, Context.MODE_PRIVATE)
                .getInt("key_privacy_statement_version", 0));
    }

    @Test
    public void simplestModeAndTipTimestampRoundTrip() {
        assertFalse(AppPrefs.isSimplestMode());
        AppPrefs.setSimplestMode(true);
        assertTrue(AppPrefs.isSimplestMode());
        assertEquals(0L, AppPrefs.getSimplestModeTipCloseTimestamp());
        AppPrefs.setSimplestModeTipCloseTimestamp(172800001L);
        assertEquals(172800001L, AppPrefs.getSimplestModeTipCloseTimestamp());
    }

    @Test
    public void notificationAbilityFollowsNotifyAllowUntilStored() {
        // Nothing stored: the default comes from getNotifyAllow, which defaults to 1.
        assertTrue(AppPrefs.isReceiveNotificationAbility());
        AppPrefs.setReceiveNotificationAbility(false);
        assertFalse(AppPrefs.isReceiveNotificationAbility());
    }
}
