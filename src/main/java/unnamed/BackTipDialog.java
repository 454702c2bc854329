/*
 * Dialog that asks what should happen to audio on leaving: "yes" allows background playback and
 * sends the user to the home screen, while "no" forbids it and finishes every activity on the
 * ActivityStack. Both choices save the "don't ask again" checkbox state and report the outcome to
 * EventTracker (1 for yes, 2 for no), and a cancel reports 0. Views are looked up and click
 * listeners attached in onViewCreated, so onClick only runs after that.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

public class BackTipDialog extends BaseDialogFragment {
    private CheckBox cbNoAsk;
    private TextView btnNo;
    private TextView btnYes;

    private void setupDialogListeners() {
        ActivityStack.finishAll();
    }

    private void initView() {
        this.cbNoAsk = (CheckBox) findView(R.id.cb_no_ask);
        this.btnYes = (TextView) findView(R.id.btn_yes);
        this.btnNo = (TextView) findView(R.id.btn_no);
        this.btnYes.setOnClickListener(createOnClickListener());
        this.btnNo.setOnClickListener(createOnClickListener());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_back_tip_layout;
    }

    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        EventTracker.reportPlayBackgroundDialog(0);
        super.onCancel(dialogInterface);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first on every click, so an id that is neither button just
        // closes it.
        dismiss();
        int id = view.getId();
        if (id != R.id.btn_no) {
            if (id == R.id.btn_yes) {
                CheckBox checkBox = this.cbNoAsk;
                // If the checkbox was not found, the "don't ask" flag is saved as false.
                AppPrefs.setBackTipNoAsk(checkBox != null && checkBox.isChecked());
                AppPrefs.setAllowPlayAudioInBg(true);
                EventTracker.reportPlayBackgroundDialog(1);
                goHome();
                return;
            }
            return;
        }
        CheckBox checkBox2 = this.cbNoAsk;
        AppPrefs.setBackTipNoAsk(checkBox2 != null && checkBox2.isChecked());
        AppPrefs.setAllowPlayAudioInBg(false);
        EventTracker.reportPlayBackgroundDialog(2);
        // Unlike the yes path, this closes the app's activities instead of sending the user home.
        setupDialogListeners();
    }

    private void goHome() {
        Intent intent = new Intent("android.intent.action.MAIN");
        // A home intent started outside an activity's own task needs the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(getActivity(), intent);
    }
}
