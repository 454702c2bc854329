package com.huawei.cloudtwopizza.storm.digixtalk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.hms.support.hwid.HuaweiIdSignInActivity;

import digixtalk.backend.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.LoginLevel;

/**
 * Steps the tests share: waiting for answers on the main looper, and signing in.
 */
public final class TestSteps {
    private TestSteps() {
    }

    /**
     * Starts the stand-in backend on a free port and points the app's HTTP client at it.
     */
    public static StandInBackend startBackend() throws IOException {
        StandInBackend backend = StandInBackend.start(0);
        HttpClient.getInstance().init(new HttpClientConfig.Builder().setBaseUrl(backend.getBaseUrl()).build());
        return backend;
    }

    /**
     * Lets ExoPlayer play MP3 as a device does, so that it selects the audio track (of an HLS master
     * playlist, its variants as one adaptive group) and plays it: a decoder for audio/mpeg that
     * makes each frame as many samples of silence as its header tells, which PlayingAudioTrack
     * plays at the clock's pace. Robolectric's codec takes ten frames a render, one render a step
     * of the clock; the backend's frames of 72 ms (MPEG-2.5, 8 kHz) keep up with 2x in 250 ms steps.
     */
    public static void addMp3Decoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("mp3.silence.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 8000, 1)).build())
                .build());
        ShadowMediaCodec.addDecoder("mp3.silence.decoder", new ShadowMediaCodec.CodecConfig(4096, 4608, (in, out) -> {
            MpegAudioUtil.Header frame = new MpegAudioUtil.Header();
            if (in.remaining() >= 4 && frame.setForHeaderData(in.order(ByteOrder.BIG_ENDIAN).getInt(in.position()))) {
                out.put(new byte[frame.samplesPerFrame * 2 * frame.channels]);
            }
            in.position(in.limit());
        }));
    }

    /**
     * Adds the MP3 decoder before each test and each start, as Robolectric sets up the application
     * (named in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin).
     */
    public static class Mp3DecoderPlugin implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            addMp3Decoder();
        }
    }

    /**
     * An audio track whose playback head moves with the clock while it plays, up to what was
     * written (Robolectric's plays what is written at once). Named in robolectric.properties.
     */
    @Implements(AudioTrack.class)
    public static class PlayingAudioTrack extends ShadowAudioTrack {
        @RealObject
        private AudioTrack track;

        private long playedFrames;

        private long playingSince = -1;

        @Implementation
        @Override
        protected void play() {
            super.play();
            playingSince = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void pause() {
            playedFrames = getPlaybackHeadPosition();
            playingSince = -1;
            Shadow.directlyOn(track, AudioTrack.class, "pause");
        }

        @Implementation
        @Override
        protected void flush() {
            super.flush();
            playedFrames = 0;
            playingSince = playingSince < 0 ? -1 : SystemClock.uptimeMillis();
        }

        /**
         * Says paused while it plays, so that ExoPlayer takes its position from the head, as it does
         * until a track plays, rather than from the head's offset to System.nanoTime, which runs
         * apart from Robolectric's clock.
         */
        @Implementation
        protected int getPlayState() {
            int state = Shadow.directlyOn(track, AudioTrack.class, "getPlayState");
            return state == AudioTrack.PLAYSTATE_PLAYING ? AudioTrack.PLAYSTATE_PAUSED : state;
        }

        /** Takes what fits in the track's buffer, as a track that plays does. */
        @Implementation
        @Override
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            int room = (track.getBufferSizeInFrames() - super.getPlaybackHeadPosition() + getPlaybackHeadPosition())
                    * track.getFormat().getFrameSizeInBytes();
            return super.native_write_native_bytes(data, position, Math.min(size, room), format, blocking);
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            long playing = playingSince < 0 ? 0 : (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
            return (int) Math.min(super.getPlaybackHeadPosition(), playedFrames + playing);
        }
    }

    /**
     * Runs the main looper until done holds; answers come back on the main thread. done is asked
     * once a round and never again after it holds, since it may take what it finds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean reached;
        while (!(reached = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("not reached in time", reached);
    }

    /**
     * Signs in on the HUAWEI ID pages of the stand-in; the backend answers the app's login.
     */
    public static void signIn() {
        AccountManager.getInstance().loginInternal(false);
        Intent[] login = new Intent[1];
        await(() -> (login[0] = nextStarted(LibLoginActivityHmsAuth.class)) != null);
        ActivityController<LibLoginActivityHmsAuth> auth =
                Robolectric.buildActivity(LibLoginActivityHmsAuth.class, login[0]).setup();
        ShadowActivity.IntentForResult signIn = shadowOf(auth.get()).getNextStartedActivityForResult();
        assertNotNull(signIn);
        Activity page = Robolectric.buildActivity(HuaweiIdSignInActivity.class, signIn.intent).create().get();
        shadowOf(auth.get()).receiveResult(signIn.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        await(() -> AccountManager.getInstance().getStateSnapshot().getLoginState() == LoginLevel.APP_LEVEL_CHECKING);
        AccountManager.getInstance().handleAppLevelResult(true);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The sign-in's own screens are not what a test looks for next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next activity the app started for target, passing over the others. */
    public static Intent nextStarted(Class<? extends Activity> target) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Lets the app run for the given seconds of its clock, a quarter second at a time with a
     * short real pause between, so frames lay out and answers from the backend come back; a plain
     * idle() runs no frame.
     */
    public static void runFor(double seconds) {
        for (int step = 0; step < seconds * 4; step++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Every list under root that is shown and holds items has a height and rows laid out, and
     * lies inside the window (a list within another list or a scroll view may be scrolled out of
     * it). Of a pager, only the page in view is looked at.
     */
    public static void assertListsShown(View root) {
        assertListsShown(root, false);
    }

    private static void assertListsShown(View root, boolean scrolled) {
        if (!root.isShown()) {
            return;
        }
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                String name = root.getId() == View.NO_ID
                        ? list.toString() : root.getResources().getResourceEntryName(root.getId());
                assertTrue(name + " has no rows laid out", list.getHeight() > 0 && list.getChildCount() > 0);
                assertTrue(name + " lies outside the window", scrolled || list.getGlobalVisibleRect(new Rect()));
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (!(root instanceof ViewPager) || child.getLeft() == root.getScrollX()) {
                    assertListsShown(child, scrolled || root instanceof RecyclerView
                            || root instanceof NestedScrollView);
                }
            }
        }
    }

    /**
     * The view is shown, has a height and lies inside its window, once a scrolling parent has
     * brought it into view as a user would.
     */
    public static void assertOnScreen(View view) {
        assertNotNull(view);
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px high", view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(new Rect()));
    }

    /** A view the user presses is on screen and shows its word. */
    public static void assertShowsWord(View view) {
        assertOnScreen(view);
        assertTrue(name(view) + " shows no word", hasWord(view));
    }

    /** A list with items has its rows laid out: more than one when it has more, none 0 px high. */
    public static void assertRowsLaidOut(RecyclerView list) {
        assertOnScreen(list);
        int items = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        assertTrue(name(list) + " holds no items", items > 0);
        assertTrue(name(list) + " lays out " + list.getChildCount() + " rows of " + items,
                list.getChildCount() >= Math.min(items, 2));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(name(list) + " row " + i + " is 0 px high", list.getChildAt(i).getHeight() > 0);
        }
    }

    private static boolean hasWord(View view) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0
                && !TextUtils.isEmpty(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasWord(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /**
     * The row at that position, once the list has scrolled to it and laid it out, or as its
     * adapter binds it where the list has no room for it.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        runFor(2);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** What the stand-in backend answers a GET of that path with. */
    public static String served(StandInBackend backend, String path) {
        try {
            java.net.HttpURLConnection connection =
                    (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + path).openConnection();
            try (java.util.Scanner body = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
                return body.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
