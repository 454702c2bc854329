/*
 * Uses a FeedbackPresenter whose callback files each answer in answers under its action name. A
 * test then waits for a key and parses the stored data with the presenter's own parser. The first
 * test runs submit, load history, delete, then load history again. The second puts a log in a
 * subfolder and a screenshot in one directory, lists both the screenshot and the directory for
 * upload, and checks that the zip made from the directory holds only the log under its relative
 * path.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.module.presenter.FeedbackPresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import unnamed.AppContext;

/**
 * Feedback through FeedbackPresenter against the stand-in backend: what is submitted is listed in
 * the history, and a log directory in the upload list goes as one zip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackPresenterTest {
    private StandInBackend backend;

    /**
     * Keyed by action name, so a later answer for the same action replaces the earlier one.
     */
    private final Map<String, Object> answers = new HashMap<>();

    private FeedbackPresenter presenter;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        presenter = new FeedbackPresenter((action, data) -> answers.put(action, data));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void submittedFeedbackIsListedInTheHistory() {
        presenter.submitFeedback(new ArrayList<>(), "", "The player stops after a minute", "me@example.com");
        await(() -> answers.containsKey("action_feedback"));
        // A result code of 200 in the parsed HttpBaseResult marks the submit as accepted.
        assertEquals(200, presenter.getParser().parse(answers.get("action_feedback"), HttpBaseResult.class).getResultCode());

        presenter.loadFeedbackHistory();
        await(() -> answers.containsKey("action_feed_history"));
        FeedbackHistoryEntity history = presenter.getParser().parse(answers.get("action_feed_history"),
                FeedbackHistoryEntity.class);
        // One entry is expected, the single feedback submitted in this test.
        assertEquals(1, history.getDatas().size());
        assertEquals("The player stops after a minute", history.getDatas().get(0).getContent());

        presenter.deleteFeedbacks(history.getDatas());
        await(() -> answers.containsKey("action_feed_history_detele"));
        // Without this removal the await below would pass at once on the stale history answer.
        answers.remove("action_feed_history");
        presenter.loadFeedbackHistory();
        await(() -> answers.containsKey("action_feed_history"));
        assertTrue(presenter.getParser().parse(answers.get("action_feed_history"), FeedbackHistoryEntity.class)
                .getDatas().isEmpty());
    }

    @Test
    public void logDirectoryIsZippedWithoutTheFilesSentOnTheirOwn() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
        // The log lies one folder down, so its zip entry must keep the run_log/ prefix.
        File log = write(new File(dir, "run_log/runtime_0.0.log"));
        File screenshot = write(new File(dir, "feedback_1.jpg"));
        // The zip path lies inside the directory being zipped, yet the expected entry list holds
        // neither the zip nor the screenshot.
        File zip = new File(dir, "feedback.zip");
        List<String> uploads = new ArrayList<>();
        uploads.add(screenshot.getPath());
        uploads.add(dir.getPath());

        presenter.submitFeedback(uploads, zip.getPath(), "Logs attached", "");

        await(() -> answers.containsKey("action_feedback"));
        try (ZipFile zipped = new ZipFile(zip)) {
            // Only one entry is expected: the screenshot, sent on its own, must be left out of the
            // directory zip.
            assertEquals(Collections.singletonList("run_log/" + log.getName()),
                    Collections.list(zipped.entries()).stream().map(e -> e.getName()).collect(
                            java.util.stream.Collectors.toList()));
        }
    }

    /**
     * Creates any missing parent folders, writes one short UTF-8 line, and returns the same File
     * for use as a path.
     */
    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("line\n".getBytes("UTF-8"));
        }
        return file;
    }
}
