/*
 * Shows the first-run privacy and user agreement screen and routes the user by their choice.
 * Agreeing, through the positive button or fragment result 1, saves the notification switch, signs
 * agreement types 236 and 10081 as accepted with sync, and posts a
 * "use_agree_privacy_and_agreements" event. It then either returns RESULT_OK or, while the
 * function lock is on, restarts the app through SplashActivity. Declining signs both types as
 * rejected, then either finishes or shows SimpleModePrivacyDialog. Fragment results 2 and 3,
 * handled in handleResult, switch to simplest mode or log out and kill the process. onResume
 * adapts the screen for restricted or child accounts.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.SimpleMainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.Collections;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.EventDispatcher;
import unnamed.FunctionLockUtil;
import unnamed.LoginRetainPolicy;
import unnamed.NotifyUtils;
import unnamed.RequestAgreementVersionTask;
import unnamed.SafeIntentBuilder;
import unnamed.SpanFormatter;
import unnamed.StatusBarUtils;
import unnamed.ViewUtils;

/**
 * PrivacyActivity is show user agreement
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * This text is visible only for restricted accounts or when the child-mode check reports a
     * child.
     */
    private HwTextView childContentText;

    /**
     * This row toggles agreeSwitch when tapped. It is hidden for restricted and child accounts.
     */
    private View checkboxView;

    /**
     * The notification choice that checkFuncTip saves. It starts checked in initView and is forced
     * off for restricted and child accounts.
     */
    private HwSwitch agreeSwitch;

    /**
     * Read from the "key_is_from_splash" extra. For result 2 it decides between returning
     * RESULT_OK and opening SimpleMainActivity.
     */
    private boolean fromSplash = false;

    /**
     * LinkMovementMethod is needed for link spans to react to taps. The transparent highlight
     * color hides the tap highlight. A null view is skipped.
     */
    private void setClickableText(HwTextView textView, Spannable content) {
        if (textView == null) {
            return;
        }
        textView.setHighlightColor(getColor(R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(getColor(R.color.black_99));
        textView.setText(content);
    }

    private void checkFuncTip() {
        boolean isReceiveNotification = agreeSwitch.isChecked();
        // The notification choice is saved before the agreements are signed and the event is
        // posted.
        NotifyUtils.setReceiveNotification(isReceiveNotification);
        // Both types are signed as agreed, and shouldSync is true, so a logged-in user also gets a
        // SignInfoSyncTask.
        PrivacyAgreementManager.signAgreements(new int[]{236, 10081}, new boolean[]{true, true}, true);
        final SafeIntentBuilder pushBuilder = new SafeIntentBuilder("use_agree_privacy_and_agreements");
        // The userId extra is added only for a logged-in user.
        if (AccountManager.getInstance().isLoggedIn()) {
            pushBuilder.putExtra("userId", AccountManager.getInstance().getStateSnapshot().getUserId());
        }
        EventDispatcher.getInstance().getBus().post(pushBuilder);
        finishOrGoMain();
    }

    /**
     * While the function lock is on, this clears simplest mode and submits a
     * RequestAgreementVersionTask. 100 ms later, on this thread's looper, it signs both agreements
     * again, finishes every activity and starts SplashActivity with "isNeedInitApp" and the main
     * deep-link URI. Otherwise it simply returns RESULT_OK to the caller.
     */
    private void finishOrGoMain() {
        if (FunctionLockUtil.isLocked()) {
            AppPrefs.setSimplestMode(false);
            ThreadPoolUtil.submitNormal(new RequestAgreementVersionTask(true));
            new Handler().postDelayed(() -> {
                PrivacyAgreementManager.signAgreements(new int[]{236, 10081},
                        new boolean[]{true, true}, true);
                ActivityStack.finishAll();
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("isNeedInitApp", true);
                intent.setData(Uri.parse("digixtalk://com.huawei.cloudtwopizza.storm.digixtalk/main"));
                startActivity(intent);
            }, 100);
        } else {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    private void bindCheckboxClick() {
        // Tapping anywhere on the row flips the switch.
        checkboxView.setOnClickListener(v -> {
            agreeSwitch.setChecked(!agreeSwitch.isChecked());
        });
    }

    private void setupContentText() {
        // Part 1 gets a bold span, and part 3 gets a link that opens privacy page 1.
        Spannable content1 = SpanFormatter.applySpans(getString(R.string.private_policy_remind_part1_1),
            Collections.singletonList(SpanFormatter.SpanTag.boldTag(getColor(R.color.privacy_network))));
        setClickableText(findViewById(R.id.privacy_content_part1), content1);

        Spannable content3 = SpanFormatter.applySpans(getString(R.string.private_policy_remind_part3_1), Collections.singletonList(SpanFormatter.SpanTag.linkTag(getColor(R.color.red_E0000A), () -> PrivacyLinkUtils.openPrivacyPage(this, 1))));
        setClickableText(findViewById(R.id.privacy_content_part3), content3);
    }

    private void setupPart2Text() {
        // Restricted accounts see the child wording of part 2. The link opens privacy page 2. This
        // runs on every onResume, so the text follows changes in restriction.
        String part2String = AccountLoginGuard.isRestricted() ? getString(R.string.child_private_policy_remind_part2_1) : getString(R.string.private_policy_remind_part2_1);
        HwTextView contentPart2 = findViewById(R.id.privacy_content_part2);
        Spannable content2 = SpanFormatter.applySpans(part2String, Collections.singletonList(SpanFormatter.SpanTag.linkTag(getColor(R.color.red_E0000A), () -> PrivacyLinkUtils.openPrivacyPage(this, 2))));
        setClickableText(contentPart2, content2);
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        // This clears the AppConfig hidden flag, which updateDefaultAgreement sets once a default
        // agreement row is stored.
        AppConfig.getInstance().setHidden(false);
        fromSplash = intent.getBooleanExtra("key_is_from_splash", false);
    }

    @Override
    public boolean handleResult(Fragment fragment, int resultCode, Object data) {
        // Code 1 behaves like the agree button, code 2 switches to simplest mode, and code 3 exits
        // the app. Every code, including unknown ones, is reported as handled.
        if (resultCode == 1) {
            checkFuncTip();
        } else if (resultCode == 2) {
            // The account is logged out unless LoginRetainPolicy says to keep the login.
            if (!LoginRetainPolicy.shouldRetainLogin()) {
                AccountManager.getInstance().logout(true);
            }

            AppPrefs.setSimplestMode(true);
            // The tip close timestamp is reset to 0 together with enabling simplest mode.
            AppPrefs.setSimplestModeTipCloseTimestamp(0L);
            NotifyUtils.refresh();

            // If this screen was not opened from the splash screen, the activity stack is cleared
            // before SimpleMainActivity starts. From the splash screen, the caller receives
            // RESULT_OK instead.
            if (!fromSplash) {
                ActivityStack.finishAll();
                //跳到极简
                SimpleMainActivity.start(this);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (resultCode == 3) {
            if (!LoginRetainPolicy.shouldRetainLogin()) {
                AccountManager.getInstance().logout(true);
            }

            // Simplest mode is turned off before exit, so the next launch does not start in it.
            AppPrefs.setSimplestMode(false);
            NotifyUtils.refresh();
            ActivityStack.finishAll();

            // All activities are finished first, and then the app's own process is killed.
            Process.killProcess(Process.myPid());
        }
        return true;
    }

    @Override
    protected void onLoginStatusChanged(boolean isLoggedIn) {
        super.onLoginStatusChanged(isLoggedIn);
        // A logout while this screen is open closes it.
        if (!isLoggedIn) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Sets cutout and immersive modes as a side effect before returning the layout id.
        setDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        StatusBarUtils.setImmersiveStickyMode(getWindow());
        return R.layout.activity_privacy_layout;
    }

    @Override
    public void initView() {
        findViewById(R.id.privacy_layout).setBackgroundColor(getColor(R.color.white));
        ((ImageView) findViewById(R.id.privacy_app_icon)).setImageResource(R.drawable.privacy_logo);

        TextView privacyWelcome = findViewById(R.id.privacy_welcome);
        privacyWelcome.setText(R.string.private_welcome);
        privacyWelcome.setTextColor(getColor(R.color.black_99));

        TextView appName = findViewById(R.id.privacy_app_name);
        appName.setText(R.string.app_name);
        appName.setTextColor(getColor(R.color.n_black));

        ((ImageView) findViewById(R.id.privacy_security_icon)).setImageResource(R.drawable.reminder);

        checkboxView = findViewById(R.id.privacy_checkbox);
        agreeSwitch = findViewById(R.id.hs_btn);
        // Notifications default to on. onResume may turn them off again.
        agreeSwitch.setChecked(true);
        childContentText = findViewById(R.id.privacy_content_child);

        TextView negativeButton = (HwButton) findViewById(R.id.privacy_negative_button);
        negativeButton.setOnClickListener(createClickListener());
        negativeButton.setText(R.string.common_dialog_cancel);
        negativeButton.setTextColor(getColor(R.color.red_E0000A));
        negativeButton.setBackgroundResource(R.drawable.privacy_negative_btn_bg);

        TextView positiveButton = (HwButton) findViewById(R.id.privacy_positive_button);
        positiveButton.setOnClickListener(createClickListener());
        positiveButton.setText(R.string.agree);
        positiveButton.setBackgroundResource(R.drawable.privacy_positive_btn_bg);

        bindCheckboxClick();

        setupContentText();
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity, not just this one.
        ActivityStack.finishAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_positive_button:
                checkFuncTip();
                break;
            case R.id.privacy_negative_button:
                // Declining turns off the notification ability and signs both types as rejected
                // without sync.
                AppPrefs.setReceiveNotificationAbility(false);
                NotifyUtils.refresh();
                PrivacyAgreementManager.signAgreements(new int[]{236, 10081},
                        new boolean[]{false, false}, false);

                // While the function lock is on, declining just returns RESULT_OK. Otherwise the
                // simple-mode dialog is shown over this screen.
                if (FunctionLockUtil.isLocked()) {
                    setResult(RESULT_OK);
                    this.finish();
                } else {
                    SimpleModePrivacyDialog dialog = new SimpleModePrivacyDialog();
                    dialog.show(getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A restricted account hides the switch row, forces notifications off and shows the child
        // text.
        checkboxView.setVisibility(AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        if (AccountLoginGuard.isRestricted()) {
            agreeSwitch.setChecked(false);
        }
        ViewUtils.setVisibility(childContentText, AccountLoginGuard.isRestricted() ? View.VISIBLE : View.GONE);

        // For a guest who is not restricted, AccountManager is asked whether child mode applies,
        // and the same visibility rules are applied when it answers. The null check returns early
        // if the views are not bound.
        if (!AccountLoginGuard.isLoggedIn() && !AccountLoginGuard.isRestricted()) {
            AccountManager.getInstance().checkChildMode(isChildMode -> {
                if (checkboxView == null) {
                    return;
                }
                checkboxView.setVisibility(isChildMode ? View.GONE : View.VISIBLE);
                if (isChildMode) {
                    agreeSwitch.setChecked(false);
                }
                ViewUtils.setVisibility(childContentText, isChildMode ? View.VISIBLE : View.GONE);
            });
        }

        // Runs last, so part 2 uses the restriction state current at this resume.
        setupPart2Text();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is applied again whenever the window regains focus.
        if (hasFocus) {
            StatusBarUtils.setImmersiveStickyMode(getWindow());
        }
    }
}
