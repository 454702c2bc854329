/*
 * Builds a ResponseUpdateEntity from JSON with Gson and opens ForceUpdateActivity with it under
 * the update_sdk_new_app_info extra. The test then follows the chain: the forced page starts
 * UpdateActivity carrying the same entity under update_info, both of that dialog's buttons show a
 * word, and a pause followed by a resume finishes the forced page. No backend is started; the
 * entity alone drives the flow.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.update;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.update.activity.UpdateActivity;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The forced update page: opened with the update the app's own check found, it shows the update
 * dialog with its worded buttons, and coming back to it without updating closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {
    @Test
    public void showsTheUpdateAndClosesTheAppWhenLeftWithoutUpdating() {
        Application app = RuntimeEnvironment.getApplication();
        ResponseUpdateEntity update = new Gson().fromJson(
            "{\"needUpdate\":true,\"versionName\":\"9.0.0\",\"updateUrl\":\"https://localhost/app.apk\"}",
            ResponseUpdateEntity.class);
        // The intent UpdateChecker sends for a forced update of the app's own channel.
        Intent intent = new Intent(app, ForceUpdateActivity.class)
            .putExtra("update_sdk_new_app_info", update)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup runs create, start and resume, and the UpdateActivity start is expected to happen
        // during these.
        ActivityController<ForceUpdateActivity> controller = Robolectric.buildActivity(ForceUpdateActivity.class, intent).setup();

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertNotNull("no update dialog", dialog);
        assertEquals(UpdateActivity.class.getName(), dialog.getComponent().getClassName());
        // The entity travels as a Serializable extra, so its version must still read 9.0.0 as
        // parsed from the JSON.
        assertEquals("9.0.0", ((ResponseUpdateEntity) dialog.getSerializableExtra("update_info")).getVersionName());
        // Built from the captured intent, because Robolectric only records the start and does not
        // launch the dialog itself.
        UpdateActivity shown = Robolectric.buildActivity(UpdateActivity.class, dialog).setup().get();
        runFor(1);
        assertShowsWord(shown.findViewById(R.id.bt_update));
        assertShowsWord(shown.findViewById(R.id.btn_cancle));
        // The forced page must stay open while the update dialog is up; only coming back to it
        // ends it.
        assertFalse(controller.get().isFinishing());

        // Pause and then resume stand for leaving to the dialog and returning without updating,
        // which must finish the page.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
