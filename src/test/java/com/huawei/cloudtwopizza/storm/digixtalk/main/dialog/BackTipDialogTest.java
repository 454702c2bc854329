/*
 * Builds MainActivity with the back-tip preference cleared, presses back, and finds the dialog by
 * its "BackTipDialog" tag. It checks that the dialog's three views show words, ticks the no-ask
 * box and answers no. The stored preferences must then say do not ask and do not play in the
 * background, and the screen finishes. A second MainActivity then finishes on back with no dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.dialog;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import unnamed.AppContext;
import unnamed.AppPrefs;

/**
 * Back at the main screen asks, with worded choices, whether to keep playing in the background;
 * with "don't ask again" ticked, the answer is stored and the next back applies it without asking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackTipDialogTest {
    @Test
    public void backAsksUntilTheAnswerIsStored() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Cleared first, since a stored answer would skip the dialog this test needs.
        AppPrefs.setBackTipNoAsk(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        // The dialog is added through a fragment transaction, so the looper must run before the
        // tag lookup can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BackTipDialog");
        assertNotNull(tip);
        View dialog = tip.getDialog().getWindow().getDecorView();
        runFor(1);
        for (int word : new int[] {R.id.cb_no_ask, R.id.btn_yes, R.id.btn_no}) {
            assertShowsWord(dialog.findViewById(word));
        }
        ((CheckBox) dialog.findViewById(R.id.cb_no_ask)).setChecked(true);
        dialog.findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPrefs.isBackTipNoAsk());
        // Answering no with the box ticked stores background playback as off.
        assertFalse(AppPrefs.isAllowPlayAudioInBg());
        assertTrue(main.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored answer is applied directly, so no dialog is added.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("BackTipDialog"));
        assertTrue(again.isFinishing());
    }
}
