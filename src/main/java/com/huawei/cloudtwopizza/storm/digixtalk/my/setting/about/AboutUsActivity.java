/*
 * Builds the about-us settings screen. The function-lock state picks a simple or a full layout,
 * and the same flag decides which rows are bound and whether the version line is filled. bindViews
 * fills the fields that every later setup step reads, so initView must run after the layout is
 * inflated. All clicks land in one onClick switch by view id: the back area finishes, the support
 * rows dial or compose an email, the other-row opens StopPrivateActivity, and the list and link
 * views each call PrivacyLinkUtils.openPrivacyPage with a numeric type. A layout listener keeps
 * the open-source text pushed toward the bottom of the scroll view.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.AppUtils;
import unnamed.FunctionLockUtil;
import unnamed.IntentFallback;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class AboutUsActivity extends WhiteStatusBarActivity {

    private static final String TAG = "AboutUsActivity";

    private CommonTopTitle titleBar;
    private LinearLayout leftLayout;
    private TextView openSourceText;
    private TextView copyrightText;

    private View supportHotlineLayout;
    private View supportMailLayout;
    private View otherLayout;
    private View shareDataListLayout;
    private View sdkListLayout;
    private View personalInfoListLayout;

    /**
     * Nothing is read from the launching intent; the screen's content comes only from resources
     * and the lock state.
     */
    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent safeIntent) {
    }

    @Override public boolean isFullscreen() {
        return false;
    }

    /**
     * initView and showAppVersion check this same lock flag, so rows are bound only with the full
     * layout and the version text is set only with the simple one.
     */
    @Override
    public int getLayoutId() {
        if (FunctionLockUtil.isLocked()) {
            return R.layout.activity_user_about_simple_layout;
        }
        return R.layout.activity_user_about_layout;
    }

    @Override
    public void initView() {
        // bindViews runs first because every later step reads the fields it assigns;
        // setClickListeners still runs when locked and passes whatever the lookups returned to
        // ViewUtils.
        bindViews();
        if (!FunctionLockUtil.isLocked()) {
            bindItems();
        }
        setClickListeners();
        setTitle();
        showAppVersion();
        showCopyright();
        setupPrivacyLinks();
        setupScrollAdjust();
    }

    /**
     * Each row gets a title and an optional subtitle; a zero subtitle id means the row shows its
     * title alone, as for the last four rows.
     */
    private void bindItems() {
        bindItem(supportHotlineLayout, R.string.about_us_support_hotline, R.string.support_hotline_number);
        bindItem(supportMailLayout, R.string.about_us_custom, R.string.about_us_custom_email);
        bindItem(otherLayout, R.string.about_us_other, 0);
        bindItem(shareDataListLayout, R.string.third_shared_data_list, 0);
        bindItem(sdkListLayout, R.string.third_sdk_list, 0);
        bindItem(personalInfoListLayout, R.string.about_us_personal_info_list, 0);
    }

    private void bindViews() {
        titleBar = findViewById(R.id.ctt_title);
        leftLayout = titleBar.findViewById(R.id.ll_left);
        openSourceText = findViewById(R.id.tv_opensource);
        copyrightText = findViewById(R.id.tv_copyright);
        supportHotlineLayout = findViewById(R.id.layoutSupportHotline);
        supportMailLayout = findViewById(R.id.layoutSupportMail);
        otherLayout = findViewById(R.id.layoutOther);
        shareDataListLayout = findViewById(R.id.layoutShareDataList);
        sdkListLayout = findViewById(R.id.layoutSdkList);
        personalInfoListLayout = findViewById(R.id.layoutPersonalInfoList);
    }

    /**
     * A zero resource id becomes an empty string instead of being looked up. An empty title hides
     * the whole container, while an empty subtitle hides only the subtitle view. For example,
     * bindItem(otherLayout, R.string.about_us_other, 0) shows the row with a single line of text.
     */
    private void bindItem(View container, int titleResId, int subtitleResId) {
        String title = (titleResId == 0) ? "" : ResourceUtils.getStringById(titleResId);
        boolean isTitleEmpty = StringUtils.isEmpty(title);
        ViewUtils.setVisibility(container, isTitleEmpty ? View.GONE : View.VISIBLE);
        TextView titleTxt = (TextView) ViewUtils.findView(container, R.id.tvTitle);
        ViewUtils.setText(titleTxt, title);
        TextView subTitleTxt = (TextView) ViewUtils.findView(container, R.id.tvSubTitle);
        String subTitle = (subtitleResId == 0) ? "" : ResourceUtils.getStringById(subtitleResId);
        ViewUtils.setText(subTitleTxt, subTitle);
        ViewUtils.setVisibility(subTitleTxt, (StringUtils.isEmpty(subTitle)) ? View.GONE : View.VISIBLE);
    }

    private void showCopyright() {
        copyrightText.setText(getString(R.string.digix_talk_copyright1, 2022));
    }

    /**
     * Chooses between two sets of views for the agreement and privacy links by the privacy
     * statement language. Only the chosen container is made visible, and only its two text views
     * get click listeners; onClick maps both id variants to the same page types.
     */
    private void setupPrivacyLinks() {
        String languageType = PrivacyLinkUtils.getPrivacyStatementLanguage();
        TextView agreement;
        TextView privacy;
        LinearLayout ll_user_privacy;

        // An empty language or any of the three Chinese locale codes selects the domestic set.
        // Every other value, such as "en_us", selects the foreign set.
        if (TextUtils.isEmpty(languageType)
                || TextUtils.equals(languageType, "zh_cn")
                || TextUtils.equals(languageType, "zh_hk")
                || TextUtils.equals(languageType, "zh_tw")) {
            ll_user_privacy = findViewById(R.id.ll_user_privacy);
            agreement = findViewById(R.id.tv_agreement);
            privacy = findViewById(R.id.tv_privacy);
        } else {
            ll_user_privacy = findViewById(R.id.ll_user_privacy_foreign);
            agreement = findViewById(R.id.tv_agreement_foreign);
            privacy = findViewById(R.id.tv_privacy_foreign);
        }
        ViewUtils.setVisibility(ll_user_privacy, View.VISIBLE);
        ViewUtils.setOnClickListener(agreement, createClickListener());
        ViewUtils.setOnClickListener(privacy, createClickListener());
    }

    private void setTitle() {
        titleBar.setLeftTitle(getString(R.string.setting_about_us));
    }

    private void showAppVersion() {
        // Returns at once unless locked, so the version line is only written when the simple
        // layout is in use.
        if (!FunctionLockUtil.isLocked()) return;
        String version = ResourceUtils.getStringById(R.string.app_version_title) + " " + AppUtils.getAppVersion();
        ViewUtils.setText((TextView) findViewById(R.id.tv_app_version), version);
    }

    // Keeps the open-source link at the bottom when the content is shorter than the scroll view.
    private void setupScrollAdjust() {
        ScrollView scrollView = findViewById(R.id.pageScroll);
        LinearLayout contentLayout = findViewById(R.id.layoutContent);

        // If any of the three views is absent from the inflated layout, no listener is installed.
        if (scrollView == null || contentLayout == null || openSourceText == null) {
            return;
        }
        contentLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            int oldHeight = oldBottom - oldTop;
            // Only a change in the content's height leads to an adjustment; relayouts that keep
            // the height return here.
            if (height == oldHeight) return;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) openSourceText.getLayoutParams();
            int contentHeight = contentLayout.getHeight();
            int viewHeight = scrollView.getHeight();
            // tmp is the free space below the content: a 1000px scroll view holding 800px of
            // content gives 200px.
            int tmp = viewHeight - contentHeight;
            // When a margin is already set and there is still free space, that space is added to
            // it. For example, an 80px margin with 200px free becomes 280px, so the content fills
            // the scroll view.
            if (lp.topMargin > 0 && tmp >= 0) {
                lp.topMargin += tmp;
            } else {
                // Otherwise the margin becomes the larger of the 40dp floor and the free space.
                // When the content overflows, tmp is negative and the floor wins, which keeps a
                // gap above the link.
                lp.topMargin = Math.max(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_40), tmp);
            }
            openSourceText.setLayoutParams(lp);
        });
    }

    /**
     * Registers every clickable view except the two privacy links, including the title bar's back
     * area; the privacy links get their listeners in setupPrivacyLinks.
     */
    private void setClickListeners() {
        ViewUtils.setOnClickListener(leftLayout, createClickListener());
        ViewUtils.setOnClickListener(supportHotlineLayout, createClickListener());
        ViewUtils.setOnClickListener(supportMailLayout, createClickListener());
        ViewUtils.setOnClickListener(otherLayout, createClickListener());
        ViewUtils.setOnClickListener(shareDataListLayout, createClickListener());
        ViewUtils.setOnClickListener(sdkListLayout, createClickListener());
        ViewUtils.setOnClickListener(personalInfoListLayout, createClickListener());
        ViewUtils.setOnClickListener(openSourceText, createClickListener());
    }

    /**
     * The outer switch handles the four direct actions. The remaining ids share one call to
     * openPrivacyPage, with a type picked by the inner switch.
     */
    @SuppressLint("NonConstantResourceId") @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.layoutSupportHotline:
                dialHotline();
                break;
            case R.id.layoutSupportMail:
                sendFeedbackEmail();
                break;
            case R.id.layoutOther:
                IntentUtils.safeStartActivity(this, new Intent(this, StopPrivateActivity.class));
                break;
            case R.id.layoutShareDataList:
            case R.id.layoutSdkList:
            case R.id.layoutPersonalInfoList:
            case R.id.tv_agreement:
            case R.id.tv_agreement_foreign:
            case R.id.tv_privacy:
            case R.id.tv_privacy_foreign:
            case R.id.tv_opensource:
                // The inner switch re-reads the id to pick the page type. The domestic and foreign
                // agreement ids map to one type, the two privacy ids map to another, and
                // tv_opensource falls to the default.
                int type;
                switch (v.getId()) {
                    case R.id.layoutShareDataList:
                        type = 5;
                        break;
                    case R.id.layoutSdkList:
                        type = 4;
                        break;
                    case R.id.layoutPersonalInfoList:
                        type = 7;
                        break;
                    case R.id.tv_agreement:
                    case R.id.tv_agreement_foreign:
                        type = 1;
                        break;
                    case R.id.tv_privacy:
                    case R.id.tv_privacy_foreign:
                        type = 2;
                        break;
                    default:
                        type = 3;
                        break;
                }
                PrivacyLinkUtils.openPrivacyPage(this, type);
                break;
            default:
                break;
        }
    }

    private void sendFeedbackEmail() {
        try {
            // The full mail URI comes from one string resource; the bare address is added
            // separately as EXTRA_EMAIL.
            Uri intentData = Uri.parse(getString(R.string.about_us_custom_email_all));
            Intent intent = new Intent(Intent.ACTION_SENDTO, intentData);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves the intent implicit, so it is resolved
            // only by its action, data and category.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.about_us_custom_email)});
            // When no installed app resolves the intent, IntentFallback handles it and no chooser
            // is shown.
            if (intent.resolveActivity(getPackageManager()) == null) {
                IntentFallback.openFallback(this);
            } else {
                IntentUtils.safeStartActivity(this, Intent.createChooser(intent, ""));
            }
        } catch (ActivityNotFoundException e) {
            LogManager.warn(TAG, "start email fail");
        }
    }

    private void dialHotline() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // Uses the same hotline resource that the row shows as its subtitle. ACTION_DIAL opens the
        // dialer with the number filled in, without placing the call.
        intent.setData(Uri.parse("tel:" + ResourceUtils.getStringById(R.string.support_hotline_number)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogManager.warn(TAG, "start dial fail");
        }
    }
}
