/*
 * Submits one feedback through FeedbackPresenter and waits for its callback, then builds
 * FeedBackHistoryActivity and checks that the first row shows the submitted title and that the
 * hint view is gone. A click on that row must start FeedBackDetailActivity with a positive "id"
 * extra. That intent then builds the conversation, where a typed reply raises the message count
 * from one to two and the back button finishes the screen. setUp starts a fresh StandInBackend for
 * the test and tearDown stops it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.view.FeedBackDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.view.FeedBackHistoryActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.module.presenter.FeedbackPresenter;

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

import unnamed.AppContext;

/**
 * The feedback history screen lists what was submitted, and a tap opens its conversation, where a reply is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackHistoryActivityTest {
    private StandInBackend backend;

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
    public void submittedFeedbackIsListedAndOpens() {
        // A one-element array lets the lambda set the flag, because locals captured by a lambda
        // must be effectively final.
        boolean[] sent = new boolean[1];
        new FeedbackPresenter((action, data) -> sent[0] = true)
                .submitFeedback(new ArrayList<>(), "", "Subtitles are late", "");
        // The submit answers asynchronously, so the history screen is built only after the backend
        // has acknowledged it.
        await(() -> sent[0]);

        FeedBackHistoryActivity activity = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_feed_back);
        // Waits for a child and also for that child to have its title view, so the lookups below
        // never read a missing view.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_feedback_title) != null);
        // Gives the list time to finish layout before its rows are checked.
        runFor(1);
        assertRowsLaidOut(list);
        View row = list.getChildAt(0);
        assertEquals("Subtitles are late",
                ((TextView) row.findViewById(R.id.item_feedback_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hint).getVisibility());

        row.findViewById(R.id.item_feedback_root).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // -1 is the default returned when the extra is missing, so a value above zero also proves
        // that the extra was set.
        assertTrue(detail.getIntExtra("id", -1) > 0);

        // In the conversation, the send button sends the typed reply and the back button closes it.
        FeedBackDetailActivity conversation = Robolectric.buildActivity(FeedBackDetailActivity.class, detail).setup().get();
        RecyclerView messages = conversation.findViewById(R.id.recycle_feed_message);
        // The conversation opens with one message, and the reply sent below must make it two.
        await(() -> messages.getAdapter().getItemCount() == 1);
        ((EditText) conversation.findViewById(R.id.et_content)).setText("Still late today");
        conversation.findViewById(R.id.tv_submit).performClick();
        await(() -> messages.getAdapter().getItemCount() == 2);
        conversation.findViewById(R.id.ib_back).performClick();
        assertTrue(conversation.isFinishing());
    }
}
