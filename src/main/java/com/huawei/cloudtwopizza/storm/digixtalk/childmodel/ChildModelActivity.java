/*
 * Status screen for child mode. handleIntent uses views that only initView assigns, so it depends
 * on initView having run first. It reads the child-mode flag from AppPrefs once, sets the icon,
 * status text and switch label to match, and shows the change-password entry only while child mode
 * is on. It then attaches the click listeners. A tap on the switch opens the password check for
 * turning child mode off, or password setup for turning it on. Change password opens the
 * original-password check first.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;

import unnamed.AppPrefs;
import unnamed.DarkModeUtils;
import unnamed.ResourceUtils;

/**
 * 摘要 : 儿童模式
 */
public class ChildModelActivity extends BaseActivity {
    /**
     * A snapshot taken in handleIntent and not read again, so onClick picks its flow from the
     * state at that time.
     */
    private boolean childModelOn;
    private ImageView iconView;
    private TextView statusView;
    private CommonTopTitle titleBar;
    private RelativeLayout introduceLayout;
    private TextView introduceView;
    private TextView customerIntroView;
    private Button switchButton;
    private TextView changePasswordView;

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        childModelOn = AppPrefs.isOpenChildModel();
        titleBar.setLeftTitle(ResourceUtils.getStringById(R.string.child_model));
        customerIntroView.setText(R.string.child_model_customer_2);
        // Joins both texts with a comma into one spoken description for the whole block, for
        // example "A,B".
        introduceLayout.setContentDescription(String.format(Locale.ROOT, "%s,%s", introduceView.getText(), customerIntroView.getText()));
        if (childModelOn) {
            iconView.setImageResource(R.drawable.ic_child_model_on);
            statusView.setText(getString(R.string.child_model_is_on));
            switchButton.setText(getString(R.string.close_child_model));
            // Change password is offered only while child mode is on.
            changePasswordView.setVisibility(View.VISIBLE);
        } else {
            iconView.setImageResource(R.drawable.ic_child_model_off);
            statusView.setText(getString(R.string.child_model_not_open));
            switchButton.setText(getString(R.string.open_child_model));
            changePasswordView.setVisibility(View.GONE);
        }
        // Despite its name, this call only registers the click listeners.
        updateFuncTipStyle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_model;
    }

    @Override
    public void initView() {
        // The last argument is true only when dark mode is off.
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        titleBar = findViewById(R.id.ctt_title);
        iconView = findViewById(R.id.iv_child_model);
        statusView = findViewById(R.id.tv_child_model_title);
        introduceLayout = findViewById(R.id.rl_introduce);
        introduceView = findViewById(R.id.tv_child_mode_introduce);
        customerIntroView = findViewById(R.id.tv_customer_introduce);
        switchButton = findViewById(R.id.child_model_switch);
        changePasswordView = findViewById(R.id.change_password);
    }

    private void updateFuncTipStyle() {
        titleBar.setOnClickListener(createClickListener());
        switchButton.setOnClickListener(createClickListener());
        changePasswordView.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View v) {
        // Any clicked id not listed here falls to default and does nothing.
        switch (v.getId()) {
            case R.id.ll_left:
                super.onBackPressed();
                break;
            case R.id.child_model_switch:
                // Turning off goes through ChildModelCloseActivity's password entry, while turning
                // on goes to setting a new password.
                if (childModelOn) {
                    ChildModelCloseActivity.start(this);
                } else {
                    ChildModelPasswordActivity.start(this);
                }
                break;
            case R.id.change_password:
                ChildModelCheckActivity.start(this);
                break;
            default:
        }
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, ChildModelActivity.class);
        // SINGLE_TOP plus CLEAR_TOP reuse an existing instance of this screen and remove the
        // activities above it. That is how ChildModelPasswordChangeActivity returns here without
        // leaving password screens on the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is added when the context is not an Activity, since Android requires it for
        // starts from such contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
    }
}
