/*
 * Caches a talk's audio and its video through the real pages against a local HTTP backend started
 * for each test, then checks the download. Each flow signs in, reports a connected Wi-Fi network,
 * opens the page and clicks a cache control. It then builds CacheService from the start intent the
 * click recorded, since Robolectric records started services instead of running them. Completion
 * is seen when the file cache table reaches status 3. setUp signs out and registers ActivityStack;
 * tearDown signs out, stops the backend and resets DatabaseHelper's singleton, so every test
 * starts with no downloads.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.nextStarted;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget.DlnaVideo;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.play.local.LocalPlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import digixtalk.backend.StandInBackend;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.ActivityStack;
import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.HttpPresenter;
import unnamed.VideoService;

/**
 * Caching a talk's audio from its audio page, and its video in a definition from either list of
 * its page: the cache service downloads the file the stand-in backend serves and records it as
 * finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CacheServiceTest {
    /**
     * HTTP backend started for each test; it serves talk 101 and the media files it points to.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // As the application does: the activity stack tells the service the app is in front.
        app.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        backend = startBackend();
        // Signs out of both the app's account manager and the HMS sign-in, so each test chooses
        // its own sign-in state.
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        // Runs any main-thread work the sign-out queued before the test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // The account manager lives as long as the process: the next test starts signed out.
        AccountManager.getInstance().logout(false);
        backend.stop();
        // The next test starts with no downloads: a fresh database.
        DatabaseHelper.getDatabase().close();
        // Clears the private static singleton, so the next getInstance opens a new database.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void cachedAudioOfATalkIsTheServedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The talk as its page has it from the backend.
        RequestParam detail = new RequestParam();
        detail.setSpeechId("101");
        // Fetches the talk on an io thread as the page would, and blockingFirst waits for it, so
        // the test holds the audio URL and size the backend serves.
        TalkEntity talk = Flowable.just(detail).subscribeOn(Schedulers.io())
                .flatMap(param -> HttpPresenter.createService(VideoService.class).getVideoInfo(param))
                .blockingFirst().getData().getSpeech();
        String url = talk.getAudio().getUrl();
        AudioPlayActivity page = Robolectric.buildActivity(AudioPlayActivity.class,
                AudioPlayActivity.createIntent(app, talk, url, -1L)).setup().get();
        // Advances the paused main looper two seconds in 250 ms steps so the page's timed start-up
        // work runs.
        for (int frame = 0; frame < 8; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // The page learns its talk from the audio service it starts.
        Robolectric.buildService(AudioPlayService.class, nextService(AudioPlayService.class)).create()
                .startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.iv_cache).performClick();
        Robolectric.buildService(CacheService.class, nextService(CacheService.class)).create().startCommand(0, 1);

        // The download runs off the main thread, so the test polls the cache table by URL until
        // the row reaches status 3.
        await(() -> {
            SpeechFileCacheEntnty cache = DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(url);
            return cache != null && cache.getStatus() == 3;
        });
        SpeechFileCacheEntnty cache = DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(url);
        assertEquals(2, cache.getType());
        byte[] served;
        // Fetches the same URL again directly to obtain the expected bytes.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The served length must equal the size the talk reports, and the cached file must match
        // it byte for byte.
        assertEquals(talk.getAudio().getSize(), served.length);
        assertArrayEquals(served, Files.readAllBytes(new File(cache.getLocalUrl()).toPath()));
    }

    @Test
    public void aTalkVideoCachedFromItsPagePlaysFromTheCacheList() {
        VideoPlayActivity talk = openTalk101();
        // The info tab's download offers the talk's definitions; standard is downloaded.
        talk.findViewById(R.id.ll_cache).performClick();
        // Choice 0 is the first definition, 标清.
        downloadAndPlayFromTheCacheList(R.id.rv_choice_definition, 0);
    }

    @Test
    public void aTalkVideoCachedFromTheFullScreenMoreMenuPlaysFromTheCacheList() {
        VideoPlayActivity talk = openTalk101();
        DlnaVideo player = talk.findViewById(R.id.sp_player);
        // Going full screen creates a separate player, which getCurrentPlayer returns; the more
        // menu belongs to that player's views.
        player.getFullscreenButton().performClick();
        DlnaVideo full = (DlnaVideo) player.getCurrentPlayer();
        full.findViewById(R.id.iv_more).performClick();
        // Half a second passes so the menu the click opened is shown before its download item is
        // pressed.
        runFor(0.5);
        // More, then download offers the talk's definitions; high is downloaded.
        full.findViewById(R.id.iv_download).performClick();
        // Choice 1 is the second definition, 高清.
        downloadAndPlayFromTheCacheList(R.id.rv_choice_definition_full, 1);
    }

    /**
     * Signs in, reports connected Wi-Fi, opens VideoPlayActivity for talk 101, and lets two
     * seconds pass for the page to load from the backend.
     */
    private static VideoPlayActivity openTalk101() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoPlayActivity talk = Robolectric.buildActivity(VideoPlayActivity.class,
                VideoPlayActivity.buildIntentAtPosition(app, 101, -1L)).setup().get();
        runFor(2);
        return talk;
    }

    /**
     * The open definition list shows 标清 and 高清; the one chosen is downloaded by the cache
     * service and the video tab of the cache list shows it with its size and plays it.
     */
    @SuppressWarnings("unchecked")
    private static void downloadAndPlayFromTheCacheList(int listId, int choice) {
        Application app = RuntimeEnvironment.getApplication();
        // The definition list sits in the most recent popup window, so it is found through the
        // application's shadow rather than through the activity.
        RecyclerView definitions = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(listId);
        runFor(0.5);
        assertRowsLaidOut(definitions);
        String[] words = {"标清", "高清"};
        assertEquals(words.length, definitions.getAdapter().getItemCount());
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], ((TextView) definitions.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // The URL is read from the adapter item before the click, so the finished row can later be
        // looked up in the cache table by it.
        String url = ((CommonAdapter<MediaPlayInfo.DownloadEntity>) definitions.getAdapter()).getItem(choice)
                .getDownloadUrl();
        definitions.getChildAt(choice).performClick();
        Robolectric.buildService(CacheService.class, nextService(CacheService.class)).create().startCommand(0, 1);

        // The video tab of the cache list shows the finished download with its size, and plays it.
        FileCacheActivity cache = Robolectric.buildActivity(FileCacheActivity.class,
                new Intent(app, FileCacheActivity.class)).setup().get();
        // The cache activity's first fragment holds the video list.
        RecyclerView list = cache.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_video_cache);
        // Until it is done, the row shows what it has of the whole ("0.0M/4.8M").
        await(() -> list.getAdapter().getItemCount() == 1
                && !((TextView) row(list, 0).findViewById(R.id.tv_cached)).getText().toString().contains("/"));
        // Once the slash is gone, the row shows only the total size of the finished file.
        assertEquals("4.8M", ((TextView) row(list, 0).findViewById(R.id.tv_cached)).getText().toString());
        assertEquals(3, DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(url).getStatus());
        // The click starts LocalPlayerActivity; nextStarted takes that recorded intent so the
        // activity can be built from it.
        row(list, 0).findViewById(R.id.iv_bg).performClick();
        LocalPlayerActivity local = Robolectric.buildActivity(LocalPlayerActivity.class,
                nextStarted(LocalPlayerActivity.class)).setup().get();
        Player player = ((PlayerView) local.findViewById(R.id.player_view)).getPlayer();
        runFor(2);
        // The position is sampled twice, two seconds apart; growth shows that the cached file
        // really plays.
        long position = player.getCurrentPosition();
        runFor(2);
        assertTrue(position + " then " + player.getCurrentPosition(), player.getCurrentPosition() > position);
    }

    /** The next service the app started of that class, passing over the others. */
    private static Intent nextService(Class<?> service) {
        // Takes recorded service intents in order and returns the first whose component names the
        // class. Intents for other services are consumed and lost, and running out of intents
        // fails the test.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(service.getSimpleName() + " was not started", next);
        } while (!service.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
