/*
 * Routes the everyday-classics screen's two requests to helper presenters that report back through
 * this proxy: clip loading under "path_get_every_day_classics_list" and talk sharing under
 * "path_get_share_body".
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ClipVideoDataPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.LiveTalkSharePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

/**
 * 经典词句代理Presenter
 */
public class ClassicProxyPresenter extends ProxyPresenter {
    private ClipVideoDataPresenter clipProxy = new ClipVideoDataPresenter(this);

    private LiveTalkSharePresenter shareProxy = new LiveTalkSharePresenter(this);

    public void loadEveryDayClassics(int resId) {
        clipProxy.requestClipById(resId, "path_get_every_day_classics_list");
    }

    public void shareTalk(TalkEntity talkEntity) {
        // A null entity is dropped with no callback, so the view gets neither success nor failure.
        if (talkEntity == null) {
            return;
        }
        shareProxy.shareTalk("path_get_share_body", talkEntity);
    }
}
