/*
 * Shows a full-screen prompt asking the user to accept a changed privacy statement and user
 * agreement. handleIntent leaves when the function lock is on or the type extra has neither bit 2
 * nor bit 4 set. Otherwise it fills the title and two texts whose clickable spans open privacy
 * pages. Agree signs both agreements as accepted, closes the prompt, posts an event that carries
 * the user id when logged in, and clears simplest mode. Cancel signs them as declined, clears
 * notifications, finishes every activity and kills the process.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyAgreementManager;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.AppPrefs;
import unnamed.FunctionLockUtil;
import unnamed.NotifyUtils;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.EventDispatcher;
import unnamed.SafeIntentBuilder;
import unnamed.SpanFormatter;
import unnamed.StatusBarUtils;

public class PrivacyChangeActivity extends BaseActivity {
    private TextView titleText;
    private TextView detailsText;
    private TextView cancelButton;
    private TextView agreeButton;
    private TextView serviceDetailText;
    /**
     * Bit flags read from the "type_str" extra.
     */
    private int privacyChangeType;
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel: 
                    // The id and flag arrays are parallel: flag i applies to id i, here false for
                    // both.
                    PrivacyAgreementManager.signAgreements(new int[]{236, 10081},
                            new boolean[]{false, false}, true);
                            
                    NotifyUtils.clearNotifications();
                    ActivityStack.finishAll();
                    // Killing the process after finishAll ends the app entirely instead of leaving
                    // it running in the background.
                    Process.killProcess(Process.myPid());
                    break;
                case R.id.tv_agree: 
                    agreePrivacy();
                    break;
                default:
                    break;
            }
        }
    };

    private void agreePrivacy() {
        // Same ids as the cancel path, but both flags true.
        PrivacyAgreementManager.signAgreements(new int[]{236, 10081},
                new boolean[]{true, true}, true);
        // The prompt finishes before the event is posted.
        finish();
        SafeIntentBuilder builder =
                new SafeIntentBuilder("use_agree_privacy_and_agreements");
        // The userId extra is added only for a logged-in account.
        if (AccountManager.getInstance().isLoggedIn()) {
            String account =
                    AccountManager.getInstance().getStateSnapshot().getUserId();
            builder.putExtra("userId", account);
        }
        EventDispatcher.getInstance().getBus().post(builder);
        AppPrefs.setSimplestMode(false);
    }

    /**
     * LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent highlight
     * hides the press colour. A null view is skipped.
     */
    private void setLinkText(TextView tv, SpannableString spannableString) {
        if (tv == null) {
            return;
        }
        tv.setHighlightColor(getColor(R.color.transparent));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setTextColor(getColor(R.color.black_99));
        tv.setText(spannableString);
    }

    /**
     * Styles only the first occurrence of spanStr, and does nothing if it is absent. For example,
     * content "Read details here" with spanStr "details" gives start 5 and end 12, and colour,
     * bold and the click handler cover [5, 12). end is clamped to the content length.
     */
    private void applySpan(String content, SpannableString spannableString, String spanStr,
                           ClickableSpan sp) {
        int end;
        int start = content.indexOf(spanStr);
        if (start == -1) {
            return;
        }
        end = start + spanStr.length();
        if (end > content.length()) {
            end = content.length();
        }
        spannableString.setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue_007DFF_light)), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sp, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Both spans go into the single serviceDetailText view: headService opens page 1 and
     * headPrivacy opens page 2.
     */
    private void setupPrivacyText(String headService, String headPrivacy, String text) {
        SpannableString spannableString = new SpannableString(text);
        applySpan(text, spannableString, headService, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the underline, so the link is marked only by the colour and bold from
                // applySpan.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                PrivacyLinkUtils.openPrivacyPage(PrivacyChangeActivity.this, 1);
            }
        });

        applySpan(text, spannableString, headPrivacy, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                PrivacyLinkUtils.openPrivacyPage(PrivacyChangeActivity.this, 2);
            }
        });
        setLinkText(serviceDetailText, spannableString);
    }

    /**
     * Places one link, opening page 6, on detailText inside originText, shown in detailsText.
     */
    private void setupDetailText(String detailText, String originText) {
        SpannableString spannableString = new SpannableString(originText);
        applySpan(originText, spannableString, detailText, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                PrivacyLinkUtils.openPrivacyPage(PrivacyChangeActivity.this, 6);
            }
        });
        setLinkText(detailsText, spannableString);
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        if (FunctionLockUtil.isLocked()) {
            finish();
            return;
        }
        privacyChangeType = intent.getIntExtra("type_str", -1);
        // For example, type 2 or 4 or 6 passes this check, while 0 or 1 finishes the activity.
        if ((privacyChangeType & 2) != 2 && (privacyChangeType & 4) != 4) {
            finish();
        }
        String policyAgreement = getString(R.string.user_agreement);
        String title = getString(R.string.statement_or_agreement_change_title,
                getString(R.string.privacy_statement), policyAgreement);
        titleText.setText(title);
        String detailText = getString(R.string.privacy_change_detail);
        String originText = getString(R.string.privacy_change_reminder_1_1, detailText);
        setupDetailText(detailText, originText);
        String target1 = getString(R.string.private_policy_agreement);
        String target2 = getString(R.string.private_policy);
        // The same normalized strings are used as format arguments and as span search strings, so
        // applySpan can find them in the formatted text.
        target1 = SpanFormatter.normalizeText(target1);
        target2 = SpanFormatter.normalizeText(target2);
        // target2 fills the first slot and target1 the second. target1 becomes the span that opens
        // page 1.
        String reminderText = getString(R.string.privacy_change_reminder_4, target2, target1);
        setupPrivacyText(target1, target2, reminderText);
    }

    @Override
    protected void onLoginStatusChanged(boolean isLoggedIn) {
        super.onLoginStatusChanged(isLoggedIn);
        // A logout closes the prompt.
        if (!isLoggedIn) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, sets full screen and, on API 28 and up, lets content
        // extend into the short-edge display cutout.
        StatusBarUtils.setFullScreen(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        return R.layout.activity_privacy_change;
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_privacy_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        agreeButton = (TextView) findViewById(R.id.tv_agree);
        serviceDetailText = (TextView) findViewById(R.id.tv_service_detail);
        detailsText = (TextView) findViewById(R.id.privacy_change_details);
        cancelButton.setOnClickListener(clickListener);
        agreeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity, not just this one, so pressing back does not return to the
        // app behind the prompt.
        ActivityStack.finishAll();
    }
}
