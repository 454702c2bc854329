/*
 * Loads reminder configs through ExerciseCachePresenter, whose callback appends each delivered
 * data object to configs. It checks that ExerciseDialogActivity.start launches the dialog with the
 * served reminder the first time. After the dialog activity has been created from that intent, a
 * second load and start launch nothing. The dialog must be set up before the second load for that
 * check to mean anything.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseDialogConfigEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.ExerciseCachePresenter;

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

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

/**
 * The activity reminder dialog with the reminders the stand-in backend serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExerciseDialogActivityTest {
    private StandInBackend backend;

    /**
     * Filled by the presenter callback, which ignores its action argument, so the test casts each
     * entry to ExerciseDialogConfigEntity itself.
     */
    private final List<Object> configs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedReminderIsShownOnlyOnceADay() {
        // loadCustomList delivers asynchronously, so await polls until the callback has added
        // something.
        new ExerciseCachePresenter((action, data) -> configs.add(data)).loadCustomList("action_get_remind");
        await(() -> !configs.isEmpty());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ExerciseDialogActivity.start(host, (ExerciseDialogConfigEntity) configs.get(0));
        // start() is checked through the intent Robolectric records on the host; the parcelable
        // extra has to survive in that intent.
        Intent shown = shadowOf(host).getNextStartedActivity();
        ExerciseDialogConfigEntity config = shown.getParcelableExtra("KEY_EXERCISE_CONFIG");
        assertEquals(601, config.getRemindInfos().get(0).getActivityId());

        // Showing the reminder marks it as seen today, so the next start finds nothing to show.
        Robolectric.buildActivity(ExerciseDialogActivity.class, shown).setup();
        // configs is cleared so that configs.get(0) below is the result of the second load, not
        // the first.
        configs.clear();
        new ExerciseCachePresenter((action, data) -> configs.add(data)).loadCustomList("action_get_remind");
        await(() -> !configs.isEmpty());
        ExerciseDialogActivity.start(host, (ExerciseDialogConfigEntity) configs.get(0));
        // A null here means start() began no activity for the reloaded config.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
