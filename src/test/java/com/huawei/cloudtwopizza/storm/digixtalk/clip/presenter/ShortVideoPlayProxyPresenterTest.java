/*
 * Checks ShortVideoPlayProxyPresenter loading one tab's clips. The attached callback keeps only
 * answers for get_tab_clip_videos, and the test waits for the first one, then inspects its clips
 * and the session token. setUp clears the token first, so the final check shows that the load set
 * it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
import java.util.List;

import unnamed.PlayTarget;
import unnamed.SessionManager;

/**
 * The short-video player's feed request against the stand-in backend. A plain Application hosts
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortVideoPlayProxyPresenterTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        SessionManager.getInstance().setToken(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tabSourceGivesThePlayableClipsAndCommentPermission() {
        List<Object> pages = new ArrayList<>();
        ShortVideoPlayProxyPresenter presenter = new ShortVideoPlayProxyPresenter();
        // A lambda taking action and data; answers for any other action are dropped.
        presenter.attach((action, data) -> {
            if ("get_tab_clip_videos".equals(action)) {
                pages.add(data);
            }
        });

        // PlayTarget.ofTab(1) makes tab 1 the source of the clips.
        presenter.loadVideos(PlayTarget.ofTab(1));

        await(() -> !pages.isEmpty());
        List<?> clips = (List<?>) pages.get(0);
        assertEquals(3, clips.size());
        ShortVideoEntity first = (ShortVideoEntity) clips.get(0);
        assertEquals("Three copies", first.getTitle());
        // Only the end of the HLS address is checked, so the assertion leaves out the host part.
        assertTrue(first.getHls().endsWith("/media/clip301.m3u8"));
        assertEquals("1", SessionManager.getInstance().getToken());
    }
}
