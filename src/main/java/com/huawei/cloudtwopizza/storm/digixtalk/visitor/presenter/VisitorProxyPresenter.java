/*
 * Owns the visitor page's background video. playLoginVideo builds a VisitorAbility in the given
 * container and plays a bundled asset video. The lifecycle callbacks then start, pause or release
 * that same ability.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.visitor.presenter;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.visitor.ability.VisitorAbility;

import unnamed.MediaItem;

/**
 * 游客登录代理
 */
public class VisitorProxyPresenter extends ProxyPresenter {

    private VisitorAbility ability;

    public void playLoginVideo(ViewGroup container) {
        ability = new VisitorAbility(container.getContext());
        ability.attachTo(container);
        MediaItem videoItem = new MediaItem();
        videoItem.setUrl("file:///android_asset/visitor_login.mp4");
        ability.setVideoSource(videoItem);
        ability.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner source) {
        // The null checks cover lifecycle events that arrive before playLoginVideo has created the
        // ability; in that case these callbacks do nothing.
        if (ability != null) {
            ability.start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner source) {
        if (ability != null) {
            ability.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        // Release happens only on destroy. Pause leaves the ability ready to start again on the
        // next ON_START.
        if (ability != null) {
            ability.release();
        }
    }

}
