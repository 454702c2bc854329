/*
 * Shows a full-screen privacy consent screen and records the user's answer. onCreate hides the
 * system bars, inflates the layout, binds the views through ButterKnife and then fills them in
 * initViews, which hands the policy paragraph to initPolicyText. That paragraph is one formatted
 * string whose four policy names are found again by indexOf and styled, and two of them get
 * ClickableSpans that open web pages through WebNavigator. The Agree button stores consent in
 * AccountManager's settings, sets the result and finishes, while Cancel and Back both call
 * AppManager.exitApp.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.d.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.g.EventBus;
import com.huawei.cloudtwopizza.storm.digixtalk.common.g.WebNavigator;
import com.huawei.cloudtwopizza.storm.foundation.view.AppManager;
import com.huawei.cloudtwopizza.storm.foundation.view.BaseActivity;
import com.huawei.support.widget.HwButton;
import com.huawei.support.widget.HwTextView;

public class PrivacyActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate; each field is null before that call and again after the
     * binding's unbind.
     */
    @BindView(R.id.privacy_app_icon)  ImageView mPrivacyAppIcon;
    @BindView(R.id.privacy_welcome)   HwTextView mPrivacyWelcome;
    @BindView(R.id.privacy_app_name)  HwTextView mPrivacyAppName;
    @BindView(R.id.privacy_app_info)  HwTextView mPrivacyAppInfo;
    @BindView(R.id.privacy_security_icon)  ImageView mPrivacySecurityIcon;
    @BindView(R.id.privacy_content)  HwTextView mPrivacyContent;
    @BindView(R.id.privacy_checkbox)  CheckBox mPrivacyCheckbox;
    @BindView(R.id.privacy_negative_button)  HwButton mPrivacyNegativeButton;
    @BindView(R.id.privacy_positive_button)  HwButton mPrivacyPositiveButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the immersive flags on the decor view before the layout is inflated;
        // onWindowFocusChanged sets them again whenever focus returns.
        hideSystemUi();
        setContentView(R.layout.hwprivacystatement_layout);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; initViews would hit null fields if it ran first.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mPrivacyAppIcon.setImageResource(R.drawable.privacy_logo);
        mPrivacyWelcome.setText(R.string.private_welcome);
        mPrivacyWelcome.setTextColor(getColor(R.color.black_transparent_99));
        mPrivacyAppName.setText(R.string.app_name);
        mPrivacyAppName.setTextColor(getColor(R.color.black_transparent_E6));
        mPrivacyAppInfo.setText(R.string.private_welcome_second);
        mPrivacyAppInfo.setTextColor(getColor(R.color.black_transparent_99));
        mPrivacySecurityIcon.setImageResource(R.drawable.reminder);
        initPolicyText();
        // With the checkbox hidden, tapping the positive button is the only way consent is given
        // on this screen.
        mPrivacyCheckbox.setVisibility(View.GONE);
        mPrivacyNegativeButton.setText(R.string.common_dialog_cancel);
        mPrivacyNegativeButton.setTextColor(getColor(R.color.redE0000A));
        mPrivacyPositiveButton.setText(R.string.agree);
        mPrivacyPositiveButton.setBackgroundResource(R.drawable.privacy_positive_btn_bg);
        mPrivacyNegativeButton.setBackgroundResource(R.drawable.privacy_negative_btn_bg);
    }

    private void initPolicyText() {
        final String mExampleDsPolicy = getString(R.string.private_policy_net);
        final String mExampleTpPolicy = getString(R.string.private_policy_other);
        final String mExampleSvPolicy = getString(R.string.private_policy_agreement);
        final String mExampleRlPolicy = getString(R.string.private_policy);
        // The four names are passed as format arguments, so each appears literally in
        // mPrivacyReminder and can be located again by indexOf below.
        String mPrivacyReminder = getString(R.string.private_policy_reminder_new,
                mExampleDsPolicy,mExampleTpPolicy,mExampleSvPolicy,mExampleRlPolicy);
        SpannableString mSpannablePrivacyReminder = new SpannableString(mPrivacyReminder);
        // The first two names are only shown in bold black; the last two become tappable links.
        highlightText(mPrivacyReminder, mSpannablePrivacyReminder, mExampleDsPolicy);
        highlightText(mPrivacyReminder, mSpannablePrivacyReminder, mExampleTpPolicy);

        setClickableText(
                mPrivacyReminder, mSpannablePrivacyReminder, mExampleSvPolicy, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Passes 1 and the agreement title to WebNavigator; the policy link below
                        // passes 2 instead.
                        WebNavigator.openWebPage(PrivacyActivity.this, 1, getString(R.string.private_policy_agreement));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overridden without calling super, so the default link colour and
                        // underline are not applied; the colour comes from the ForegroundColorSpan
                        // set in setClickableText.
                        ds.setUnderlineText(false);
                    }
                });
        setClickableText(mPrivacyReminder, mSpannablePrivacyReminder, mExampleRlPolicy,
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebNavigator.openWebPage(PrivacyActivity.this, 2, getString(R.string.private_policy));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        // The transparent highlight hides the background a tapped span would otherwise show, and
        // LinkMovementMethod is what lets taps reach the ClickableSpans at all.
        mPrivacyContent.setHighlightColor(getColor(R.color.transparent));
        mPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyContent.setText(mSpannablePrivacyReminder);
        mPrivacyContent.setTextColor(getColor(R.color.black_transparent_99));
    }

    /**
     * Styles the first occurrence of highlightText in black bold. Example: in "See A and B", "A"
     * gives start 4 and end 5. If the text is absent, indexOf returns -1 and nothing is styled.
     */
    private void highlightText(String textContent, SpannableString content, String highlightText) {
        int start = textContent.indexOf(highlightText); // get start of highlight text
        int end = start + highlightText.length();
        if (start == -1) return;
        if (start > textContent.length()) start = textContent.length();
        content.setSpan(
                new ForegroundColorSpan(Color.BLACK),start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void setClickableText(String textContent, SpannableString content, String clickableText,
            ClickableSpan clickableSpan) {
        // Same lookup as highlightText: only the first match is styled, and when the text is
        // missing no span is set, so that link cannot be tapped.
        int start = textContent.indexOf(clickableText); // get start of clickable text
        int end = start + clickableText.length();
        if (start == -1) return;
        if (end > textContent.length()) end = textContent.length();
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE0000A")), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(
                new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The ClickableSpan covers the same range as the colour and bold spans, so the whole
        // visible link reacts to taps.
        content.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on regaining focus: the system can drop the immersive flags while another window
        // holds focus, so they are set again here.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // empty implement
    }

    @OnClick({R.id.privacy_negative_button, R.id.privacy_positive_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_negative_button:
                AppManager.exitApp();
                break;
            case R.id.privacy_positive_button:
                // Consent is stored first; setResult then reports RESULT_FIRST_USER to the
                // launching activity, and finish closes this screen.
                AccountManager.getInstance().getSettings().setPrivacyAgreed(true);
                setResult(RESULT_FIRST_USER);
                AccountEntity accountEntity = AccountManager.getInstance().getAccount();
                // The login event is posted only when an account is already present; without one
                // the activity just finishes.
                if (accountEntity != null) {
                    EventBus.getInstance().post(new AccountLoginEvent(accountEntity, false));
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled like Cancel, calling AppManager.exitApp instead of the default finish.
        AppManager.exitApp();
    }
}
