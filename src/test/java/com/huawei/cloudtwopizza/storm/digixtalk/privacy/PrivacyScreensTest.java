/*
 * Drives the privacy screens under Robolectric with a paused main looper, so posted and delayed
 * work runs only when runLooper or runFor moves the clock on. One backend serves the whole class,
 * and each test starts with simplest mode switched off. openPrivacyChange builds
 * PrivacyChangeActivity already resumed. The tests then click its buttons or link spans and check
 * two things: whether the activity finishes, and whether SplashProxyPresenter now reports the
 * agreements as signed. findWebView walks a view tree to reach the WebView that a content page
 * loads into.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.PrivacyChangeActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter.SplashProxyPresenter;

import digixtalk.backend.StandInBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import unnamed.AppPrefs;

/**
 * The privacy screens: the changed-agreement screen the login check opens (agree signs both
 * agreements, its links open the agreement page in PrivacyContentActivity, a locked app closes it)
 * and the grown-up notice, which closes once answered.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyScreensTest {
    /**
     * Static so that one backend is started in startBackend before the first test and stopped in
     * stopBackend after the last.
     */
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The lock setting outlives the application between tests of one process. */
    @Before
    public void unlock() {
        // aLockedAppClosesTheChangeScreenUnsigned turns this on, and without the reset any test
        // running after it would get a change screen that finishes as soon as it is built.
        AppPrefs.setSimplestMode(false);
    }

    /** The intent that LoginHelper sends when the privacy statement changed. */
    private static PrivacyChangeActivity openPrivacyChange() {
        // The extra "type_str" carries 2, and FLAG_ACTIVITY_NEW_TASK is needed because the intent
        // is built on the application context rather than an activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyChangeActivity.class)
            .putExtra("type_str", 2)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(PrivacyChangeActivity.class, intent).setup().get();
    }

    private static void runLooper() {
        // Twenty rounds each advance the paused main looper by 100 ms and sleep 20 ms of real
        // time: about 2 s of posted work, while background threads get about 0.4 s to hand their
        // results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, then keeps
                // looping.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Depth-first search in child order that checks the view itself first, returns the first
     * WebView met, and returns null when none is below.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeingToTheChangeSignsBothAgreements() {
        PrivacyChangeActivity activity = openPrivacyChange();
        assertFalse(activity.isFinishing());
        // Merely opening the change screen signs nothing; only the agree click below does.
        assertFalse(new SplashProxyPresenter().checkAgreement());
        runFor(1);
        assertShowsWord(activity.findViewById(R.id.tv_cancel));
        assertShowsWord(activity.findViewById(R.id.tv_agree));

        activity.findViewById(R.id.tv_agree).performClick();

        // Checks after agreeing that the screen closes and the agreement check now passes, which
        // needs both agreements stored.
        assertTrue(activity.isFinishing());
        assertTrue(new SplashProxyPresenter().checkAgreement());
    }

    @Test
    public void privacyLinkOpensTheAgreementPage() {
        PrivacyChangeActivity activity = openPrivacyChange();
        TextView links = activity.findViewById(R.id.tv_service_detail);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The detail text must hold exactly two clickable links; the comparison below picks the
        // one that starts later.
        assertEquals(2, spans.length);
        // The second link in the text is the privacy statement.
        ClickableSpan privacy = text.getSpanStart(spans[0]) > text.getSpanStart(spans[1]) ? spans[0] : spans[1];
        // Calls onClick directly with the TextView as its widget, skipping touch handling.
        privacy.onClick(links);

        // The shadow records the started intent without launching it, so the test builds
        // PrivacyContentActivity from it by hand.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyContentActivity.class.getName(), page.getComponent().getClassName());
        PrivacyContentActivity content = Robolectric.buildActivity(PrivacyContentActivity.class, page).setup().get();
        runLooper();
        WebView webView = findWebView(content.getWindow().getDecorView());
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("nothing loaded", loaded);
        // startsWith instead of equals, so anything appended after the base agreement URL still
        // passes.
        assertTrue(loaded, loaded.startsWith(PrivacyLinkUtils.getPrivacyAgreementUrl()));
    }

    @Test
    public void aLockedAppClosesTheChangeScreenUnsigned() {
        AppPrefs.setSimplestMode(true);
        PrivacyChangeActivity activity = openPrivacyChange();
        // With simplest mode on, the screen is already finishing when setup returns, so no button
        // can be clicked.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grownUpNoticeClosesOnceAnswered() throws Exception {
        Intent intent = ChildrenGrownupActivity.createIntent(RuntimeEnvironment.getApplication());
        ChildrenGrownupActivity activity = Robolectric.buildActivity(ChildrenGrownupActivity.class, intent).setup().get();
        // Runs posted work first so that the dialog fragment has been added before the fragment
        // list is read.
        runLooper();
        ChildrenGrownupDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChildrenGrownupDialog) {
                dialog = (ChildrenGrownupDialog) fragment;
            }
        }
        assertNotNull("the notice did not open", dialog);
        runFor(1);
        assertOnScreen(dialog.getDialog().findViewById(R.id.web_view_container));
        assertShowsWord(dialog.getDialog().findViewById(R.id.positive_button));
        assertShowsWord(dialog.getDialog().findViewById(R.id.negative_button));
        // The notice is the page the app ships in its assets.
        ViewGroup webContainer = dialog.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.web_view_container);
        // The cast assumes the first child of the container is the WebView and fails otherwise.
        String page = shadowOf((WebView) webContainer.getChildAt(0)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/GrowUp_zh_cn.html"));
        // Opening the asset fails with an IOException if the page is missing, which is why the
        // test declares throws Exception.
        activity.getAssets().open("GrowUp_zh_cn.html").close();
        // Back alone must not close the notice; it stays until a button answers it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        // Runs posted work so that the dismissal and finish triggered by the click have happened
        // before the check.
        runLooper();
        assertTrue(activity.isFinishing());
    }
}
