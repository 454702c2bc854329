/*
 * A bottom-navigation tab item that inflates an icon, a title and a red dot into itself. Its
 * setters forward to those child views, and selection state is pushed down to the icon and title
 * so their selectors react.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ViewUtils;

/**
 * 首页底部标签
 */
public class HomeTabView extends RelativeLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private View mPointView;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * attachToRoot is true, so the layout's children become direct children of this view. The
     * findView lookups work only after that inflation. Clickable gives the tab a pressed state.
     */
    private void initView() {
        // 设置点击态
        setClickable(true);
        // 填充布局
        LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_item_layout, this, true);
        mIconView = ViewUtils.findView(this, R.id.main_bottom_item_img);
        mTitleView = ViewUtils.findView(this, R.id.main_bottom_item_text);
        mPointView = ViewUtils.findView(this, R.id.red_point);
    }


    /**
     * 设置图标
     *
     * @param resId 图标资源id
     */
    public void setIconImageResource(int resId) {
        ViewUtils.setImageResource(mIconView, resId);
    }

    /**
     * The children must be selected explicitly for their drawable and colour selectors to switch.
     */
    @Override
    public void setSelected(boolean select) {
        super.setSelected(select);
        ViewUtils.setSelected(mIconView, select);
        ViewUtils.setSelected(mTitleView, select);
    }

    /**
     * 设置是否显示小红点
     *
     * @param show 是否显示
     */
    public void setShowPointAble(boolean show) {
        // GONE hides the dot and also removes its layout space.
        ViewUtils.setVisibility(mPointView, show ? VISIBLE : GONE);
    }

    /**
     * 设置Icon以及标题颜色
     *
     * @param normalIconDrawable 图标
     * @param colorRes 文本颜色selector
     */
    public void setSkinThemeStyle(Drawable normalIconDrawable, ColorStateList colorRes) {
        mIconView.setImageDrawable(normalIconDrawable);
        mTitleView.setTextColor(colorRes);
    }

    /**
     * 设置标题
     *
     * @param textString 标题
     */
    public void setTitleString(String textString) {
        ViewUtils.setText(mTitleView, textString);
    }
}
