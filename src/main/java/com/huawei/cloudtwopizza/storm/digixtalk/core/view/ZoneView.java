package com.huawei.cloudtwopizza.storm.digixtalk.core.view;

/**
 * Told when a HorizontalRefreshLayout is pulled past its left or right edge; the id is the
 * layout's view id, so one callback can serve several layouts.
 */
public interface ZoneView {
    void onLeftRefreshing(int id);

    void onRightRefreshing(int id);
}
