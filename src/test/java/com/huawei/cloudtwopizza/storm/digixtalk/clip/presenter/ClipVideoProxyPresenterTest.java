/*
 * Tests ClipVideoProxyPresenter's three loads through one attached RequestCallback. The callback
 * files each outcome in results under its action name, and failures and errors under "error:" plus
 * the action. Each test calls a load, waits until the expected key appears, then checks the stored
 * value's type and content. setUp starts a backend before each test and tearDown stops it after.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestCallback;

/**
 * The clip feed's presenter (tabs, tab pages, home clips) against the stand-in backend. A plain
 * Application hosts it, with the HTTP layer set up as the app's does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClipVideoProxyPresenterTest {
    private StandInBackend backend;

    private final ClipVideoProxyPresenter presenter = new ClipVideoProxyPresenter();

    /** Results by action, failures and errors under "error:" + action. */
    private final Map<String, Object> results = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Attached before any load so that every answer lands in results.
        presenter.attach(new RequestCallback<Object>() {
            @Override
            public void onSuccess(String action, Object data) {
                results.put(action, data);
            }

            @Override
            public void onFailure(String action, int code, Object data, String message) {
                // onFailure stores the int code and onError the Throwable, both under the same
                // key, so a test can wait on the key whichever path failed.
                results.put("error:" + action, code);
            }

            @Override
            public void onError(String action, Throwable throwable) {
                results.put("error:" + action, throwable);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedLabelsBecomeTheTabs() {
        presenter.loadLabelList();

        await(() -> results.containsKey("get_label_list"));
        List<?> tabs = (List<?>) results.get("get_label_list");
        // The backend serves three labels, the first with the search word "All".
        assertEquals(3, tabs.size());
        assertEquals("All", ((ClipTabEntity) tabs.get(0)).getSearchWord());
    }

    @Test
    public void tabPageCarriesItsClipsAndCommentPermission() {
        presenter.loadTabVideos(1, 0);

        await(() -> results.containsKey("get_tab_clip_videos"));
        ClipTabVideoEntity page = (ClipTabVideoEntity) results.get("get_tab_clip_videos");
        assertEquals(3, page.getHomeVideoList().size());
        // The comment permission is a string, "1" here, and this page reports no next page.
        assertEquals("1", page.getCommentPermission());
        assertFalse(page.isHasNextPage());
    }

    @Test
    public void homeClipsFetchTheIdsFirstThenTheFirstBatch() {
        // Home clips are loaded in two steps, ids first and then the first batch of clips, and
        // only the batch reaches the callback.
        presenter.loadVideos(false);

        await(() -> results.containsKey("get_clip_videos"));
        List<?> videos = (List<?>) results.get("get_clip_videos");
        assertEquals(3, videos.size());
        assertTrue(videos.get(0) instanceof ShortVideoEntity);
        // The id step stays inside the presenter.
        assertFalse(results.containsKey("get_clip_video_ids"));
    }

    @Test
    public void failedIdFetchReachesTheViewAsTheVideoRequest() {
        // Stopping the backend first makes the id fetch fail.
        backend.stop();

        presenter.loadVideos(true);

        await(() -> results.containsKey("error:get_clip_videos"));
        // The only key is error:get_clip_videos, so the failed id step is reported under the video
        // request's action and nothing else is stored.
        assertEquals(new ArrayList<>(List.of("error:get_clip_videos")), new ArrayList<>(results.keySet()));
    }
}
