/*
 * Shows a web page under an optional title bar, with a load progress bar, on top of
 * WebViewFragment. The title flag arrives from the intent through handleIntent. It is written to
 * the saved state and read back in initData, so the title bar's shown or hidden state survives
 * recreation.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.web.WebViewFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

public class PrivacyFragment extends WebViewFragment {
    /**
     * Stays true whenever neither the intent nor the saved state supplies key_has_title.
     */
    private boolean hasTitle = true;
    private ProgressBar progressBar;
    private TextView titleView;

    private void setTitleVisible(boolean z) {
        TextView textView = this.titleView;
        // titleView is only set in initView, so calls made before it change nothing.
        if (textView != null) {
            textView.setVisibility(z ? 0 : 8);
        }
    }

    void handleIntent(SafeIntent safeIntent) {
        this.hasTitle = safeIntent.getBooleanExtra("key_has_title", true);
        loadUrl(safeIntent.getStringExtra("key_url"));
        setTitleVisible(this.hasTitle);
    }

    @Override
    protected void onTitleReceived(String str) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    protected void onProgressUpdate(int i) {
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.setProgress(i);
            // Progress 100 hides the bar, and any lower value shows it again if it was not already
            // visible.
            if (i == 100) {
                this.progressBar.setVisibility(8);
            } else if (this.progressBar.getVisibility() != 0) {
                this.progressBar.setVisibility(0);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        this.titleView = (TextView) findView(2131297384);
        this.progressBar = (ProgressBar) findView(2131297043);
        // -1 is the ARGB int with all bits set, which gives an opaque white background.
        findView(2131297087).setBackgroundColor(-1);
        findView(2131296758).setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131296758) {
            handleBack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("key_has_title", this.hasTitle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The saved flag replaces the field default before super.initData runs. setTitleVisible
        // then applies the restored value.
        if (bundle != null) {
            this.hasTitle = bundle.getBoolean("key_has_title", true);
        }
        super.initData(bundle);
        setTitleVisible(this.hasTitle);
    }

    @Override
    public int getLayoutId() {
        return 2131493144;
    }
}
