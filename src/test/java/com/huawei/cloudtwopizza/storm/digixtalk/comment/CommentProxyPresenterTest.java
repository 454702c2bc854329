/*
 * Exercises the comment presenter for talk 101 directly, through a callback that appends to three
 * lists: loaded pages, action results as "ACTION:success" strings, and updated comments. Each test
 * calls a presenter method, waits until the matching list grows, then reads the newest entry;
 * counting entries is how a test knows an asynchronous call has answered. JUnit makes a new
 * instance for each test, so the presenter and the lists start empty every time. setUp binds the
 * presenter's view and talk before any test method runs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter.CommentProxyPresenter;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.CommentActionType;
import unnamed.CommentCallback;

/**
 * The comments of a talk through CommentProxyPresenter, as the comment screen drives it, against
 * the stand-in backend (talk 101 has two comments, the first with one reply).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class CommentProxyPresenterTest {
    private StandInBackend backend;

    private final CommentProxyPresenter presenter = new CommentProxyPresenter();

    private final List<List<CommendEntity>> lists = new ArrayList<>();

    private final List<String> results = new ArrayList<>();

    private final List<CommendEntity> updates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        presenter.setView(new CommentCallback() {
            @Override
            public void onCommentsLoaded(int listType, List<CommendEntity> list, boolean hasNext, boolean fresh) {
                // The page is copied, so later changes to the presenter's own list do not alter
                // what was recorded. The entities inside are shared, which the like test relies
                // on.
                lists.add(new ArrayList<>(list));
            }

            @Override
            public void onCommentActionResult(CommentActionType action, boolean success, String message) {
                // A result is recorded as the action and the success flag joined by a colon, for
                // example NEW_COMMENT:true.
                results.add(action + ":" + success);
            }

            @Override
            public void onCommentCountChanged(int count, int speechId) {
            }

            @Override
            public void onCommentUpdated(int listType, CommendEntity comment) {
                updates.add(comment);
            }
        });
        presenter.setSpeechInfo(101, 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPostedCommentShowsFirstInTheRefreshedList() {
        presenter.refreshNewest();
        await(() -> lists.size() == 1);
        assertEquals(2, lists.get(0).size());
        // The first comment of talk 101 arrives with its one reply attached.
        assertEquals(1, lists.get(0).get(0).getReplyList().size());

        presenter.sendComment("Clear and short.");
        await(() -> results.size() == 1);
        assertEquals("NEW_COMMENT:true", results.get(0));
        presenter.refreshNewest();
        await(() -> lists.size() == 2);
        // The two served comments plus the posted one make 3, and the new comment comes first in
        // the refreshed page.
        assertEquals(3, lists.get(1).size());
        assertEquals("Clear and short.", lists.get(1).get(0).getContent());
    }

    @Test
    public void aBlankCommentOrReplyIsRefused() {
        // A comment of spaces only, and then an empty reply, are each answered with a failed
        // result rather than dropped in silence. The refused reply is reported as NEW_COMMENT, not
        // NEW_REPLY.
        presenter.sendComment("   ");
        await(() -> results.size() == 1);
        assertEquals("NEW_COMMENT:false", results.get(0));
        presenter.sendReply(1501, "");
        await(() -> results.size() == 2);
        assertEquals("NEW_COMMENT:false", results.get(1));
    }

    @Test
    public void aReplyIsAddedToItsComment() {
        presenter.refreshNewest();
        await(() -> lists.size() == 1);

        presenter.sendReply(1502, "Seconded.");
        await(() -> results.size() == 1);
        assertEquals("NEW_REPLY:true", results.get(0));
        // Loading comment 1502's replies reports through onCommentUpdated, not onCommentsLoaded,
        // with the reply count and the reply list filled in.
        presenter.loadReplies(1502, 0);
        await(() -> updates.size() == 1);
        assertEquals(1502, updates.get(0).getId());
        assertEquals(1, updates.get(0).getReplyCount());
        assertEquals("Seconded.", updates.get(0).getReplyList().get(0).getContent());
    }

    @Test
    public void aLikeTogglesAndASecondTapWhileOneIsPendingIsDropped() {
        presenter.refreshNewest();
        await(() -> lists.size() == 1);
        // findComment returns the entity held in the loaded page; its fields are read after the
        // likes, so the presenter must update that same object in place.
        CommendEntity first = presenter.findComment(1, 1501);

        presenter.likeComment(1501, "add");
        presenter.likeComment(1501, "del");
        // The del is sent while the add is still pending and must be dropped: exactly one update
        // arrives, and the count still reads 1 after 300 more milliseconds of idling.
        await(() -> updates.size() == 1);
        idle(300);
        assertEquals(1, updates.size());
        assertTrue(first.isUpvote());
        // 13 is the served 12 plus this like; the later unlike brings it back to 12.
        assertEquals(13, first.getUpvoteCount());

        presenter.likeComment(1501, "del");
        await(() -> updates.size() == 2);
        assertFalse(first.isUpvote());
        assertEquals(12, first.getUpvoteCount());
        // The backend kept the like state too.
        presenter.refreshNewest();
        await(() -> lists.size() == 2);
        assertEquals(12, presenter.findComment(1, 1501).getUpvoteCount());
    }

    /**
     * Runs the paused main looper again and again for about the given time, sleeping 10 ms between
     * runs, so callbacks posted from other threads in that window get executed. The do-while makes
     * at least one run; on interrupt it restores the flag and returns early.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
