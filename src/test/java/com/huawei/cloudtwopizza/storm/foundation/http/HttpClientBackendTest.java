/*
 * Drives the app's presenters over HTTP against a StandInBackend that TestSteps.startBackend gives
 * before each test and that is stopped after it. One test loads the home page, one sends a blank
 * bullet comment and reads the refusal, and one sends a bullet comment and then lists the comments
 * around it. The main looper is paused, so each callback only stores what it receives in a local
 * list or array, and await keeps going until that holder is filled; the assertions run after that.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.BarrageRequestPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.DanmuRequestCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.SendBarrageCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomePageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkDataPresenter;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestCallback;

/**
 * The app's HTTP layer (HttpClient, its presenters and API interfaces) against the stand-in
 * backend. A plain Application hosts it: the layer is set up here as the app's does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpClientBackendTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedHomePageReachesSuccessCallback() {
        List<Object> results = new ArrayList<>();
        // The cast types the lambda as the presenter's callback. It keeps only the data argument,
        // so the first entry is whatever the presenter delivered for this action.
        new TalkDataPresenter((RequestCallback<Object>) (action, data) -> results.add(data))
                .loadCategories("action_get_home_page_data");

        await(() -> !results.isEmpty());
        // The cast holds only if the presenter hands the callback the parsed home page entity, not
        // raw JSON.
        HomePageEntity page = (HomePageEntity) results.get(0);
        // The expected title has to match the daily quote that the backend's data file serves.
        assertEquals("Storage that never forgets", page.getDailyQuote().getTitle());
    }

    @Test
    public void refusedBarrageReachesFailureWithServerDescription() {
        // A single space counts as blank: the backend's requireText trims it and refuses it with
        // 400 and "danmu is empty".
        SendBarrageReqEntity request = barrage(" ");
        // The slots hold the entity handed back, the code and the message. The success path writes
        // the Danmu into the first slot, so the wait still ends and the identity check fails
        // rather than timing out.
        Object[] failure = new Object[3];
        new BarrageRequestPresenter(null).sendBarrage(request, new SendBarrageCallback() {
            @Override
            public void onSendFailed(SendBarrageReqEntity e, int code, String message) {
                failure[0] = e;
                failure[1] = code;
                failure[2] = message;
            }

            @Override
            public void onSendSucceeded(SendBarrageReqEntity e, Danmu danmu) {
                failure[0] = danmu;
            }
        });

        await(() -> failure[0] != null);
        // This is reference identity: the failure must carry the very request object that was
        // passed in.
        assertTrue(failure[0] == request);
        // 400 is the resultCode inside the envelope. The backend sends HTTP status 200 for every
        // JSON answer, so the presenter must read the code from the body.
        assertEquals(400, failure[1]);
        assertEquals("danmu is empty", failure[2]);
    }

    @Test
    public void sentBarrageIsInTheLaterList() {
        Danmu[] sent = new Danmu[1];
        BarrageRequestPresenter presenter = new BarrageRequestPresenter(null);
        presenter.sendBarrage(barrage("Nice point"), new SendBarrageCallback() {
            @Override
            public void onSendFailed(SendBarrageReqEntity e, int code, String message) {
            }

            @Override
            public void onSendSucceeded(SendBarrageReqEntity e, Danmu danmu) {
                sent[0] = danmu;
            }
        });
        // The wait lets the send finish first, so the list request cannot reach the backend before
        // the new comment is stored.
        await(() -> sent[0] != null);

        DanmuRspEntity[] loaded = new DanmuRspEntity[1];
        BarrageReqEntity list = new BarrageReqEntity();
        list.setContentId(101);
        // Offset 30000 asks for the comments from 30000 up to, but not including, 60000 ms, which
        // covers the one sent at 45000.
        list.setOffset(30000);
        presenter.loadBarrage(list, new DanmuRequestCallback() {
            @Override
            public void onBarrageFailed(BarrageReqEntity e, int code, String message) {
            }

            @Override
            public void onBarrageLoaded(BarrageReqEntity e, DanmuRspEntity danmu) {
                loaded[0] = danmu;
            }
        });
        await(() -> loaded[0] != null);

        List<String> texts = new ArrayList<>();
        for (Danmu danmu : loaded[0].getVidoBarrageList()) {
            texts.add(danmu.getDanmu());
        }
        // The size of 2 assumes the data file holds exactly one other comment for content 101 in
        // that range.
        assertEquals(2, texts.size());
        assertTrue(texts.contains("Nice point"));
    }

    /**
     * Builds a white bullet comment for content 101 at 45 s. Only the text differs between the
     * tests.
     */
    private static SendBarrageReqEntity barrage(String text) {
        SendBarrageReqEntity request = new SendBarrageReqEntity();
        request.setContentId(101);
        request.setOffset(45000);
        request.setDanmu(text);
        request.setBarrageColor("#FFFFFF");
        request.setDanmuType("0");
        return request;
    }
}
