/*
 * Runs a local HttpServer on a free port, points HttpClient at it, and records each request as its
 * URI plus body; every request gets a JSON reply with resultCode 200. One test asks PushManager
 * for a token, takes the service intent that starts, feeds it to PushService, and waits until some
 * recorded request carries the token. The other delivers a received_message event to PushService
 * and reads the stored message back from the database under "default". waitFor polls a condition,
 * idling the main looper between tries, and fails after ten seconds.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.middleware.push.PushManager;
import com.huawei.cloudtwopizza.storm.middleware.push.PushService;
import com.huawei.hms.push.HmsMessageService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.PushTokenListener;

/**
 * The push token that the push stand-in hands out reaches the app's push service and is sent to
 * the app server; a push message it delivers is stored as the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenTest {
    private HttpServer server;

    /**
     * The server's handler threads write this list and the test thread reads it, so every access
     * synchronises on the list.
     */
    private final List<String> requests = new ArrayList<>();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port. The real port is read back from getAddress
        // when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // Reads the whole request body so it can be recorded beside the URI.
                in.transferTo(body);
            }
            synchronized (requests) {
                requests.add(exchange.getRequestURI() + " " + body.toString(StandardCharsets.UTF_8));
            }
            byte[] reply = "{\"resultCode\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length passed here must equal reply.length, because a positive length fixes the
            // body size the client expects.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        AppContext.init(app);
        HttpClient.getInstance().init(new HttpClientConfig.Builder()
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each round idles the main looper so callbacks posted there run, then sleeps 20 ms so other
     * threads can progress. The assertion fails once 10000 ms have passed.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void newTokenIsSentToServer() throws InterruptedException {
        PushManager.getInstance().getPushToken(new PushTokenListener());
        Intent[] event = new Intent[1];
        // The token arrives as a started service intent. The assignment keeps it, as
        // getNextStartedService removes it from the queue.
        waitFor(() -> (event[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("new_token", event[0].getStringExtra("message_type"));
        String token = event[0].getStringExtra("device_token");

        // Hands the token event to PushService as one start with flags 0 and start id 1.
        Robolectric.buildService(PushService.class, event[0]).create().startCommand(0, 1);

        waitFor(() -> {
            synchronized (requests) {
                return requests.stream().anyMatch(r -> r.contains(token));
            }
        });
    }

    @Test
    public void messageForEveryoneIsStoredForGuest() throws InterruptedException {
        PushManager.getInstance().getPushToken(new PushTokenListener());
        Intent message = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT);
        message.putExtra("message_type", "received_message");
        // The data extra nests a JSON string inside JSON; the inner object has id 7, title Hello
        // and userId "0".
        message.putExtra("data", "{\"data\":\"{\\\"id\\\":7,\\\"title\\\":\\\"Hello\\\","
                + "\\\"userId\\\":\\\"0\\\"}\"}");

        Robolectric.buildService(PushService.class, message).create().startCommand(0, 1);

        // Read at once with no waiting, so the test relies on the message being stored before
        // startCommand returns.
        List<MessageEntity> stored = DatabaseHelper.getDatabase().messageDao().queryMessages("default");
        assertEquals(1, stored.size());
        assertEquals("Hello", stored.get(0).getTitle());
    }
}
