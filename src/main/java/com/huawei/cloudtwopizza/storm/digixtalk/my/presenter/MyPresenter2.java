package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UserCreditEntity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.CastUtils;
import unnamed.DatabaseHelper;
import unnamed.LogManager;
import unnamed.StringUtils;

/**
 * Presenter of the "my" tab: the banner list from the server and the count of unread messages
 * (type 1 rows of the unread table that the message centre marks read).
 */
public class MyPresenter2 extends ProxyPresenter {
    private final PresenterView view;

    private final MessagePresenter messagePresenter = new MessagePresenter(this);

    public MyPresenter2(PresenterView view) {
        this.view = view;
    }

    /**
     * The answer arrives in onBannerLoaded.
     */
    public void loadBanners() {
        messagePresenter.fetchBannerList("action_get_banner_list");
    }

    /**
     * Counts the unread messages of the user, "default" when logged out, as the message centre
     * stores them, and hands the count to setUnreadCount.
     */
    public void refresh() {
        String userId = AccountManager.getInstance().getStateSnapshot().getUserId();
        String key = StringUtils.isEmpty(userId) ? "default" : userId;
        Flowable.fromCallable(() -> DatabaseHelper.getInstance().getUnreadMessageDao().queryMessages(key, 1).size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setUnreadCount, error -> LogManager.warn("MyPresenter2", "unread count " + error));
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);
        if ("action_get_banner_list".equals(action)) {
            ActivityBannerEntity entity = CastUtils.cast(data, ActivityBannerEntity.class);
            if (entity != null) {
                view.onBannerLoaded(entity);
            }
        }
    }

    /**
     * What the "my" tab shows from this presenter.
     */
    public interface PresenterView {
        void onBannerLoaded(ActivityBannerEntity entity);

        void onCreditLoaded(UserCreditEntity entity);

        void setUnreadCount(int count);
    }
}
