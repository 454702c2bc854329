/*
 * Hosts ClipFragment in a plain FragmentActivity. It checks that the fragment shows the three
 * served tabs, and that tapping the text logo starts WebViewActivity on the release base URL.
 * setUp registers the application context and starts the backend before adding the fragment.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import unnamed.AppContext;
import unnamed.AppPrefs;

/**
 * The clip tab with the logo header: the served clip tabs are shown and the logo opens the talk
 * web site.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClipFragmentTest {
    private StandInBackend backend;

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the built activity before setup() creates it, so it applies when the
        // views are inflated.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        // commitNow adds the fragment synchronously, so its views exist once setUp returns.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ClipFragment()).commitNow();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedTabsAreShownAndTheLogoOpensTheTalkSite() {
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        // The tabs come from a request, so the test waits until all three have arrived.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("Technology", tabs.getTabAt(1).getText().toString());

        host.findViewById(R.id.iv_text_logo).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The URL travels in the "key_url_rote" extra and must equal AppPrefs' release base URL.
        assertEquals(AppPrefs.getHttpBaseUrlRelease(), started.getStringExtra("key_url_rote"));
    }
}
