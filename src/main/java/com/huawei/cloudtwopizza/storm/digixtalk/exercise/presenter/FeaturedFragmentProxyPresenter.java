/*
 * Loads the featured zone through a ZoneRequester built with this presenter and pushes the parsed
 * ZoneEntity to the FeaturedView. Only results for the path_get_feature_data key are handled:
 * failures and errors hide loading and show the empty state, while successes go to applyZone. A
 * repeat load with identical content only hides loading, and a changed load tells the view whether
 * the column order changed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ZoneEntity;

import unnamed.FeaturedView;
import unnamed.JsonUtil;

public class FeaturedFragmentProxyPresenter extends ProxyPresenter {
    private FeaturedView view;
    private ZoneRequester requester;
    /**
     * Last zone handed to showZone; it stays null until the first non-null result arrives.
     */
    private ZoneEntity zone;
    /**
     * Gson JSON of zone, computed on the second load and replaced after each change, so repeat
     * checks compare the full serialized content.
     */
    private String oldForumPageJson;

    public FeaturedFragmentProxyPresenter(FeaturedView view) {
        this.view = view;
        requester = new ZoneRequester(this);
    }

    @Override
    public void onFailure(String s, int i, Object o, String s1) {
        super.onFailure(s, i, o, s1);
        if (TextUtils.equals(s, "path_get_feature_data") && view != null) {
            view.hideLoading();
            view.showEmpty();
        }
    }

    @Override
    public void onError(String s, Throwable throwable) {
        super.onError(s, throwable);
        if (TextUtils.equals(s, "path_get_feature_data") && view != null) {
            view.hideLoading();
            view.showEmpty();
        }
    }

    public void loadFeatureData() {
        requester.request("path_get_feature_data");
    }

    @Override
    public void onSuccess(String s, Object o) {
        super.onSuccess(s, o);
        if (TextUtils.equals(s, "path_get_feature_data")) {
            ZoneEntity entity = JsonUtil.parse(o, ZoneEntity.class);
            if (view != null) {
                applyZone(entity);
            }
        }
    }

    private void applyZone(ZoneEntity entity) {
        if (view == null) {
            return;
        }
        if (entity == null) {
            view.showEmpty();
            return;
        }
        // The first zone is shown with the tab order reset flag set, since there is nothing to
        // compare it against.
        if (zone == null) {
            zone = entity;
            view.showZone(entity, true);
        } else {
            if (oldForumPageJson == null) {
                oldForumPageJson = new Gson().toJson(zone);
            }
            String newForumPageJson = new Gson().toJson(entity);
            // An identical payload is not passed to showZone; the shown content is left as it is.
            if (TextUtils.equals(oldForumPageJson, newForumPageJson)) {
                view.hideLoading();
                return;
            }
            boolean isNeedResetTabSorted = false;
            // Column orders are compared by their toString text; if only a title changed, for
            // example, the order strings match and showZone receives false.
            if (!TextUtils.equals(zone.getExclusivePageColumnOrders().toString(), entity.getExclusivePageColumnOrders().toString())) {
                isNeedResetTabSorted = true;
            }
            view.showZone(entity, isNeedResetTabSorted);
            oldForumPageJson = newForumPageJson;
            zone = entity;
        }
    }
}
