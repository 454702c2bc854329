/*
 * A request body carrying one theme number. MessagePresenter.updateSkinTheme builds it and sends
 * it to setSkinTheme.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

public class SkinThemeEntity {

    private int themeType;

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }
}
