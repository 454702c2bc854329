// Stand-in for GSYVideoPlayer's obfuscated video manager (GSYVideoManager, here gsyvideoplayer.c):
// one shared "media player" that decodes nothing. It keeps the URL and a playback clock (position,
// speed); preparing, it reads the media's duration off the main thread (an HLS playlist: the sum
// of its segments; MP3: its frames; else 0), then tells the player view the source is prepared;
// when the clock reaches the duration it completes, as the end of the stream. It tells the media
// player listeners (gsyvideoplayer.d) of prepare, start, seek, completion and error in that order.
// f(): the instance; a(Context): keeps the context; g(): releases all videos; b(Context): leaves
// full screen. As nothing is decoded, no buffering, error or info events arise.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class c implements GSYVideoViewBridge {
    private static final c INSTANCE = new c();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private Context context;
    private GSYVideoView listener;
    private int openings;
    private final Runnable endTask = this::checkEnd;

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
        checkEnd();
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        player.setSpeed(speed);
        checkEnd();
    }

    /** The duration the media told as it was prepared, in ms; 0 where it told none. */
    public long getDuration() {
        return player.duration;
    }

    public float getSpeed() {
        return player.speed;
    }

    /**
     * Opens the view's URL and reads the media's duration on a thread of its own; the view's
     * onPrepared follows on the main thread.
     */
    public void prepare(GSYVideoView view, String url) {
        listener = view;
        player.open(url);
        int opening = ++openings;
        new Thread(() -> {
            long duration = MediaPlayer.readDuration(url);
            mainHandler.post(() -> {
                if (listener == view && openings == opening && player.url != null) {
                    player.duration = duration;
                    if (player.prepareListener != null) {
                        player.prepareListener.b(player);
                    }
                    view.onPrepared();
                }
            });
        }, "GSY prepare").start();
    }

    public void start() {
        player.start();
        checkEnd();
    }

    /** Completes the view's playback when the playing clock has reached the duration, else looks again then. */
    private void checkEnd() {
        mainHandler.removeCallbacks(endTask);
        long left = player.untilEnd();
        if (left > 0) {
            mainHandler.postDelayed(endTask, left);
        } else if (left == 0) {
            player.complete();
            if (listener != null) {
                listener.onAutoCompletion();
            }
        }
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
        private volatile long duration;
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
            duration = 0;
        }

        synchronized long position() {
            long position = startedAt < 0 ? basePosition
                    : basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
            return duration > 0 ? Math.min(position, duration) : position;
        }

        /** The ms the playing clock takes to reach the duration; -1 when it stands or no duration is known. */
        synchronized long untilEnd() {
            return startedAt < 0 || duration <= 0 ? -1 : (long) Math.ceil((duration - position()) / speed);
        }

        /** The end of the media: the clock stands at the duration. */
        void complete() {
            synchronized (this) {
                basePosition = duration;
                startedAt = -1;
            }
            if (completionListener != null) {
                completionListener.c(this);
            }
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
                duration = 0;
            }
            if (wasOpen && completionListener != null) {
                completionListener.c(this);
            }
        }

        /**
         * The duration the media tells, in ms: an HLS playlist the sum of its segments (a master
         * playlist, that of its first variant), else the MP3 frames it starts with; 0 where the
         * media tells none or can't be read.
         */
        static long readDuration(String url) {
            try (InputStream in = new BufferedInputStream(new File(url).isFile()
                    ? new FileInputStream(url) : new URL(url).openStream())) {
                in.mark(7);
                boolean playlist = "#EXTM3U".equals(new String(in.readNBytes(7), StandardCharsets.US_ASCII));
                in.reset();
                if (!playlist) {
                    return mp3Duration(in);
                }
                HlsPlaylist parsed = new HlsPlaylistParser().parse(Uri.parse(url), in);
                if (parsed instanceof HlsMasterPlaylist && !((HlsMasterPlaylist) parsed).variants.isEmpty()) {
                    return readDuration(((HlsMasterPlaylist) parsed).variants.get(0).url.toString());
                }
                return parsed instanceof HlsMediaPlaylist ? ((HlsMediaPlaylist) parsed).durationUs / 1000 : 0;
            } catch (IOException e) {
                return 0;
            }
        }

        /** The samples of the MPEG audio frames from the start (after an ID3v2 tag) over their rate, in ms. */
        private static long mp3Duration(InputStream source) throws IOException {
            DataInputStream in = new DataInputStream(source);
            in.mark(10);
            byte[] tag = in.readNBytes(10);
            if (tag.length == 10 && tag[0] == 'I' && tag[1] == 'D' && tag[2] == '3') {
                in.skipNBytes((tag[6] & 0x7f) << 21 | (tag[7] & 0x7f) << 14 | (tag[8] & 0x7f) << 7 | (tag[9] & 0x7f));
            } else {
                in.reset();
            }
            MpegAudioUtil.Header frame = new MpegAudioUtil.Header();
            long micros = 0;
            try {
                while (frame.setForHeaderData(in.readInt())) {
                    micros += frame.samplesPerFrame * 1000000L / frame.sampleRate;
                    in.skipNBytes(frame.frameSize - 4);
                }
            } catch (EOFException end) {
                // The stream ends after its last frame.
            }
            return micros / 1000;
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
