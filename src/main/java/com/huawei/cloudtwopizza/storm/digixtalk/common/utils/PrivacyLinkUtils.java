package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyContentActivity;

import unnamed.ResourceUtils;

public class PrivacyLinkUtils {

    /**
     * get user privacy agreement url
     */
    public static String getPrivacyAgreementUrl() {
        return ResourceUtils.getString(R.string.user_privacy_agreement_url);
    }

    /**
     * get user privacy agreement url
     */
    private static String getUserPrivacyAgreementUrl() {
        return ResourceUtils.getString(R.string.user_privacy_agreement_url);
    }

    /**
     * get collect info list url
     */
    public static String getCollectedInfoListUrl() {
        return ResourceUtils.getString(R.string.collected_user_info_list_url);
    }

    /**
     * get third shared data list url
     */
    public static String getThirdSharedDataListUrl() {
        return ResourceUtils.getString(R.string.third_shared_data_list_url);
    }

    /**
     * get third sdk list url
     */
    public static String getThirdSdkListUrl() {
        return ResourceUtils.getString(R.string.third_sdk_list_url);
    }

    /**
     * get change detail url
     */
    public static String getChangeDetailUrl() {
        return ResourceUtils.getString(R.string.statement_or_agreement_change_detail_url);
    }

    /**
     * get privacy statement language
     */
    public static String getPrivacyStatementLanguage() {
        return ResourceUtils.getStringById(R.string.privacy_statement_language);
    }

    public static String getEmptyUrl() {
        return "";
    }

    /**
     * id:1 user privacy agreement<br>
     * id:2 user privacy agreement<br>
     * id:3 open source notice<br>
     * id:4 third-party SDK list<br>
     * id:5 third-party data sharing list<br>
     * id:6 statement or agreement change detail<br>
     * id:7 collected user information list<br>
     *
     * @param parentActivity Parent Activity
     * @param id             Privacy content id
     */
    public static void openPrivacyPage(Context parentActivity, int id) {
        String url;
        switch (id) {
            case 1:
                url = getUserPrivacyAgreementUrl();
                openPrivacyContent(parentActivity, url, false);
                break;

            case 2:
                url = PrivacyLinkUtils.getPrivacyAgreementUrl();
                openPrivacyContent(parentActivity, url, false);
                break;
            case 3:
                PrivacyContentActivity.start(parentActivity, UrlConfig.getOpenSourceNoteUrl(), true, true, true);
                break;
            case 4:
                url = getThirdSdkListUrl();
                openPrivacyContent(parentActivity, url, true);
                break;

            case 5:
                url = getThirdSharedDataListUrl();
                openPrivacyContent(parentActivity, url, true);
                break;

            case 6:
                url = getChangeDetailUrl();
                openPrivacyContent(parentActivity, url, false);
                break;

            case 7:
                url = getCollectedInfoListUrl();
                openPrivacyContent(parentActivity, url, true);
                break;

            default:
        }
    }

    /**
     * open privacy content using webview
     *
     * @param parentActivity Parent activity
     * @param url            Content url
     * @param isShowRight    is show menu
     */
    private static void openPrivacyContent(Context parentActivity, String url, boolean isShowRight) {
        PrivacyContentActivity.start(parentActivity, url, isShowRight, false, true);
    }
}
