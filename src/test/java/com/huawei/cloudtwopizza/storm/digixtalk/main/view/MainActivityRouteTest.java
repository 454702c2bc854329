package com.huawei.cloudtwopizza.storm.digixtalk.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The main screen routes what the splash hands it: a splash ad's deep link opens the app that the
 * ad names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityRouteTest {
    @Test
    public void aSplashAdsDeepLinkOpensTheAppThatItNames() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("vmall://com.vmall.client/productDetail?id=1"))
                .putExtra("packagename", "com.vmall.client");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromSplash).setup().get();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.vmall.client", opened.getPackage());
        assertEquals(fromSplash.getData(), opened.getData());
    }
}
