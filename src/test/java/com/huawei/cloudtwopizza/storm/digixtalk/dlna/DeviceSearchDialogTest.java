/*
 * Two tests of the cast search dialog. The first shows the dialog and waits until DlnaClient lists
 * two renderers. It then clicks the first row and checks that the renderer holds the video URL, is
 * playing, is the client's current device, and that one overlay window appeared. The second test
 * removes the network, empties the device list, starts a search and sends the host to the
 * background for 20 seconds. It expects the timeout callback, and the dialog is gone once the host
 * returns. Both tests record callback events in the shared events list, and TestSteps helpers
 * advance the paused looper.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import org.cybergarage.upnp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.DeviceSearchDialog;
import unnamed.DlnaClient;
import unnamed.DlnaUtils;
import unnamed.FloatWindowManager;
import unnamed.SearchCallback;

/**
 * Casting a talk: the device search dialog finds the stand-in renderers, and picking one casts
 * the video's address to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceSearchDialogTest {
    /**
     * Names of SearchCallback events in arrival order; RecordingCallback fills it and await polls
     * it.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void pickedRendererPlaysTheVideo() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        DlnaVideoEntity entity = new DlnaVideoEntity();
        entity.setAlbumId(101);
        entity.setVideoUrl("http://127.0.0.1/media/talk101.m3u8");
        entity.setDuration(1260000L);
        entity.setMillions(30000L);
        MediaPlayInfo info = new MediaPlayInfo();
        info.setId(101);
        // The cast icon shows over other screens only while something is cast.
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowManager.getInstance().show(true);
        // Overlay drawing is allowed and the icon was asked to show, yet nothing is on screen
        // before a cast.
        assertTrue(overlays().isEmpty());

        DeviceSearchDialog.showSearchDialog(activity.getSupportFragmentManager(), new DeviceSearchDialog(),
                entity, info, new RecordingCallback());
        // Discovery finishes asynchronously, so the test polls until both renderers are listed
        // before it looks at the UI.
        await(() -> DlnaClient.getInstance().getDeviceList().size() == 2);
        // The dialog is the only fragment the activity holds, hence index 0.
        DeviceSearchDialog dialog = (DeviceSearchDialog) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = dialog.getView().findViewById(R.id.rv_deviceList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Both renderers are rows on screen.
        runFor(1);
        assertListsShown(dialog.getDialog().getWindow().getDecorView());
        // A child count of 2 means both rows were bound to views, not only counted by the adapter.
        assertEquals(2, list.getChildCount());

        // The test relies on adapter position 0 and index 0 of DlnaClient's device list being the
        // same renderer.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device renderer = DlnaClient.getInstance().getDeviceList().get(0);
        // Casting completes asynchronously; the "started" event from onAirStarted marks it done.
        await(() -> events.contains("started"));
        assertEquals("http://127.0.0.1/media/talk101.m3u8", renderer.getURL());
        assertEquals("PLAYING", renderer.getTransportState());
        assertTrue(DlnaUtils.isSameDevice(renderer, DlnaClient.getInstance().getCurrentDevice()));
        // With a cast running, exactly one overlay view has been added.
        assertEquals(1, overlays().size());
    }

    @Test
    public void withNoRendererTheSearchGivesUpAfterTwentySecondsAlsoWhileTheAppIsAway() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Off the network the search finds no renderer.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // Iterates over a copy because deviceRemoved changes the client's list; this clears
        // renderers that earlier tests left in the process-wide client.
        for (Device device : new ArrayList<>(DlnaClient.getInstance().getDeviceList())) {
            DlnaClient.getInstance().deviceRemoved(device);
        }
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().setTheme(R.style.AppTheme);
        DlnaVideoEntity entity = new DlnaVideoEntity();
        entity.setAlbumId(101);
        DeviceSearchDialog.showSearchDialog(host.get().getSupportFragmentManager(), new DeviceSearchDialog(),
                entity, null, new RecordingCallback());
        runFor(1);
        // The user leaves the app while the dialog searches.
        host.pause().stop();

        // Twenty seconds of clock pass while the host is stopped; the timeout must fire anyway.
        runFor(20);

        assertTrue(events.contains("timeout"));
        host.start().resume();
        runFor(1);
        // After the host returns, the dialog has been removed and no fragment is left.
        assertTrue(host.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The views put over other apps' windows. */
    private static List<View> overlays() {
        // Keeps only the views whose window type is TYPE_APPLICATION_OVERLAY among all views the
        // shadow window manager holds, so ordinary windows such as the dialog are not counted.
        List<View> overlays = new ArrayList<>();
        for (View view : Shadow.<ShadowWindowManagerImpl>extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /**
     * Records the cast-progress and search-timeout callbacks as event names; the playback
     * callbacks are left empty.
     */
    private class RecordingCallback implements SearchCallback {
        @Override
        public void onAirStarting(boolean pending) {
            events.add("starting");
        }

        @Override
        public void onAirStarted() {
            events.add("started");
        }

        @Override
        public void onAirStartFailed() {
            events.add("failed");
        }

        @Override
        public void onAirStopped() {
            events.add("stopped");
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPositionChanged(long position) {
        }

        @Override
        public void onPlayNext() {
        }

        @Override
        public void onSearchTimeout() {
            events.add("timeout");
        }
    }
}
