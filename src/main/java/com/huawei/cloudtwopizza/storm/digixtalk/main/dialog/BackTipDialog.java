/*
 * Dialog that asks whether to go to the home screen or to exit the app. Both buttons are routed
 * through createClickListener to onClick. onClick saves the checkbox state and the choice to the
 * account preferences, reports the choice to analytics and then acts on it. Analytics gets 1 for
 * home, 2 for exit and 0 for a cancel; a cancel saves nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.BaseDialogFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.data.account.AccountManager;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

public class BackTipDialog extends BaseDialogFragment {

    private CheckBox checkBox;

    private TextView exitButton;

    private TextView homeButton;

    /**
     * Runs from onViewCreated, after the layout exists, so findView can resolve the three views.
     */
    private void initView() {
        checkBox = (CheckBox) findView(R.id.tip_check_box);
        homeButton = (TextView) findView(R.id.tip_home);
        exitButton = (TextView) findView(R.id.tip_exit);

        homeButton.setOnClickListener(createClickListener());
        exitButton.setOnClickListener(createClickListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_back_tip;
    }

    /**
     * No presenter is needed because the dialog makes no requests.
     */
    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the choice is handled, so it closes whichever view was
        // clicked.
        dismiss();
        int id = v.getId();
        if (id == R.id.tip_home) {
            // A null checkbox saves false, the same as unchecked.
            AccountManager.getInstance().getPreferences().setBackTipChecked(checkBox != null && checkBox.isChecked());
            AccountManager.getInstance().getPreferences().setBackToHome(true);
            AnalyticsReporter.reportBackTip(1);
            // The home path leaves every activity alive and only brings the home screen forward.
            goToHome();
        }
        if (id == R.id.tip_exit) {
            AccountManager.getInstance().getPreferences().setBackTipChecked(checkBox != null && checkBox.isChecked());
            AccountManager.getInstance().getPreferences().setBackToHome(false);
            AnalyticsReporter.reportBackTip(2);
            exitApp();
        }
    }

    private void exitApp() {
        // Unlike going home, this finishes every activity tracked by ActivityStack.
        ActivityStack.finishAll();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel reports 0 and writes neither preference.
        AnalyticsReporter.reportBackTip(0);
        super.onCancel(dialog);
    }

    private void goToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK starts the home screen in its own task rather than in the app's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
