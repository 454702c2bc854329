// Stand-in for GSYVideoPlayer's obfuscated media player interface (gsyvideoplayer.d): a player
// that opens a URL and prepares it, starts, pauses, seeks, sets its speed, tells its position and
// duration (ms; 0 while unknown) and is released, called on the main thread, and takes one
// listener of each kind (a: buffering, b: prepared, c: seek, d_2: error, e: completion, f: start,
// g: info).
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public interface d {
    interface a {
        void a(d player, int percent);
    }

    interface b {
        void b(d player);
    }

    interface c {
        boolean a(d player, int currentTime, int totalTime);
    }

    interface d_2 {
        boolean b(d player, int what, int extra);
    }

    interface e {
        void c(d player);
    }

    interface f {
        void a(d player);
    }

    interface g {
        void a(d player, int what, int extra1, int extra2, int extra3);
    }

    void a(a listener);

    void a(b listener);

    void a(c listener);

    void a(d_2 listener);

    void a(e listener);

    void a(f listener);

    void a(g listener);

    void setDataSource(Context context, String url);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long position);

    void setSpeed(float speed);

    long getCurrentPosition();

    long getDuration();

    void release();
}
