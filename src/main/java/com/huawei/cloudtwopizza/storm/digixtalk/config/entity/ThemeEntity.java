/*
 * Wraps a single UI settings object, which ConfigData holds as its theme config.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

public class ThemeEntity {
    private UiEntity ui;

    public UiEntity getUi() {
        return ui;
    }

    public void setUi(UiEntity ui) {
        this.ui = ui;
    }
}
