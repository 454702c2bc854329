package com.huawei.cloudtwopizza.storm.digixtalk.download;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import unnamed.ActivityStack;
import unnamed.AppContext;
import unnamed.DatabaseHelper;

/**
 * Caching a talk's audio: the cache service downloads the file and records it as finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CacheServiceTest {
    private static final byte[] AUDIO = new byte[4096];

    private HttpServer media;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // As the application does: the activity stack tells the service the app is in front.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/media/talk101.mp3", exchange -> {
            exchange.sendResponseHeaders(200, AUDIO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(AUDIO);
            }
        });
        media.start();
    }

    @After
    public void tearDown() {
        media.stop(0);
    }

    @Test
    public void audioIsDownloadedAndRecorded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TalkEntity talk = new TalkEntity();
        talk.setId(101);
        talk.setTitle("Storage that never forgets");
        String url = "http://127.0.0.1:" + media.getAddress().getPort() + "/media/talk101.mp3";

        CacheService.startDownloadTask(activity, url, AUDIO.length, 2, talk);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CacheService.class, start).create().startCommand(0, 1);

        await(() -> {
            SpeechFileCacheEntnty cache = DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(url);
            return cache != null && cache.getStatus() == 3;
        });
        SpeechFileCacheEntnty cache = DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(url);
        assertEquals(AUDIO.length, new File(cache.getLocalUrl()).length());
        assertEquals(2, cache.getType());
    }
}
