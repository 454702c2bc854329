/*
 * Calls two share presenters directly, with no UI, and waits for their results. saveBitmapToPhoto
 * counts as finished once its success toast appears, and only then is the picture folder checked
 * on disk. uploadShareEvent is judged only by the action its callback reports. setUp initialises
 * AppContext and starts a backend for each test, and tearDown stops it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.ShareEventPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.ShareProxyPresenter;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;

/**
 * The share presenters: a shared picture saved into the picture folder, and a share reported to the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePresentersTest {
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
    public void savedPictureLandsInThePictureFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/picture");
        String success = RuntimeEnvironment.getApplication().getString(R.string.save_bitmap_to_photo_success);

        // Saves a blank 20 by 20 bitmap under the name card; the later check looks only at the
        // .png ending, not at that name.
        new ShareProxyPresenter().saveBitmapToPhoto(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), "card");

        // The toast is the sign that saving has finished, so the folder is listed only after it
        // appears.
        await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // A non-zero length shows that the bitmap was actually encoded into the file, not just
        // that an empty file was created.
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void shareIsReportedToTheBackend() {
        Map<String, Object> answers = new HashMap<>();
        // Reports event 601 with 1; the callback maps each action to its data, so any success
        // action arrives as a key.
        new ShareEventPresenter((action, data) -> answers.put(action, data)).uploadShareEvent(601, 1);

        // Only the arrival of the upload action is checked, not the data it carries.
        await(() -> answers.containsKey("action_upload_share_event"));
    }
}
