package com.huawei.cloudtwopizza.storm.digixtalk;

/**
 * Attribute arrays of the app's custom views, as declared in res/values/attrs.xml. The views read
 * the values by index, in the order the attrs are declared there.
 */
public final class AttrStyleable {
    public static final int[] BarrageSeekBar = R.styleable.BarrageSeekBar;

    public static final int[] FloatWidgetLayout = R.styleable.FloatWidgetLayout;

    public static final int[] FlowLayout = R.styleable.ExploreFlowLayout;

    public static final int[] GestureControlView = R.styleable.GestureControlView;

    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;

    public static final int[] MyTextSwitcher = R.styleable.MyTextSwitcher;

    public static final int[] PasswordEditView = R.styleable.PasswordEditView;

    private AttrStyleable() {
    }
}
