package com.huawei.cloudtwopizza.storm.digixtalk.main.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ClipHeadFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyFragment;

import digixtalk.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppConfig;
import unnamed.ExclusiveTabFragment;
import unnamed.HomeTabFragment;

/**
 * The main screen: each bottom tab shows its own page, reported to analytics under the page's
 * title; and it routes what the splash hands it: a splash ad's deep link opens the app that the ad
 * names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityRouteTest {
    @Test
    public void eachTabShowsItsPageReportedUnderItsTitle() throws Exception {
        StandInBackend backend = startBackend();
        // Analytics runs once the privacy agreement is signed, which sets this flag.
        AppConfig.getInstance().setHidden(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
        Class<?>[] pages = {HomeTabFragment.class, ClipHeadFragment.class,
            ExclusiveTabFragment.class, MyFragment.class};
        String[] pageTitles = {"首页tab", "视频tab", "专享tab", "我的tab"};
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getChildAt(i).isSelected());
            Fragment shown = null;
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page.getId() == R.id.fl_main_content && !page.isHidden()) {
                    shown = page;
                }
            }
            assertEquals(pages[i], shown.getClass());
            String title = pageTitles[i];
            assertTrue(title, ShadowLog.getLogsForTag("HMSAnalytics").stream()
                .anyMatch(log -> log.msg.endsWith(" " + title)));
        }
        backend.stop();
    }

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
