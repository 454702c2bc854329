/*
 * Hosts TalkFragment in a bare AppCompatActivity through homeTab and checks three parts of the
 * home feed against a StandInBackend. The backend is started in setUp and stopped in tearDown, so
 * each test gets its own. Each test builds its own activity, then uses await to poll until the
 * backend's answer has filled the RecyclerView under test, because answers arrive after the
 * fragment is attached. The expected counts, titles, ids and visibilities all depend on the data
 * the backend serves: four talks, one clip and one ended live.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortPlayDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortVideoListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeSpeechAdapter;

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
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContext;

/**
 * The home talk feed, hosted in an activity, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TalkFragmentTest {
    /**
     * Assigned in setUp and stopped in tearDown, so no test sees a backend left over from another.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Runs before startBackend and before any activity is built, so every test starts with
        // AppContext pointing at this run's application.
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void shownFeedListsTheServedTalks() {
        AppCompatActivity activity = homeTab();

        RecyclerView banner = activity.findViewById(R.id.rv_banner);
        // The adapter can still be null before the first answer is bound, so the null check must
        // come before getItemCount.
        await(() -> banner.getAdapter() != null && banner.getAdapter().getItemCount() > 0);
        HomeSpeechAdapter adapter = (HomeSpeechAdapter) banner.getAdapter();
        // The four served talks, in served order: index 0 must be the first one the backend
        // returns.
        assertEquals(4, adapter.getItemCount());
        assertEquals("Storage that never forgets", adapter.getItem(0).getTitle());
        // The served search hint replaces the search box text.
        assertEquals("Storage", ((TextView) activity.findViewById(R.id.iv_search)).getText().toString());
        // The feed's requests leave no loading dialog over the page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was ever created, so the test passes both with no
        // dialog and with one that was dismissed.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void servedClipOpensTheClipPlayerAndTheHeadingOpensTheClipList() {
        AppCompatActivity activity = homeTab();
        RecyclerView clips = activity.findViewById(R.id.knowledge_rv);
        // Waits for exactly one item, the single served clip, rather than for any non-empty list.
        await(() -> clips.getAdapter() != null && clips.getAdapter().getItemCount() == 1);
        // An unattached RecyclerView binds no rows until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition(0) returns null.
        clips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        clips.layout(0, 0, 1080, 1920);

        clips.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below sees the
        // clip-list intent and not this player intent again.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortPlayDetailActivity.class.getName(), player.getComponent().getClassName());
        // The default of -1 makes a missing clipId fail the assertion instead of matching some
        // other value.
        assertEquals(301, player.getIntExtra("clipId", -1));

        activity.findViewById(R.id.knowledge_tv).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortVideoListActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void endedLiveCardShowsItsTimeAndNoCountdown() {
        AppCompatActivity activity = homeTab();
        RecyclerView lives = activity.findViewById(R.id.livebanner_rv);
        // Exactly one live card is served, so the test waits for a count of 1.
        await(() -> lives.getAdapter() != null && lives.getAdapter().getItemCount() == 1);
        // Live 1001 ended on 2024-05-01: its time shows, the countdown and the start hint do not.
        View card = row(lives, 0);
        TextView time = card.findViewById(R.id.time_tv);
        assertOnScreen(time);
        // A height below one line height means the text is cut off even though the view itself is
        // on screen.
        assertTrue("time_tv is cut off", time.getHeight() >= time.getLineHeight());
        // isShown is false when this view or any of its ancestors is not visible, so the countdown
        // counts as hidden either way.
        assertFalse(card.findViewById(R.id.current_time_tv).isShown());
        assertFalse(card.findViewById(R.id.hint_tv).isShown());
    }

    /** The home tab's talk page in an activity, as the main screen adds it. */
    private static AppCompatActivity homeTab() {
        // The theme is set on the not-yet-created activity so that it is already in place when
        // setup runs onCreate and inflates the views.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow attaches the fragment synchronously into the content frame, so its views exist
        // as soon as homeTab returns and the tests can look them up at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TalkFragment()).commitNow();
        return activity;
    }
}
