// Stand-in for GSYVideoPlayer's obfuscated video manager (GSYVideoManager, here gsyvideoplayer.c):
// one shared "media player" that plays nothing. It keeps the URL and a playback clock (position,
// speed), tells the player view when the source is prepared, and tells the media player
// listeners (gsyvideoplayer.d) of prepare, start, seek, completion and error in that order.
// f(): the instance; a(Context): keeps the context; g(): releases all videos; b(Context): leaves
// full screen. As nothing is decoded, no buffering, error or info events arise.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class c implements GSYVideoViewBridge {
    private static final c INSTANCE = new c();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private Context context;
    private GSYVideoView listener;

    public static c f() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context;
    }

    /** Stops whatever plays and releases the media player. */
    public static void g() {
        GSYVideoView current = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.player.release();
        if (current != null) {
            current.onCompletion();
        }
    }

    /** Leaves full screen in the given activity; false when nothing was full screen. */
    public static boolean b(Context context) {
        return GSYBaseVideoPlayer.backFromWindowFull(context);
    }

    @Override
    public IPlayerManager getPlayer() {
        return player;
    }

    @Override
    public long getCurrentPosition() {
        return player.position();
    }

    @Override
    public void seekTo(long position) {
        player.seek(position);
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        player.setSpeed(speed);
    }

    public float getSpeed() {
        return player.speed;
    }

    /** Opens the view's URL; the view's onPrepared follows on the main thread. */
    public void prepare(GSYVideoView view, String url) {
        listener = view;
        player.open(url);
        mainHandler.post(() -> {
            if (listener == view && player.url != null) {
                if (player.prepareListener != null) {
                    player.prepareListener.b(player);
                }
                view.onPrepared();
            }
        });
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void releaseMediaPlayer(GSYVideoView view) {
        if (listener == view) {
            listener = null;
            player.release();
        }
    }

    /** The stand-in media player: a clock over the opened URL. */
    private static final class MediaPlayer implements d, IPlayerManager {
        private String url;
        private long basePosition;
        private long startedAt = -1;
        private float speed = 1f;
        private d.b prepareListener;
        private d.c seekListener;
        private d.e completionListener;
        private d.f startListener;

        @Override
        public d b() {
            return this;
        }

        synchronized void open(String url) {
            this.url = url;
            basePosition = 0;
            startedAt = -1;
        }

        synchronized long position() {
            return startedAt < 0 ? basePosition
                    : basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
        }

        void start() {
            synchronized (this) {
                if (url == null || startedAt >= 0) {
                    return;
                }
                startedAt = SystemClock.elapsedRealtime();
            }
            if (startListener != null) {
                startListener.a(this);
            }
        }

        synchronized void pause() {
            basePosition = position();
            startedAt = -1;
        }

        void seek(long position) {
            synchronized (this) {
                boolean playing = startedAt >= 0;
                basePosition = Math.max(0, position);
                startedAt = playing ? SystemClock.elapsedRealtime() : -1;
            }
            if (seekListener != null) {
                seekListener.a(this, (int) position, 0);
            }
        }

        synchronized void setSpeed(float newSpeed) {
            basePosition = position();
            startedAt = startedAt < 0 ? -1 : SystemClock.elapsedRealtime();
            speed = newSpeed;
        }

        void release() {
            boolean wasOpen;
            synchronized (this) {
                wasOpen = url != null;
                url = null;
                basePosition = 0;
                startedAt = -1;
            }
            if (wasOpen && completionListener != null) {
                completionListener.c(this);
            }
        }

        @Override
        public void a(d.a listener) {
        }

        @Override
        public void a(d.b listener) {
            prepareListener = listener;
        }

        @Override
        public void a(d.c listener) {
            seekListener = listener;
        }

        @Override
        public void a(d.d_2 listener) {
        }

        @Override
        public void a(d.e listener) {
            completionListener = listener;
        }

        @Override
        public void a(d.f listener) {
            startListener = listener;
        }

        @Override
        public void a(d.g listener) {
        }
    }
}
