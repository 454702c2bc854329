/*
 * Checks that ShortAlbumPlayProxyPresenter's album query passes the served episodes to the
 * DataListener it was built with, and that the request leaves a session token behind. setUp clears
 * the SessionManager token so that the token seen at the end comes from this query.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;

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

import unnamed.DataListener;
import unnamed.SessionManager;

/**
 * The album player's episode query against the stand-in backend. A plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortAlbumPlayProxyPresenterTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // With a null token before the query, the final check for "1" passes only if the query
        // stored a token.
        SessionManager.getInstance().setToken(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void albumQueryHandsTheEpisodesToTheListener() {
        List<List<ShortVideoEntity>> loaded = new ArrayList<>();
        // The listener is handed in at construction; the query's answer arrives only through it.
        ShortAlbumPlayProxyPresenter presenter = new ShortAlbumPlayProxyPresenter(new DataListener<ShortVideoEntity>() {
            @Override
            public void onDataLoaded(List<ShortVideoEntity> data, boolean isNew) {
                // Each delivery is kept whole, so the test reads the first batch as it came.
                loaded.add(data);
            }
        });

        presenter.queryAlbum(201);

        await(() -> !loaded.isEmpty());
        List<ShortVideoEntity> episodes = loaded.get(0);
        assertEquals(3, episodes.size());
        // The third episode carries the album id 201 that was queried.
        assertEquals(201, episodes.get(2).getAlbumId());
        assertEquals("Hands first", episodes.get(2).getTitle());
        assertEquals("1", SessionManager.getInstance().getToken());
    }
}
