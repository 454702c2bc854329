/*
 * Shows a dialog that cannot be cancelled and asks whether the user is a minor. It embeds a
 * LocalWebFragment with a localized notice page above two buttons. Either button passes the answer
 * to GrownUpProxyPresenter.saveGrownUpSignInfo (true only for the positive button) and then
 * dismisses. dismiss forwards to the optional listener given to the constructor. onViewCreated
 * adds the content fragment before it wires the buttons.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.presenter.GrownUpProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.web.LocalWebFragment;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.IOException;
import java.util.Locale;

import unnamed.BaseDialogFragment;
import unnamed.LogManager;
import unnamed.ResourceUtils;

/**
 * Alert the user to whether they are an minor or not
 */
public class ChildrenGrownupDialog extends BaseDialogFragment<GrownUpProxyPresenter> {

    private HwButton negativeButton;

    private HwButton positiveButton;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * This is the no-argument constructor that Android uses to recreate fragments. A dialog built
     * this way has a null dismissListener and notifies no one.
     */
    public ChildrenGrownupDialog() {

    }

    public ChildrenGrownupDialog(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void initView() {
        // Both buttons route their clicks to this dialog's onClick.
        negativeButton = (HwButton) findView(R.id.negative_button);
        positiveButton = (HwButton) findView(R.id.positive_button);

        findView(R.id.root_view).setBackgroundColor(ResourceUtils.getColor(R.color.white));

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /**
     * Despite its name, this method builds the notice URL. It formats children_grownup_notice with
     * the privacy statement language. It then looks through the top-level asset names for one that
     * contains "GrowUp_" plus that language. If none matches, or the listing throws, the URL is
     * formatted with "zh_cn" instead. For example, language "en_us" with no asset name containing
     * "GrowUp_en_us" gives the "zh_cn" URL.
     */
    private String setupDialogListeners() {
        AssetManager assetManager = getActivity().getAssets();
        String language = PrivacyLinkUtils.getPrivacyStatementLanguage();
        boolean isExist = false;

        String noticeUrl = String.format(Locale.ROOT, getString(R.string.children_grownup_notice), language);

        try {
            String[] fileNames = assetManager.list("");
            for (String fileName : fileNames) {
                // The match is a substring match, so any asset name that contains the prefix
                // counts.
                if (fileName.contains("GrowUp_" + language)) {
                    isExist = true;
                    break;
                }
            }
        } catch (IOException e) {
            LogManager.warn("ChildrenGrownup", "get asset list error");
        }

        if (!isExist) {
            noticeUrl = String.format(Locale.ROOT, getString(R.string.children_grownup_notice), "zh_cn");
        }

        return noticeUrl;
    }

    private void showContentFragment() {
        LocalWebFragment fragment = LocalWebFragment.newInstance(setupDialogListeners(), false, false);


        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The web page goes into content_layout of children_grownup_layout through the child
        // fragment manager, so its lifetime follows this dialog.
        transaction.add(R.id.content_layout, fragment);

        transaction.commit();
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The dialog is made non-cancelable so that it closes through the buttons.
        setDialogCancelable(false);
        showContentFragment();
        initView();
    }

    @Override
    public void dismiss() {
        // The listener runs after the parent dismiss and receives null instead of a
        // DialogInterface.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.children_grownup_layout;
    }

    @Override
    protected GrownUpProxyPresenter createPresenter() {
        return new GrownUpProxyPresenter();
    }

    @Override
    public void onClick(View view) {
        // Both buttons take the same path. The saved answer is true for the positive button and
        // false for the negative one.
        switch (view.getId()) {
            case R.id.negative_button:
            case R.id.positive_button:
                // If no presenter exists, nothing is saved, but the dialog is still dismissed.
                if (presenter != null && (presenter instanceof GrownUpProxyPresenter)) {
                    presenter.saveGrownUpSignInfo(view.getId() != R.id.negative_button);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
