/*
 * Exercises the screens the account flow opens, with the main looper paused so posted work runs
 * only when a test idles it. setUp registers ActivityStack for lifecycle callbacks and points
 * HttpClient at a freshly started StandInBackend. It then resets AccountManager and the signed-in
 * ID and drops the activity starts recorded so far. authorize drives a visible login up to the
 * sign-in page's result, and signIn completes it through APP_LEVEL_CHECKING. nextStarted finds the
 * intent a screen was started with, so the test can build that screen itself and read its dialog
 * through dialogView.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityLoginLoading;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityPhoneBindWizard;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import unnamed.AlertDialogFragment;
import unnamed.AppContext;
import unnamed.LoginLevel;

/**
 * The account screens around sign-in: the loading screen while the app signs in, the phone bind
 * wizard, the deregistered and login-expired prompts, and the hint for an overseas account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountScreensTest {
    private StandInBackend backend;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // Lets ActivityStack receive the lifecycle callbacks of every activity the tests build.
        app.registerActivityLifecycleCallbacks(unnamed.ActivityStack.getInstance());
        backend = StandInBackend.start(0);
        // Every HTTP call of the account flow now goes to the backend's base URL.
        useServer(backend.getBaseUrl());
        AccountManager.getInstance().logout(false);
        HuaweiIdAuthManager.setSignedIn(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops starts recorded during setup so they cannot be mistaken for starts made by the
        // test.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadingScreenShowsWhileSigningInAndLeavesAfter() {
        authorize();
        // After the sign-in page's result the manager opens the loading screen; the test builds it
        // from the recorded intent.
        Intent loading = nextStarted(LibLoginActivityLoginLoading.class);
        ActivityController<LibLoginActivityLoginLoading> screen =
                Robolectric.buildActivity(LibLoginActivityLoginLoading.class, loading).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The loading dialog must not be cancelable, so the user cannot dismiss it mid-login.
        assertFalse(shadowOf(dialog).isCancelable());

        await(() -> AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING);

        // Once the flow reaches APP_LEVEL_CHECKING the loading screen has finished and its dialog
        // is hidden.
        assertTrue(screen.get().isFinishing());
        assertFalse(dialog.isShowing());
        // Answers the pending check so the shared manager is not left at APP_LEVEL_CHECKING.
        AccountManager.getInstance().handleAppLevelResult(true);
    }

    @Test
    public void deregisteredAccountIsSignedOutAndCanSignInAgain() {
        signIn();

        // Signs the user out and starts AccountDeregisterActivity, as the next assertions show.
        AccountLoginGuard.startAccountDeregister();

        assertFalse(AccountManager.getInstance().isLoggedIn());
        FragmentActivity screen = Robolectric.buildActivity(AccountDeregisterActivity.class,
                nextStarted(AccountDeregisterActivity.class)).setup().get();
        View dialog = dialogView(screen);
        assertEquals(app.getString(R.string.account_not_exist), text(dialog, R.id.tv_content));
        // The positive button opens MainActivity and starts a new login that waits at
        // WAIT_CHANNEL_AUTH.
        dialog.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted(MainActivity.class).getComponent().getClassName());
        assertEquals(LoginLevel.WAIT_CHANNEL_AUTH, AccountManager.getInstance().getStateSnapshot().getLoginState());
        // Ends that waiting login so it does not remain in the process-wide manager.
        AccountManager.getInstance().cancelWaitAuth(true);
    }

    @Test
    public void expiredLoginPromptCancelSignsOut() {
        signIn();
        FragmentActivity screen = Robolectric.buildActivity(AccountDeregisterActivity.class,
                AccountDeregisterActivity.createIntent(app, false)).setup().get();
        View dialog = dialogView(screen);
        assertEquals(app.getString(R.string.lib_login_expire_login_info), text(dialog, R.id.tv_content));
        runFor(1);
        assertShowsWord(dialog.findViewById(R.id.tv_positive));
        assertShowsWord(dialog.findViewById(R.id.tv_negative));

        // Tapping the negative button signs the user out.
        dialog.findViewById(R.id.tv_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void phoneBindWizardOpensTheAccountPageForASignedInUser() {
        signIn();
        Intent intent = new Intent(app, LibLoginActivityPhoneBindWizard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity wizard = Robolectric.buildActivity(LibLoginActivityPhoneBindWizard.class, intent).setup().get();
        // No package com.huawei.hwid is installed in this test, so the wizard shows its own
        // dialog.
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.root_dialog).getVisibility());

        // The device has been up for a while; taps in its first 800 ms count as too fast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        wizard.findViewById(R.id.tv_positive).performClick();
        // The tap finishes the wizard, starts another activity and keeps the user logged in.
        await(wizard::isFinishing);

        assertNotNull(shadowOf(wizard).getNextStartedActivity());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void withHmsCoreThePhoneBindIsHandedToTheHuaweiIdPage() {
        android.content.pm.PackageInfo hmsCore = new android.content.pm.PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        // Installing a package named com.huawei.hwid makes the wizard hand the bind to an intent
        // for that package instead of showing its own dialog.
        shadowOf(app.getPackageManager()).installPackage(hmsCore);
        Intent intent = new Intent(app, LibLoginActivityPhoneBindWizard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity wizard = Robolectric.buildActivity(LibLoginActivityPhoneBindWizard.class, intent).setup().get();

        ShadowActivity.IntentForResult bind = shadowOf(wizard).getNextStartedActivityForResult();
        assertNotNull(bind);
        assertEquals("com.huawei.hwid", bind.intent.getPackage());
        assertTrue(wizard.findViewById(R.id.root_dialog).getVisibility() != View.VISIBLE);
        // A canceled result from that page finishes the wizard.
        shadowOf(wizard).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        assertTrue(wizard.isFinishing());
    }

    /**
     * The app's login helper, once started, stays for the process; its own sandbox (native
     * graphics) keeps it away from the tests that sign in without it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overseasAccountGetsTheHintOnce() throws Exception {
        // A separate server that answers every request with resultCode 40301; the backend from
        // setUp keeps running and is stopped in tearDown.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"resultCode\":40301}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The finally block stops this server even when an assertion fails.
        try {
            useServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            LoginHelper.getInstance().init();
            // A plain activity that is handed later to showOverseasHint.
            Activity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            authorize();
            Intent hint = nextStarted(OverseasAccountHintActivity.class);

            FragmentActivity screen = Robolectric.buildActivity(OverseasAccountHintActivity.class, hint).setup().get();
            assertEquals(app.getString(R.string.overseas_account_no_service), text(dialogView(screen), R.id.tv_content));
            // Back does not close the hint; the screen stays up.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            // While the hint is up, another failed login does not stack a second one.
            LoginHelper.getInstance().showOverseasHint(top);
            // Nothing new is started while the first hint is showing.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Re-initializes the singleton HttpClient, so every later request goes to baseUrl.
     */
    private static void useServer(String baseUrl) {
        HttpClient.getInstance().init(new HttpClientConfig.Builder().setBaseUrl(baseUrl).build());
    }

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so fragment transactions committed during setup have run. It returns the root
     * view of the first AlertDialogFragment, or throws an AssertionError when there is none.
     */
    private static View dialogView(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertDialogFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no dialog on " + activity);
    }

    /** The next screen started of the given type; the ones started before it are passed over. */
    private Intent nextStarted(Class<? extends Activity> type) {
        // Each poll consumes one recorded start; non-matching starts and those without a component
        // are dropped and cannot be found by a later call.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A visible login up to the HUAWEI ID page of the stand-in, which signs the local account in. */
    private void authorize() {
        // Starts the login; the manager's start of LibLoginActivityHmsAuth is found by nextStarted
        // and built here.
        AccountManager.getInstance().loginInternal(false);
        ActivityController<LibLoginActivityHmsAuth> auth =
                Robolectric.buildActivity(LibLoginActivityHmsAuth.class, nextStarted(LibLoginActivityHmsAuth.class)).setup();
        ShadowActivity.IntentForResult signIn = shadowOf(auth.get()).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Only create is run on the page; its result code and intent go to the auth screen's
        // onActivityResult by receiveResult.
        Activity page = Robolectric.buildActivity(
                com.huawei.hms.support.hwid.HuaweiIdSignInActivity.class, signIn.intent).create().get();
        shadowOf(auth.get()).receiveResult(signIn.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
    }

    private void signIn() {
        authorize();
        await(() -> AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING);
        AccountManager.getInstance().handleAppLevelResult(true);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // Drops the starts recorded during sign-in, so the next nextStarted sees only what the
        // test itself triggers.
        shadowOf(app).clearNextStartedActivities();
    }
}
