/*
 * Drives a ClassificationActivity under Robolectric through a loss and a return of the network,
 * then checks that the network error dialog appears and goes away. The test fakes the active
 * network info and broadcasts a connectivity change. setUp marks the network connected before it
 * registers the monitor singleton. tearDown unregisters the monitor, so the process-wide monitor
 * keeps no receiver for the next test. The looper is paused, so each broadcast is followed by
 * idling the main looper to deliver it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.common.app.NetworkStateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ClassificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppContext;

/**
 * A screen on the network monitor base hears the app's network monitor: losing the network shows
 * the network error dialog, getting it back dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetMonitorActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // Set before register, so anything the monitor reads while registering sees a connected
        // Wi-Fi network.
        setNetwork(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        NetworkStateMonitor.getInstance().register(app);
    }

    @After
    public void tearDown() {
        NetworkStateMonitor.getInstance().unregister(app);
    }

    /**
     * Builds a Wi-Fi NetworkInfo whose connected flag follows the given state and makes it the
     * active network the ConnectivityManager reports. It returns the same object so the broadcast
     * carries it too, keeping both views in agreement.
     */
    private NetworkInfo setNetwork(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0,
                state == NetworkInfo.State.CONNECTED, state);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        return info;
    }

    private void broadcast(NetworkInfo info) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        app.sendBroadcast(intent);
        // With the looper paused, the broadcast reaches receivers only once the main looper runs
        // its queued work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkLossShowsErrorDialogAndReturnDismissesIt() {
        Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        // No dialog exists before any change, so the dialog found later comes from the disconnect.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        broadcast(setNetwork(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        broadcast(setNetwork(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED));
        // The same dialog object is checked again, so it must be dismissed rather than replaced by
        // a new one.
        assertFalse(dialog.isShowing());
    }
}
