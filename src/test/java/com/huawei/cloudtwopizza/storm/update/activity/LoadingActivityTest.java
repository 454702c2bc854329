/*
 * Starts LoadingActivity, either directly or from the intent that UpdateChecker starts, and then
 * uses awaitFinish to pump the paused main looper until the activity finishes. After that it reads
 * the latest toast or the next started activity. The backend is started before each test and
 * stopped after it. The failure test stops it first, so no answer ever comes. The update test
 * restarts it on a free port from a rewritten copy of the data file and points HttpClient at that
 * port.
 */
package com.huawei.cloudtwopizza.storm.update.activity;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.update.UpdateChecker;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.AppContext;

/**
 * The update check screen reads the backend's answer as an update entity: without a newer
 * version it says so and closes, without an answer it tells of a failed check; with a newer
 * version, the check started through UpdateChecker opens the update dialog with that version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoadingActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void noNewerVersionIsToldAndTheScreenCloses() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        awaitFinish(activity);
        assertTrue(activity.isFinishing());
        // The toast is compared with the app's own string resource, so the check follows whatever
        // wording the resource holds.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_no_update),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableBackendIsToldAsAFailedCheck() {
        // The backend is stopped before the activity is built, so its update request finds no
        // server.
        backend.stop();
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        awaitFinish(activity);
        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_failure),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offeredUpdateOpensTheUpdateDialog() throws Exception {
        backend.stop();
        String data;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("backend/backend-data.json")) {
            // Every occurrence of the exact text {"needUpdate":false} becomes an offer of version
            // 9.1.0. If the file spells it differently, nothing is replaced and the dialog check
            // below fails.
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{\"needUpdate\":false}",
                    "{\"needUpdate\":true,\"appName\":\"DigixTalk\",\"versionName\":\"9.1.0\",\"apkSize\":\"41M\"}");
        }
        File file = File.createTempFile("backend-data", ".json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The property makes StandInBackend.start read the rewritten file instead of the usual
        // data. It is cleared in finally, so backends started later read the normal file even if
        // this start throws.
        System.setProperty(StandInBackend.DATA_PROPERTY, file.getPath());
        try {
            // Port 0 picks a free port, which is why HttpClient is pointed at this backend's base
            // URL on the next line.
            backend = StandInBackend.start(0);
        } finally {
            System.clearProperty(StandInBackend.DATA_PROPERTY);
        }
        HttpClient.getInstance().init(new HttpClientConfig.Builder().setBaseUrl(backend.getBaseUrl()).build());
        Application app = RuntimeEnvironment.getApplication();

        UpdateChecker.checkUpdate(app, true, false);
        // Robolectric records started intents without creating the activity. The activity is
        // therefore built from the recorded intent, so it receives whatever extras UpdateChecker
        // put on it.
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        awaitFinish(Robolectric.buildActivity(LoadingActivity.class, loading).setup().get());

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), dialog.getComponent().getClassName());
        // The offered update travels to the dialog as the serializable extra update_info.
        assertEquals("9.1.0", ((ResponseUpdateEntity) dialog.getSerializableExtra("update_info")).getVersionName());
    }

    /**
     * Runs the main looper and yields to the HTTP threads until the activity finishes or 10 s
     * pass. A time-out returns silently, so the callers assert isFinishing themselves.
     */
    private static void awaitFinish(LoadingActivity activity) {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            // In PAUSED looper mode, posted work runs only when the looper is idled. Without this
            // call the network answer would never reach the activity.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
