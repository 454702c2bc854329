/*
 * Shows the exercise code dialog over a bare activity and clicks its confirm and quit buttons,
 * recording what its listener hears in two fields. A five-character code must not be passed on. A
 * six-character code is passed on and the dialog stays open. Quit calls cancel and dismisses the
 * dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.callback.ExerciseConfirmListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import unnamed.AppContext;

/**
 * The exercise code dialog: a code is handed on only once it has 6 characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExerciseDialogTest {
    /**
     * Last code the listener's onConfirm received; it stays null while no code has been confirmed.
     */
    private String confirmed;

    /**
     * Set once the listener's cancel runs.
     */
    private boolean cancelled;

    @Test
    public void confirmsASixCharacterCodeOnlyAndQuitCancels() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExerciseDialog dialog = new ExerciseDialog(activity);
        dialog.setConfirmOnClickListener(new ExerciseConfirmListener() {
            @Override
            public void onConfirm(EditText editText, String exerciseCode) {
                confirmed = exerciseCode;
            }

            @Override
            public void cancel() {
                cancelled = true;
            }
        });
        dialog.show();
        EditText input = dialog.findViewById(R.id.dialog_et);

        input.setText("12345");
        dialog.findViewById(R.id.dialog_confirm_iv).performClick();
        // Five characters: confirm must not reach the listener, so the field is still null.
        assertNull(confirmed);

        input.setText("123456");
        dialog.findViewById(R.id.dialog_confirm_iv).performClick();
        assertEquals("123456", confirmed);
        // Confirming a valid code does not dismiss the dialog by itself.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_quit_iv).performClick();
        // Runs whatever the quit click queued on the paused main looper before cancel and
        // dismissal are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled);
        assertFalse(dialog.isShowing());
    }
}
