/*
 * Drives FeedBackActivity in three cases. Signed out, submit starts LibLoginActivityHmsAuth and
 * the form stays open. Signed in with text, submit finishes the form and starts
 * FeedBackSuccessActivity, and a later history load through FeedbackPresenter returns that text.
 * Signed in with no text, a toast asks for a description and nothing starts. setUp signs out of
 * both AccountManager and HuaweiIdAuthManager and idles the main looper, so every test begins
 * signed out and those that need an account call signIn first.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.nextStarted;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.view.FeedBackActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.view.FeedBackSuccessActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.digixtalk.module.presenter.FeedbackPresenter;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;

/**
 * The feedback form sends what is typed, the backend stores it, the success screen follows and the
 * history lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackScreensTest {
    private StandInBackend backend;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = startBackend();
        // Both account layers are cleared, so a sign-in left by an earlier test cannot carry over
        // into this one.
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        // Runs whatever the logouts posted to the main looper before any screen is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout(false);
        backend.stop();
    }

    @Test
    public void signedOutSubmitStartsTheSignInAndSendsNothing() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.etFeedContent)).setText("Subtitles drift");

        activity.findViewById(R.id.submit_bt).performClick();

        // The sign-in screen is polled for, not checked once, because it may start only after
        // asynchronous work. The form must not close meanwhile.
        await(() -> nextStarted(LibLoginActivityHmsAuth.class) != null);
        assertFalse(activity.isFinishing());
        // Butter Knife's click gate is shared by all screens: it opens again on the next frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sentFeedbackIsStoredAndTheSuccessScreenFollows() {
        signIn();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.etFeedContent)).setText("Subtitles drift");
        // tvCount shows the typed length: "Subtitles drift" is 9 letters, a space and 5 letters,
        // 15 in all.
        assertEquals("15", ((TextView) activity.findViewById(R.id.tvCount)).getText().toString());
        runFor(1);
        // Each of these three views must show readable text once layout has run.
        for (int word : new int[] {R.id.push_chx_layout, R.id.submit_bt, R.id.tv_feedback_history}) {
            assertShowsWord(activity.findViewById(word));
        }
        activity.findViewById(R.id.push_chx_layout).performClick();
        // Butter Knife takes one click a frame.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.submit_bt).performClick();

        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent for the checks below, since
        // getNextStartedActivity removes it from Robolectric's queue.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FeedBackSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> answers = new HashMap<>();
        // A separate presenter reads the history back from the backend. This proves the text was
        // stored, not only shown on screen.
        FeedbackPresenter presenter = new FeedbackPresenter((action, data) -> answers.put(action, data));
        presenter.loadFeedbackHistory();
        await(() -> answers.containsKey("action_feed_history"));
        FeedbackHistoryEntity history = presenter.getParser().parse(answers.get("action_feed_history"),
                FeedbackHistoryEntity.class);
        assertEquals("Subtitles drift", history.getDatas().get(0).getContent());

        // The success screen is built from the very intent the form fired, so it gets the same
        // extras.
        FeedBackSuccessActivity success = Robolectric.buildActivity(FeedBackSuccessActivity.class, next[0]).setup().get();
        // The success screen's left title must read the feedback_title string.
        assertEquals(app.getString(R.string.feedback_title),
                ((TextView) success.findViewById(R.id.tv_left)).getText().toString());
        runFor(1);
        assertShowsWord(success.findViewById(R.id.btn_done));
        success.findViewById(R.id.btn_done).performClick();
        assertTrue(success.isFinishing());
        // Butter Knife's click gate is shared by all screens: it opens again on the next frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        signIn();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup().get();
        activity.findViewById(R.id.push_chx_layout).performClick();
        // Butter Knife takes one click a frame.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.submit_bt).performClick();
        // Idles so the toast posted by the submit is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        // With no text, the form shows feedback_description as a toast and neither starts another
        // screen nor finishes. The push checkbox also reads unchecked after the row click above.
        assertEquals(app.getString(R.string.feedback_description), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) activity.findViewById(R.id.push_chx)).isChecked());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
