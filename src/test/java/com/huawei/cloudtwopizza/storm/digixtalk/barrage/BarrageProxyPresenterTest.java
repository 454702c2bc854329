/*
 * Drives BarrageProxyPresenter against a backend that setUp starts and tearDown stops for each
 * test. One test sends a bullet comment and then lists the content's comments; the other sends
 * only blanks. Both kinds of callback append to the shared results list: a Danmu or DanmuRspEntity
 * on success, the int code on failure. Each test therefore waits on the list's size and reads
 * entries by position.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.BarrageProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.DanmuRequestCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.SendBarrageCallback;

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

/**
 * Sending bullet comments through BarrageProxyPresenter against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class BarrageProxyPresenterTest {
    private StandInBackend backend;

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh presenter and an
     * empty results list.
     */
    private final BarrageProxyPresenter presenter = new BarrageProxyPresenter();

    /**
     * Holds callback outcomes in arrival order, success objects and failure codes alike, so an
     * entry's index tells which request it answered.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The application context is registered before the backend starts and before any request
        // is made.
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSentBulletCommentIsStoredAndListedAtItsTime() {
        presenter.sendBarrage(sendRequest("Nice one"), new Results());
        // Waiting here makes the listing below start only after the send has answered, so the
        // stored comment can appear in it.
        await(() -> results.size() == 1);
        assertEquals("Nice one", ((Danmu) results.get(0)).getDanmu());

        BarrageReqEntity list = new BarrageReqEntity();
        list.setContentId(101);
        list.setType(1);
        // The listing asks from offset 10000, while the comment was sent at 12000; the assertions
        // below expect it served with its own 12000 offset.
        list.setOffset(10000);
        presenter.loadBarrage(list, new DanmuRequestCallback() {
            @Override
            public void onBarrageFailed(BarrageReqEntity e, int code, String message) {
                results.add(code);
            }

            @Override
            public void onBarrageLoaded(BarrageReqEntity e, DanmuRspEntity danmu) {
                results.add(danmu);
            }
        });
        // The listing's answer is at index 1 because the send's Danmu already sits at index 0.
        await(() -> results.size() == 2);
        List<Danmu> served = ((DanmuRspEntity) results.get(1)).getVidoBarrageList();
        assertEquals(1, served.size());
        assertEquals("Nice one", served.get(0).getDanmu());
        assertEquals(12000, served.get(0).getOffset());
    }

    @Test
    public void aBlankBulletCommentIsRefused() {
        // Two spaces only: the send is expected to fail through onSendFailed with code 400 rather
        // than store anything.
        presenter.sendBarrage(sendRequest("  "), new Results());
        await(() -> results.size() == 1);
        assertEquals(400, results.get(0));
    }

    /**
     * Builds a send request for content 101, type 1, at offset 12000 in white; only the text
     * differs between tests.
     */
    private static SendBarrageReqEntity sendRequest(String text) {
        SendBarrageReqEntity request = new SendBarrageReqEntity();
        request.setContentId(101);
        request.setType(1);
        request.setOffset(12000);
        request.setDanmu(text);
        request.setDanmuType("1");
        request.setBarrageColor("#FFFFFF");
        return request;
    }

    /**
     * An inner rather than static class, because it writes into the enclosing test's results list.
     */
    private class Results extends SendBarrageCallback {
        @Override
        public void onSendFailed(SendBarrageReqEntity e, int code, String message) {
            results.add(code);
        }

        @Override
        public void onSendSucceeded(SendBarrageReqEntity e, Danmu danmu) {
            results.add(danmu);
        }
    }
}
