/*
 * Keeps at most one listener for each callback kind of the d interface and passes events to them
 * through final dispatch helpers that subclasses call. Registering again replaces the earlier
 * listener. The registration methods are final, so subclasses cannot change how listeners are
 * stored.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play;

import com.shuyu.gsyvideoplayer.d;

/**
 * video player definition
 *
 */
public abstract class AbstractVideoPlayer implements d {

    private d.b preparedListener;

    private d.c seekListener;

    private d.d_2 errorListener;

    private d.e completionListener;

    private d.f startListener;

    private d.g infoListener;

    /**
     * This kind of listener is not kept, so the argument is ignored and there is no matching
     * dispatch.
     */
    @Override
    public final void a(d.a listener) {
    }

    @Override
    public final void a(d.b listener) {
        this.preparedListener = listener;
    }

    @Override
    public final void a(d.c listener) {
        this.seekListener = listener;
    }

    @Override
    public final void a(d.d_2 listener) {
        this.errorListener = listener;
    }

    @Override
    public final void a(d.e listener) {
        this.completionListener = listener;
    }

    @Override
    public final void a(d.f listener) {
        this.startListener = listener;
    }

    @Override
    public final void a(d.g listener) {
        this.infoListener = listener;
    }

    /**
     * Does nothing when no listener is set, like the other void dispatchers.
     */
    protected final void dispatchInfo(int what, int extra1, int extra2, int extra3) {
        if (null != infoListener) {
            infoListener.a(this, what, extra1, extra2, extra3);
        }
    }

    /**
     * Returns false when no listener is set and otherwise the listener's own answer. dispatchError
     * follows the same rule.
     */
    protected final boolean dispatchSeek(int currentTime, int totalTime) {
        return null != seekListener && seekListener.a(this, currentTime, totalTime);
    }

    protected final void dispatchPrepared() {
        if (null != preparedListener) {
            preparedListener.b(this);
        }
    }

    protected final boolean dispatchError(int what, int extra) {
        return null != errorListener && errorListener.b(this, what, extra);
    }

    protected final void dispatchCompletion() {
        if (null != completionListener) {
            completionListener.c(this);
        }
    }

    protected final void dispatchStart() {
        if (null != startListener) {
            startListener.a(this);
        }
    }
}
