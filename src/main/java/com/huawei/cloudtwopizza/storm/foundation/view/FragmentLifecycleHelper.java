package com.huawei.cloudtwopizza.storm.foundation.view;

import android.os.Bundle;

/**
 * Follows a fragment's resume/pause, hidden state and user-visible hint, and runs the visible or
 * invisible action each time the three together change whether the user sees the fragment. The
 * fragment is "ready" once it has been visible.
 */
public class FragmentLifecycleHelper {
    private final Runnable onVisible;
    private final Runnable onInvisible;
    private boolean resumed;
    private boolean hidden;
    private boolean userVisible = true;
    private boolean visible;
    private boolean ready;

    public FragmentLifecycleHelper(Runnable onVisible, Runnable onInvisible) {
        this.onVisible = onVisible;
        this.onInvisible = onInvisible;
    }

    public boolean isReady() {
        return ready;
    }

    public void onCreate(Bundle savedInstanceState) {
        ready = savedInstanceState != null && savedInstanceState.getBoolean("fragment_ready");
    }

    public void onResume() {
        resumed = true;
        update();
    }

    public void onPause() {
        resumed = false;
        update();
    }

    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        update();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        update();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("fragment_ready", ready);
    }

    public void onDestroyView() {
        resumed = false;
        update();
    }

    public void onDestroy() {
        onDestroyView();
    }

    private void update() {
        boolean nowVisible = resumed && !hidden && userVisible;
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            ready = true;
            onVisible.run();
        } else {
            onInvisible.run();
        }
    }
}
