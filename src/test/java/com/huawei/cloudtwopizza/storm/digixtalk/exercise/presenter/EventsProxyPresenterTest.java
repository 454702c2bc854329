/*
 * Asks EventsProxyPresenter for the events page from the local backend and checks how the answer
 * is split. The presenter is attached to a callback that stores each answer in a map under its
 * action key. The answer arrives asynchronously, so the test polls until the key appears. The
 * backend is started before each test and stopped after it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.EventsEntity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The events page of the exercise tab, asked through EventsProxyPresenter of the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventsProxyPresenterTest {
    private StandInBackend backend;

    /**
     * Answers the presenter delivered, keyed by action name; attach receives answers::put as its
     * callback.
     */
    private final Map<String, Object> answers = new HashMap<>();

    private final EventsProxyPresenter presenter = new EventsProxyPresenter();

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Attached before any request, so no answer can arrive without a receiver.
        presenter.attach(answers::put);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eventPageSplitsTheServedActivitiesIntoOnlineAndScene() {
        presenter.getEventPageData();

        // Polled because the response arrives off the test thread.
        await(() -> answers.containsKey("action_get_event_page_data"));
        EventsEntity page = (EventsEntity) answers.get("action_get_event_page_data");
        // These counts, the title and the id 603 are what the backend serves for the page, sorted
        // by the presenter into the online, scene and story lists.
        assertEquals(2, page.getOnlineActivityList().size());
        assertEquals("Make something week", page.getOnlineActivityList().get(0).getTitle());
        assertEquals(603, page.getSceneActivityList().get(0).getId());
        assertEquals(1, page.getHuaweiStory().size());
    }
}
