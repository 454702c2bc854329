package com.huawei.cloudtwopizza.storm.digixtalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import digixtalk.backend.StandInBackend;

/**
 * The start command (README): does the host's part and no more. It starts the stand-in backend
 * (stubs/backend) on 127.0.0.1, the app's default base URL. Robolectric boots from the app's
 * manifest, so Android creates the Application and the providers; this sends the launcher intent
 * (or a VIEW intent with -Dstart.uri=...), lets the main looper run, and follows each activity
 * that the app starts, printing its class and saving a PNG of its window under target/start/.
 * -Dstart.click=id1,id2 presses views by id name, in order, on the screens that show them, as a
 * user would (for example the agree button of the privacy agreement). A screen opened for a
 * result hands its result back to the screen that opened it when it finishes.
 * -Dstart.times=2 starts the app a second time in the same process, after every screen of the
 * first start is closed; its PNGs are prefixed with the run number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static final int MAX_SCREENS = 12;

    private static StandInBackend backend;

    /** The stand-in backend runs before Android creates the Application, which may call it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        // Native graphics looks up the java.nio buffer classes on the first call that hands it a
        // buffer; from a worker thread (an image decode) that lookup fails and aborts the JVM, so
        // the first such call is made here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        android.content.Context context = RuntimeEnvironment.getApplication();
        String uri = System.getProperty("start.uri", "");
        String[] clicks = System.getProperty("start.click", "").isEmpty()
            ? new String[0] : System.getProperty("start.click").split(",");
        int times = Integer.getInteger("start.times", 1);
        File dir = new File("target/start");
        dir.mkdirs();
        for (int run = 1; run <= times; run++) {
            Intent intent;
            if (uri.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
            }
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            System.out.println("start " + run);
            follow(context, intent, clicks, dir, times == 1 ? "" : run + "-");
        }
    }

    /**
     * Follows the screens from the given intent. A screen started for a result waits on a stack
     * until the screen it started finishes; the result is then handed back to it, as Android does,
     * and it is followed again. At the end every screen is destroyed, so a next start begins anew.
     */
    private static void follow(android.content.Context context, Intent intent, String[] clicks, File dir,
            String prefix) throws Exception {
        Deque<Object[]> waiting = new ArrayDeque<>();
        List<ActivityController<? extends Activity>> all = new ArrayList<>();
        int nextClick = 0;
        Activity activity = null;
        Intent startedWith = null;
        for (int screen = 1; screen <= MAX_SCREENS; screen++) {
            if (intent != null) {
                ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
                if (info == null || info.activityInfo == null) {
                    System.out.println("no activity handles " + intent);
                    break;
                }
                Class<? extends Activity> cls =
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(cls, intent).setup();
                all.add(controller);
                activity = controller.get();
                startedWith = intent;
                runFor(1);
                System.out.println("activity reached: " + activity.getClass().getName());
            } else {
                System.out.println("back to: " + activity.getClass().getName());
            }
            save(activity, new File(dir, String.format("%s%02d-%s.png", prefix, screen,
                activity.getClass().getSimpleName())));
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            for (int waited = 0; next == null && !activity.isFinishing() && waited < 10; waited++) {
                if (nextClick < clicks.length && click(activity, clicks[nextClick])) {
                    nextClick++;
                }
                runFor(1);
                next = shadowOf(activity).getNextStartedActivityForResult();
            }
            if (next != null) {
                if (next.requestCode >= 0) {
                    waiting.push(new Object[] {activity, startedWith});
                }
                intent = next.intent;
            } else if (activity.isFinishing() && !waiting.isEmpty()) {
                Object[] caller = waiting.pop();
                shadowOf((Activity) caller[0]).receiveResult(startedWith,
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                activity = (Activity) caller[0];
                startedWith = (Intent) caller[1];
                intent = null;
                runFor(1);
            } else {
                break;
            }
        }
        for (ActivityController<? extends Activity> controller : all) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run for the given seconds of its clock. Real time passes too (a quarter of it),
     * so work on background threads, such as requests to the backend, can come back meanwhile.
     */
    private static void runFor(int seconds) throws InterruptedException {
        for (int step = 0; step < seconds * 4; step++) {
            Thread.sleep(250 / 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private static boolean click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null || !view.isShown()) {
            return false;
        }
        System.out.println("pressed: " + idName);
        return view.performClick();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file.getPath());
    }
}
