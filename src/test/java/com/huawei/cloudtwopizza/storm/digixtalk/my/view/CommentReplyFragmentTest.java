/*
 * Tests the replies page of InteractiveMessageActivity under a paused main looper. A backend is
 * started in setUp and stopped in tearDown. Each test builds the activity, finds the
 * CommentReplyFragment among its fragments and polls until the fragment's adapter exists and holds
 * items from the backend. The first test checks the loaded reply and its row, then feeds a reply
 * through onResult and waits for the success toast. The second clears the session token and clicks
 * the reply area of a row bound by hand.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.my.InteractiveMessageActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;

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

import java.util.List;

import unnamed.AppContext;
import unnamed.CommentInputFragment;
import unnamed.SessionManager;

/**
 * The replies page of the interactive messages: it lists the replies the backend holds for the
 * user's comments, a reply written to one of them is sent and confirmed, and without the right to
 * comment no reply dialog opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentReplyFragmentTest {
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
    public void repliesAreListedAndAnAnswerIsSent() {
        InteractiveMessageActivity activity = Robolectric.buildActivity(InteractiveMessageActivity.class).setup().get();
        // findFirst().get() throws if the activity added no CommentReplyFragment, so the test
        // fails at once.
        CommentReplyFragment fragment = (CommentReplyFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CommentReplyFragment).findFirst().get();
        // The adapter is created and filled only after the backend answers, so the condition waits
        // out both a null adapter and an empty one.
        await(() -> fragment.adapter != null && !fragment.adapter.getItems().isEmpty());

        List<CommentReplyEntity> replies = fragment.adapter.getItems();
        // The backend serves one reply, id 1901 by kite; a second served reply would change the
        // count checked here.
        assertEquals(1, replies.size());
        CommentReplyEntity reply = replies.get(0);
        assertEquals(1901, reply.getId());
        assertEquals("kite", reply.getUserInfo().getNickName());
        // One second of looper time lays out the list before its rows are read.
        runFor(1);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_reply_list);
        assertRowsLaidOut(list);
        assertShowsWord(list.getChildAt(0).findViewById(R.id.ll_reply));
        assertShowsWord(activity.findViewById(R.id.ll_approve));

        // The reply dialog hands the text back with the root comment and the reply answered.
        fragment.onResult(reply.getRootCommentId(), reply.getReplyCommentInfo().getReplayId(), "Thanks, kite!");
        // Sending is asynchronous, so the test polls the latest toast until it shows the success
        // string.
        String success = activity.getString(R.string.comment_reply_success);
        await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answeringWithoutCommentPermissionShowsTheTip() {
        // A null token removes the right to comment, while the reply list still loads as awaited
        // below.
        SessionManager.getInstance().setToken(null);
        InteractiveMessageActivity activity = Robolectric.buildActivity(InteractiveMessageActivity.class).setup().get();
        CommentReplyFragment fragment = (CommentReplyFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CommentReplyFragment).findFirst().get();
        await(() -> fragment.adapter != null && !fragment.adapter.getItems().isEmpty());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_reply_list);
        // The row is created and bound by hand from item 0, so its click listener is set without
        // waiting for layout.
        RecyclerView.ViewHolder row = fragment.adapter.createViewHolder(list, fragment.adapter.getItemViewType(0));
        fragment.adapter.bindViewHolder(row, 0);

        row.itemView.findViewById(R.id.ll_reply).performClick();

        // The tip toast is checked right after the click, with no looper run, so the refusal
        // happens during the click itself.
        assertEquals(activity.getString(R.string.tip_disallow_submit_comment), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.getParentFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CommentInputFragment));
    }
}
