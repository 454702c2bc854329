package com.huawei.cloudtwopizza.storm.digixtalk.album.callback;

/**
 * Told of each selection toggle in the picker.
 */
public interface SelectionCallback {
    /**
     * After every toggle, also one refused at the limit.
     */
    void onSelectionChanged();

    /**
     * When a picture is refused because the limit is reached.
     */
    void onSelectLimitReached();
}
