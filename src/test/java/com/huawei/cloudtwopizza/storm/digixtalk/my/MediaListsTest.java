/*
 * Exercises the favourite and play-record presenters of the "my" screens against the backend, plus
 * the shared VideoStateCache. Each presenter is attached to one callback that files success
 * payloads in answers and failure codes in failures, keyed by action name. Tests wait on those
 * keys and remove a key before reloading, so the wait sees the new answer. Data is seeded through
 * PlayService with blockingFirst before a presenter reads it. setUp and tearDown both sign out,
 * because the account manager outlives each test.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoritePageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.FavoriteProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.PlayRecordProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.PlayService;
import unnamed.VideoStateCache;

/**
 * Favourites and play records of the signed-in user, as the backend stores them, through the
 * presenters of their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MediaListsTest {
    private StandInBackend backend;

    /**
     * Holds the latest success payload per action; a later answer for the same action replaces the
     * earlier one.
     */
    private final Map<String, Object> answers = new HashMap<>();

    /**
     * Holds the failure code per action; only the signed-out favourites test reads it.
     */
    private final Map<String, Integer> failures = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        // Signing out here too means each test begins signed out, whatever ran before it in the
        // process.
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        // Runs main-thread work posted by the sign-out before the test proceeds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The account manager lives as long as the process: the next test starts signed out.
        AccountManager.getInstance().logout(false);
        backend.stop();
    }

    @Test
    public void signedOutFavouritesFailWithoutARequest() {
        FavoriteProxyPresenter presenter = new FavoriteProxyPresenter();
        presenter.attach(callback());

        // No await follows. Signed out, the failure with code 501 must be reported before
        // loadFavoriteList returns.
        presenter.loadFavoriteList(0, 1);

        assertEquals(Integer.valueOf(501), failures.get("action_get_my_favorite_list"));
    }

    @Test
    public void favouriteIsListedAndRemoved() throws Exception {
        signIn();
        RequestParam favorite = new RequestParam();
        favorite.setSpeechId("101");
        favorite.setMediaType("1");
        favorite.setOperationType("add");
        // Adds talk 101 with media type 1 as a favourite before the presenter reads the list.
        HttpClient.getInstance().createService(PlayService.class).favorite(favorite).blockingFirst();
        FavoriteProxyPresenter presenter = new FavoriteProxyPresenter();
        presenter.attach(callback());

        presenter.loadFavoriteList(0, 1);
        FavoritePageListEntity list = awaitList("action_get_my_favorite_list");
        assertEquals(1, list.getMediaList().size());
        FavoriteEntity entry = list.getMediaList().get(0);
        // getObjId is the favourited talk's id. getId, the entry's own id, is what updateFavorites
        // takes below.
        assertEquals(101, entry.getObjId());

        // "del" removes the given entries. Waiting for the update's answer first keeps the reload
        // from racing the removal.
        presenter.updateFavorites(Collections.singletonList(entry.getId()), "del");
        await(() -> answers.containsKey("action_video_favorite"));
        // Without this removal awaitList would return the earlier list at once.
        answers.remove("action_get_my_favorite_list");
        presenter.loadFavoriteList(0, 1);
        assertTrue(awaitList("action_get_my_favorite_list").getMediaList().isEmpty());
    }

    @Test
    public void playRecordIsListedWithItsProgressAndDeleted() throws Exception {
        signIn();
        RequestParam record = new RequestParam();
        record.setObjId("102");
        record.setMediaType("1");
        // The percent is sent as the string "40" and read back as the int progress 40.
        record.setPercent("40");
        HttpClient.getInstance().createService(PlayService.class).updatePlayRecord(record).blockingFirst();
        PlayRecordProxyPresenter presenter = new PlayRecordProxyPresenter();
        presenter.attach(callback());

        presenter.getPlayRecord(1, 0, 2);
        FavoritePageListEntity list = awaitList("action_get_play_record_No_Filter");
        assertEquals(1, list.getMediaList().size());
        FavoriteEntity entry = list.getMediaList().get(0);
        assertEquals(102, entry.getObjId());
        assertEquals(40, entry.getProgress());

        // Deletes just this one record by its entry id.
        presenter.deletePlayRecord("part", 1, Collections.singletonList(entry.getId()));
        await(() -> answers.containsKey("action_delete_play_record"));
        answers.remove("action_get_play_record_No_Filter");
        presenter.getPlayRecord(1, 0, 2);
        FavoritePageListEntity after = awaitList("action_get_play_record_No_Filter");
        // An emptied page may come back with a null list or an empty one; either passes.
        assertTrue(after.getMediaList() == null || after.getMediaList().isEmpty());
    }

    @Test
    public void removedRecordsAndFavouritesChangeEachCachedClipOnce() {
        // A clip tab's list (ClipVideoListFragment) and the played list (ShortVideoFragment) share
        // entities, as the screens cache them when the played list comes from the tab.
        ShortVideoEntity episode = clip(1, 7);
        // episode sits in both cached lists. If the cache changed it once per list, the favourite
        // counts below would drop by two instead of one.
        ShortVideoEntity nextEpisode = clip(2, 7);
        // single has id 7, the same number as the others' album, but album 0. It shows that album
        // matching uses albumId and not id.
        ShortVideoEntity single = clip(7, 0);
        VideoStateCache cache = VideoStateCache.getInstance();
        cache.clear();
        cache.putVideosByAlbumId(0, new ArrayList<>(Collections.singletonList(episode)));
        cache.putVideosById(5, new ArrayList<>(Arrays.asList(episode, nextEpisode, single)));

        // Deleting an episode's play record (PlayRecordFragment) zeroes its whole album.
        cache.resetPercent(1);
        // Clip 2 shares album 7 with clip 1, so its percent drops from 40 to 0. single, in album
        // 0, keeps 40.
        assertEquals(0, nextEpisode.getPercent());
        assertEquals(40, single.getPercent());

        // Removing favourites (FavoriteListFragment): by clip, then by album.
        cache.updateFavorite(1, false);
        // By clip id 1: episode goes from 5 to 4, once, although it is in two lists.
        assertEquals(4, episode.getFavoriteCount());
        cache.updateFavorite(7, true);
        // By album 7: episode goes from 4 to 3 and nextEpisode from 5 to 4.
        assertEquals(3, episode.getFavoriteCount());
        assertEquals(4, nextEpisode.getFavoriteCount());
    }

    /**
     * Every clip starts at 40 percent and 5 favourites, the baselines the cache test counts down
     * from.
     */
    private static ShortVideoEntity clip(int id, int albumId) {
        ShortVideoEntity clip = new ShortVideoEntity();
        clip.setId(id);
        clip.setAlbumId(albumId);
        clip.setPercent(40);
        clip.setFavoriteCount(5);
        return clip;
    }

    /**
     * Files results by action name, so one callback serves either presenter and each list or
     * update call.
     */
    private unnamed.RequestCallback<Object> callback() {
        return new unnamed.RequestCallback<Object>() {
            @Override
            public void onSuccess(String action, Object data) {
                answers.put(action, data);
            }

            @Override
            public void onFailure(String action, int code, Object data, String message) {
                failures.put(action, code);
            }
        };
    }

    /**
     * Waits for the action's answer and casts it; both list actions answer with
     * FavoritePageListEntity.
     */
    private FavoritePageListEntity awaitList(String action) {
        await(() -> answers.containsKey(action));
        return (FavoritePageListEntity) answers.get(action);
    }
}
