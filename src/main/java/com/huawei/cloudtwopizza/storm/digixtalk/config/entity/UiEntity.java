/*
 * Carries a single GrayEntity, stored under the field name grey, inside ThemeEntity's UI settings.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.GrayEntity;

public class UiEntity {
    private GrayEntity grey;

    public GrayEntity getGrey() {
        return grey;
    }

    public void setGrey(GrayEntity grey) {
        this.grey = grey;
    }
}
