/*
 * A compound title bar that inflates its own layout into this RelativeLayout and sends clicks on
 * its left area and delete button to a single external listener. The setters change the left title
 * text, back icon, delete button visibility and accessibility text, and each one skips any view
 * the layout did not provide.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.AccessibilityUtils;
import unnamed.ResourceUtils;

/**
 * 自定义标题类
 */

public class CommonTopTitle extends RelativeLayout implements View.OnClickListener {

    private ImageView leftIcon;

    private TextView leftTitleView;

    private View leftLayout;

    private ImageButton deleteButton;

    private OnClickListener clickListener;

    public CommonTopTitle(Context context) {
        // Delegates with null attributes, so both constructors inflate and bind the same way.
        this(context, null);
    }

    public CommonTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be found before bindClicks runs, because it dereferences leftLayout and
        // deleteButton without null checks.
        initViews(context);
        bindClicks();
    }

    private void initViews(Context context) {
        View view = inflate(context, R.layout.view_common_top_title_layout, this);
        leftLayout = view.findViewById(R.id.ll_left);
        leftIcon = view.findViewById(R.id.iv_left);
        leftTitleView = view.findViewById(R.id.tv_left);
        deleteButton = view.findViewById(R.id.ib_delete);
    }

    private void bindClicks() {
        leftLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void clearBackground() {
        // rl_head is looked up on each call rather than cached, and the call does nothing when the
        // layout has no such view.
        View rlHead = findViewById(R.id.rl_head);
        if (rlHead != null) {
            rlHead.setBackground(null);
        }
    }

    /**
     * Back-icon mode hides the delete button and labels the left area with the quit string for
     * screen readers; the icon comes from the caller's resource id.
     */
    public void setTitleWithIcon(String leftTitle, int leftIconResId) {
        if (leftTitleView != null) {
            leftTitleView.setText(leftTitle);
        }
        if (leftLayout != null) {
            AccessibilityUtils.setPlainDescription(leftLayout,
                    getContext().getString(R.string.record_edit_quit));
        }
        if (leftIcon != null) {
            leftIcon.setImageResource(leftIconResId);
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(GONE);
        }
    }

    public void showLeftTitle() {
        if (null != leftTitleView) {
            // Only raises an accessibility announcement for the title view; the text stays
            // unchanged.
            AccessibilityUtils.announceAccessibilityEvent(leftTitleView);
        }
    }

    public void setWhiteStyle() {
        if (null != leftTitleView) {
            leftTitleView.setTextColor(
                    ResourceUtils.getColor(R.color.white_no_change));
        }

        if (null != leftIcon) {
            leftIcon.setImageResource(R.drawable.back_white);
        }
    }

    public TextView getLeftTitle() {
        return leftTitleView;
    }

    /**
     * 设置监听事件
     *
     * @param l 监听事件
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored rather than attached to this layout, so it receives the tapped
        // child view and callers can switch on ll_left or ib_delete.
        this.clickListener = l;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the left area and the delete button are ignored.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * 设置删除图标是否显示
     *
     * @param visibility 显示开关状态
     */
    public void setDeleteBtnVisibility(int visibility) {
        if (deleteButton != null) {
            deleteButton.setVisibility(visibility);
        }
    }

    /**
     * 设置左边题目
     *
     * @param str 题目
     */
    public void setLeftTitle(String title) {
        if (leftTitleView != null) {
            leftTitleView.setText(title);
        }
    }

    /**
     * 让左边题目获取焦点，以便读屏软件读出新题目
     */
    public void requestLeftTitleFocus() {
        if (leftTitleView != null) {
            leftTitleView.requestFocus();
        }
    }

    /**
     * 设置左边文字显示开关
     *
     * @param visibility 显示开关
     */
    public void setLeftTitleVisibility(int visibility) {
        if (leftTitleView != null) {
            leftTitleView.setVisibility(visibility);
        }
    }

    /**
     * 设置带删除图标的普通模式
     *
     * @param leftTitle 左边标题
     */
    public void setNormalModeWithDelBtn(String leftTitle) {
        // Unlike setTitleWithIcon, this mode shows the delete button, uses the black back icon and
        // sets the title itself as the left area's accessibility text.
        if (leftTitleView != null) {
            leftTitleView.setText(leftTitle);
        }
        if (leftLayout != null) {
            AccessibilityUtils.setPlainDescription(leftLayout, leftTitle);
        }
        if (leftIcon != null) {
            leftIcon.setImageResource(R.drawable.back_black);
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(VISIBLE);
        }
    }
}
