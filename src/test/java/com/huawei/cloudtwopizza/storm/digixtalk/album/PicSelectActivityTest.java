/*
 * Opens PicSelectActivity with two preselected paths and a limit of 4, taps confirm, and checks
 * that the activity returns result 1201 carrying the same list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppContext;

/**
 * The picture picker opened as the feedback screen opens it: the chosen pictures come back with
 * result 1201 when confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicSelectActivityTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void confirmReturnsTheSelection() {
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        // Extra keys as the picker reads them: "data_selected_pic" holds the preselected paths and
        // "data_select_pic_count" the limit, here 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSelectActivity.class)
                .putExtra("data_selected_pic", chosen)
                .putExtra("data_select_pic_count", 4);
        PicSelectActivity activity = Robolectric.buildActivity(PicSelectActivity.class, intent).setup().get();

        // Confirming right away, without changing anything, must return exactly the preselection.
        activity.findViewById(R.id.confirm_tv).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1201, shadow.getResultCode());
        // List equality: same paths in the same order.
        assertEquals(chosen, shadow.getResultIntent().getStringArrayListExtra("data_selected_pic"));
    }
}
