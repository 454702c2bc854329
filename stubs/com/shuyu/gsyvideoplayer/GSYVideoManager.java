// Stand-in for GSYVideoPlayer's video manager (GSYVideoManager):
// it plays a player view's URL through the media player (gsyvideoplayer.d) of a new player manager
// of the class registered in PlayerRegistry (the talk page registers the app's own), else of the
// library's default here: a "media player" that decodes nothing, a playback clock over the URL
// whose duration it reads off the main thread as it prepares (an HLS playlist: the sum of its
// segments; MP3: its frames; else 0), and which completes when the clock reaches the duration.
// The manager opens, prepares, starts, pauses, seeks, sets the speed of, asks the position and
// duration of and releases that media player, and tells the view of its prepared (onPrepared),
// completion (onAutoCompletion) and error (onError) events.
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

import unnamed.PlayerRegistry;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private IPlayerManager manager = new MediaPlayer();
    private Context context;
    private GSYVideoView listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    /** Stops whatever plays and releases the media player. */
    public static void releaseAllVideos() {
        GSYVideoView current = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.manager.getMediaPlayer().release();
        if (current != null) {
            current.onCompletion();
        }
    }

    /** Leaves full screen in the given activity; false when nothing was full screen. */
    public static boolean backFromWindowFull(Context context) {
        return GSYBaseVideoPlayer.backFromWindowFull(context);
    }

    @Override
    public IPlayerManager getPlayer() {
        return manager;
    }

    @Override
    public long getCurrentPosition() {
        return manager.getMediaPlayer().getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        manager.getMediaPlayer().seekTo(position);
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        manager.getMediaPlayer().setSpeed(speed);
    }

    /** The duration the media told as it was prepared, in ms; 0 where it told none. */
    public long getDuration() {
        return manager.getMediaPlayer().getDuration();
    }

    /**
     * Releases the media player in use and opens the view's URL on a new one, which tells the
     * view on the main thread once it is prepared.
     */
    public void prepare(GSYVideoView view, String url) {
        listener = view;
        manager.getMediaPlayer().release();
        Class<?> registered = PlayerRegistry.getPlayerClass();
        try {
            manager = registered == null ? new MediaPlayer()
                    : (IPlayerManager) registered.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        d player = manager.getMediaPlayer();
        player.a((d.b) prepared -> view.onPrepared());
        player.a((d.e) completed -> view.onAutoCompletion());
        player.a((d.d_2) (failed, what, extra) -> {
            view.onError(what, extra);
            return true;
        });
        player.setDataSource(context, url);
        player.prepareAsync();
    }

    public void start() {
        manager.getMediaPlayer().start();
    }

    public void pause() {
        manager.getMediaPlayer().pause();
    }

    public void releaseMediaPlayer(GSYVideoView view) {
        if (listener == view) {
            listener = null;
            manager.getMediaPlayer().release();
        }
    }

    /** The library's default media player here: a clock over the opened URL. */
    private static final class MediaPlayer implements d, IPlayerManager {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Runnable endTask = this::checkEnd;
        private String url;
        private long basePosition;
        private long startedAt = -1;
        private float speed = 1f;
        private long duration;
        private d.b prepareListener;
        private d.c seekListener;
        private d.e completionListener;
        private d.f startListener;

        @Override
        public d getMediaPlayer() {
            return this;
        }

        @Override
        public void setDataSource(Context context, String url) {
            this.url = url;
        }

        /** Reads the duration on a thread of its own; the prepared listener follows on the main thread. */
        @Override
        public void prepareAsync() {
            String opened = url;
            new Thread(() -> {
                long read = readDuration(opened);
                mainHandler.post(() -> {
                    if (url != null) {
                        duration = read;
                        if (prepareListener != null) {
                            prepareListener.b(this);
                        }
                    }
                });
            }, "GSY prepare").start();
        }

        @Override
        public long getCurrentPosition() {
            long position = startedAt < 0 ? basePosition
                    : basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
            return duration > 0 ? Math.min(position, duration) : position;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        /** Completes when the playing clock has reached the duration, else looks again then. */
        private void checkEnd() {
            mainHandler.removeCallbacks(endTask);
            long left = startedAt < 0 || duration <= 0 ? -1
                    : (long) Math.ceil((duration - getCurrentPosition()) / speed);
            if (left > 0) {
                mainHandler.postDelayed(endTask, left);
            } else if (left == 0) {
                // The end of the media: the clock stands at the duration.
                basePosition = duration;
                startedAt = -1;
                if (completionListener != null) {
                    completionListener.c(this);
                }
            }
        }

        @Override
        public void start() {
            if (url == null || startedAt >= 0) {
                return;
            }
            startedAt = SystemClock.elapsedRealtime();
            if (startListener != null) {
                startListener.a(this);
            }
            checkEnd();
        }

        @Override
        public void pause() {
            basePosition = getCurrentPosition();
            startedAt = -1;
        }

        @Override
        public void seekTo(long position) {
            boolean playing = startedAt >= 0;
            basePosition = Math.max(0, position);
            startedAt = playing ? SystemClock.elapsedRealtime() : -1;
            if (seekListener != null) {
                seekListener.a(this, (int) position, 0);
            }
            checkEnd();
        }

        @Override
        public void setSpeed(float newSpeed) {
            basePosition = getCurrentPosition();
            startedAt = startedAt < 0 ? -1 : SystemClock.elapsedRealtime();
            speed = newSpeed;
            checkEnd();
        }

        @Override
        public void release() {
            url = null;
            basePosition = 0;
            startedAt = -1;
            duration = 0;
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
