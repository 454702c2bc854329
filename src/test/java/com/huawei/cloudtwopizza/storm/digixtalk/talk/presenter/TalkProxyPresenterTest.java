/*
 * Checks the home speech list of TalkProxyPresenter against a backend started per test. Answers
 * for action_home_speech_list are collected in lists, and other actions are ignored. The tests
 * rely on the presenter allowing one list request at a time: a call made while one is pending gets
 * no answer, and the next call after an answer goes through as a load-more.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity.SeqType;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListRspEntity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home speech list of TalkProxyPresenter against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TalkProxyPresenterTest {
    private StandInBackend backend;

    /**
     * Every home list answer, in order of arrival.
     */
    private final List<HomeSpeechListRspEntity> lists = new ArrayList<>();

    private final TalkProxyPresenter presenter = new TalkProxyPresenter();

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        presenter.attach((action, data) -> {
            if ("action_home_speech_list".equals(action)) {
                lists.add((HomeSpeechListRspEntity) data);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedTalksComeBackAsARefreshOfTheirOrder() {
        presenter.refreshHomeSpeechList(SeqType.DAILY);

        await(() -> lists.size() == 1);
        HomeSpeechListRspEntity list = lists.get(0);
        // The backend serves four talks with this title first; a refresh is marked as not
        // load-more and keeps the requested sequence type.
        assertEquals(4, list.getSpeechBriefs().size());
        assertEquals("Storage that never forgets", list.getSpeechBriefs().get(0).getTitle());
        assertFalse(list.isLoadMore());
        assertEquals(SeqType.DAILY, list.getRequestSeqType());
    }

    @Test
    public void onlyOneListRequestRunsAtATime() {
        presenter.refreshHomeSpeechList(SeqType.DAILY);
        // Issued while the refresh is still pending, so it is expected to be dropped.
        presenter.loadMoreHomeSpeech();
        await(() -> lists.size() == 1);
        // Keeps the looper running 300 ms longer, so a late answer to the dropped call would still
        // be counted.
        idle(300);
        assertEquals(1, lists.size());

        // The answer frees the next request, which loads more after the kept talks.
        presenter.loadMoreHomeSpeech();
        await(() -> lists.size() == 2);
        assertTrue(lists.get(1).isLoadMore());
    }

    /**
     * Waits in real wall-clock time rather than with idleFor, draining the main looper every 10 ms
     * until the time is up, since answers may arrive in real time.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
