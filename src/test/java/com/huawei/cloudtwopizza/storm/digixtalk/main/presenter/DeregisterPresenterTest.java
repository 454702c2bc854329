/*
 * Checks that deregistering removes the user's own comment from later comment lists while another
 * comment stays. The test posts a comment through CommentApi to the backend started in setUp and
 * confirms it is listed for speech 101. It then runs DeregisterPresenter and pumps the paused main
 * looper until the presenter's callback reports an action. Finally it reads the same list again.
 * The backend is started before each test and stopped after it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendReqEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;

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
import unnamed.CommentApi;

/**
 * Stopping the online service deregisters the account: what the user wrote is gone from the
 * lists the backend serves later, and the comments of others stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeregisterPresenterTest {
    /**
     * Every request made in the test, by the api and by the presenter, goes to this backend.
     */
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
    public void deregisteredUsersCommentIsGoneFromTheList() {
        CommentApi api = HttpClient.getInstance().createService(CommentApi.class);
        CommendReqEntity comment = new CommendReqEntity();
        comment.setSpeechId(101);
        comment.setType(1);
        comment.setContent("Mine, for now");
        // blockingFirst waits for the post to complete, so the list read next already contains it.
        api.commitComment(comment).blockingFirst();
        // Checking presence first means the later absence can only come from the deregistration.
        assertTrue(contents(api).contains("Mine, for now"));

        List<String> done = new ArrayList<>();
        // The callback records only action names; the first one reported must be the deregister
        // path.
        new DeregisterPresenter((action, data) -> done.add(action)).deregister();
        // With the looper paused, posted main-thread work runs only when idled. The loop idles it
        // and yields to worker threads until the callback fires or 10 seconds pass. On timeout
        // done stays empty and done.get(0) throws.
        long end = System.currentTimeMillis() + 10000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals("path_account_deregister", done.get(0));
        List<String> after = contents(api);
        assertTrue(!after.contains("Mine, for now"));
        // A comment that someone else wrote must survive, so only the deregistered user's content
        // goes.
        assertTrue(after.contains("Would love a follow-up on repair traffic."));
    }

    /**
     * Queries speech 101 with the fixed arguments 1, 1, 101, 0 and returns the comment texts in
     * the order served.
     */
    private static List<String> contents(CommentApi api) {
        List<String> contents = new ArrayList<>();
        for (CommendEntity entity : api.queryComments(1, 1, 101, 0).blockingFirst().getData().getCommentList()) {
            contents.add(entity.getContent());
        }
        return contents;
    }
}
