/*
 * Drives the account manager's visible sign-in end to end under Robolectric, against a local
 * HttpServer. The server answers every request with the current loginReply and records each
 * request path, and HttpClient is pointed at it. signInOnPages starts the login and follows it to
 * LibLoginActivityHmsAuth, then runs the HuaweiIdSignInActivity page that screen asks for and
 * hands that page's result back. The tests then poll the shared AccountManager state with waitFor.
 * AccountManager and the signed-in ID outlive each test, so setUp resets both before every test.
 * The tests check the login levels posted, the user fields, the paths requested, logout, and the
 * error code reported when the reply carries no user.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppContext;
import unnamed.AuthException;
import unnamed.LoginLevel;
import unnamed.LoginState;

/**
 * Sign-in through the app's account manager with the HUAWEI ID stand-in and a local app server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginTest {
    /**
     * Default reply with resultCode 200 and user id u1, nick name Nick; signInGivesLoggedInUser
     * asserts exactly these two values, so changing them here means changing that test.
     */
    private static final String LOGGED_IN_REPLY = "{\"resultCode\":200,\"data\":{\"userId\":\"u1\","
            + "\"nickName\":\"Nick\",\"hmsUid\":\"local-test-uid\",\"hmsAt\":\"at-1\",\"expiresIn\":3600,"
            + "\"userInfo\":\"credential-1\"}}";

    private HttpServer server;

    /**
     * volatile because the server's handler thread reads it while a test may replace it on the
     * test thread before signing in, as overseasAccountFailsLoginAndIsReported does.
     */
    private volatile String loginReply = LOGGED_IN_REPLY;

    /**
     * Appended from the server's handler thread, so each add holds the list's own lock.
     */
    private final List<String> requestPaths = new ArrayList<>();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so any request, whatever its method or body, is
        // logged and gets a 200 with loginReply as JSON.
        server.createContext("/", exchange -> {
            synchronized (requestPaths) {
                requestPaths.add(exchange.getRequestURI().getPath());
            }
            byte[] body = loginReply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte count is sent as the length, so the body goes out fixed-length and
            // closing the exchange completes the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppContext.init(app);
        HttpClient.getInstance().init(new HttpClientConfig.Builder()
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build());
        // The account manager and the stand-in's signed-in HUAWEI ID live as long as the process.
        AccountManager.getInstance().logout(true);
        HuaweiIdAuthManager.setSignedIn(null);
        // Runs the main-looper work that logout posted, so the reset state has settled before the
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls the condition for up to 10 s of wall time. Between checks it drains the main looper so
     * posted callbacks run, then sleeps 20 ms so the HTTP call on another thread can progress.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Reached only after a false check, so a condition already true on the first call
            // returns at once and never times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A visible login: the HUAWEI ID page of the stand-in signs the local account in, and its
     * authorization code goes to the app server.
     */
    private void signInOnPages() throws InterruptedException {
        // The manager starts LibLoginActivityHmsAuth through the application, where the shadow
        // records the start instead of launching anything.
        AccountManager.getInstance().loginInternal(false);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the intent out, since it may capture only
        // effectively final locals; each poll consumes one recorded start.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LibLoginActivityHmsAuth.class.getName(), started[0].getComponent().getClassName());

        ActivityController<LibLoginActivityHmsAuth> auth =
                Robolectric.buildActivity(LibLoginActivityHmsAuth.class, started[0]).setup();
        ShadowActivity.IntentForResult signIn = shadowOf(auth.get()).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Only create is run on the page; the result code and intent it set are then delivered to
        // the auth screen's onActivityResult by receiveResult.
        Activity page = Robolectric.buildActivity(
                com.huawei.hms.support.hwid.HuaweiIdSignInActivity.class, signIn.intent).create().get();
        shadowOf(auth.get()).receiveResult(signIn.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
    }

    @Test
    public void signInGivesLoggedInUser() throws InterruptedException {
        List<LoginLevel> levels = new ArrayList<>();
        // Registered before sign-in so every posted level is recorded; containsAll checks
        // membership only, not order or repeats.
        AccountManager.getInstance().getLoginLiveData().observeForever(state -> levels.add(state.getLoginState()));

        signInOnPages();
        // The flow holds at APP_LEVEL_CHECKING until handleAppLevelResult is called, so the test
        // waits for that level before answering.
        waitFor(() -> AccountManager.getInstance().getStateSnapshot().getLoginState()
                == LoginLevel.APP_LEVEL_CHECKING);
        // The agreement check that runs at this step reports the user's signed agreements.
        AccountManager.getInstance().handleAppLevelResult(true);

        assertTrue(AccountManager.getInstance().isLoggedIn());
        LoginState state = AccountManager.getInstance().getStateSnapshot();
        assertEquals(LoginLevel.LOGGED_IN, state.getLoginState());
        assertEquals("u1", state.getUserId());
        assertEquals("Nick", state.getNickName());
        // Shows that the authorization result really reached the server at its login path.
        assertTrue(requestPaths.contains("/digixtalk/v1/user/login"));
        assertTrue(levels.containsAll(java.util.Arrays.asList(LoginLevel.WAIT_CHANNEL_AUTH,
                LoginLevel.LOGGING_IN, LoginLevel.APP_LEVEL_CHECKING, LoginLevel.LOGGED_IN)));
    }

    @Test
    public void logoutClearsUser() throws InterruptedException {
        signInOnPages();
        waitFor(() -> AccountManager.getInstance().getStateSnapshot().getLoginState()
                == LoginLevel.APP_LEVEL_CHECKING);
        AccountManager.getInstance().handleAppLevelResult(true);
        List<LoginLevel> levels = new ArrayList<>();
        // Registered after sign-in, so LiveData first delivers the current logged-in value and
        // then whatever logout posts; only the last entry is asserted.
        AccountManager.getInstance().getLoginLiveData().observeForever(state -> levels.add(state.getLoginState()));

        AccountManager.getInstance().logout(false);

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("", AccountManager.getInstance().getStateSnapshot().getUserId());
        assertEquals(LoginLevel.NOT_LOGIN, levels.get(levels.size() - 1));
    }

    @Test
    public void overseasAccountFailsLoginAndIsReported() throws InterruptedException {
        // From here every request, the login included, gets this reply, which has no data object.
        loginReply = "{\"resultCode\":40301}";
        List<Integer> codes = new ArrayList<>();
        // Collects the code of each reported AuthException; the wait below ends at the first one,
        // which must be 310000000.
        AccountManager.getInstance().setLoginListener((AuthException e) -> codes.add(e.getCode()));

        signInOnPages();
        waitFor(() -> !codes.isEmpty());

        assertEquals(Integer.valueOf(310000000), codes.get(0));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals(LoginLevel.NOT_LOGIN, AccountManager.getInstance().getStateSnapshot().getLoginState());
    }
}
