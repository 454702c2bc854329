/*
 * Offers the same share path as the everyday-classics proxy plus a text search over clips. Both
 * helpers are built with this proxy as their callback, so their results arrive here.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ClipVideoDataPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.LiveTalkSharePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

/**
 * 经典词句搜索界面代理Presenter
 */
public class ClassicSearchProxyPresenter extends ProxyPresenter {
    private ClipVideoDataPresenter clipProxy = new ClipVideoDataPresenter(this);

    private LiveTalkSharePresenter shareProxy = new LiveTalkSharePresenter(this);

    public void shareTalk(TalkEntity talkEntity) {
        // Null is ignored silently; no share request and no callback follow.
        if (talkEntity == null) {
            return;
        }
        shareProxy.shareTalk("path_get_share_body", talkEntity);
    }

    public void searchClassics(String resId, String query) {
        clipProxy.requestClipByText(resId, query);
    }
}
