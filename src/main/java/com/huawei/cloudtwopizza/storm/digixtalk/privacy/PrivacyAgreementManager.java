/*
 * Records agreement sign results in the AgreementSignResultDao for type 236, which carries the
 * user agreement version, and type 10081, which carries the privacy statement version.
 * signAgreements first updates the shared "default" user rows: each agreed type gets an accepted
 * row, and each declined or missing type has its row deleted. Then, only for a logged-in user with
 * a non-empty id, it inserts per-user rows and can submit a SignInfoSyncTask. The default rows
 * carry Extra1 "default" or null and Extra2 "0" or "2", which needAgreementSign and computeExtra2
 * read back. The singleton holds only signState.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import unnamed.AgreementSignResultDao;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.ArrayUtils;
import unnamed.DatabaseHelper;
import unnamed.RestrictionUtils;
import unnamed.SignInfoSyncTask;
import unnamed.StringUtils;

public class PrivacyAgreementManager {
    private static final PrivacyAgreementManager instance = new PrivacyAgreementManager();
    /**
     * Defaults to "-1". It becomes Extra2 on the per-user rows when needAgreementSign was false at
     * sign time.
     */
    private String signState = "-1";

    private PrivacyAgreementManager() {
    }

    /**
     * Inserts one unsynced row per type for the user. A type other than 236 or 10081 skips the
     * insert. Missing entries in isChecked are stored as disagree; for example, types {236, 10081}
     * with isChecked {true} store 236 as agreed and 10081 as not agreed.
     */
    private static void saveAgreements(String userId, int[] agrTypes,
                                       boolean[] isChecked, boolean notNeedSign) {
        for (int index = 0; index < agrTypes.length; index++) {
            AgreementSignResultEntity agrEntity = new AgreementSignResultEntity();
            agrEntity.setSyn(false);
            agrEntity.setUserId(userId);
            int agrType = agrTypes[index];
            agrEntity.setAgrType(agrType);
            agrEntity.setCountry(PrivacyLinkUtils.getEmptyUrl());
            agrEntity.setLanguage(PrivacyLinkUtils.getPrivacyStatementLanguage());
            int version;
            if (agrType == 10081) {
                version = AppPrefs.getPrivacyStatementVersion();
            } else if (agrType == 236) {
                version = AppPrefs.getUserAgreementVersion();
            } else {
                continue;
            }
            agrEntity.setVersion(version);
            if (isChecked != null && isChecked.length > index) {
                agrEntity.setAgree(isChecked[index]);
            } else {
                agrEntity.setAgree(false);
            }
            // notNeedSign holds signAgreements' needAgreementSign result. When it is true, Extra2
            // is derived from the default rows; otherwise it takes signState.
            if (notNeedSign) {
                agrEntity.setExtra2(PrivacyAgreementManager.computeExtra2());
            } else {
                agrEntity.setExtra2(PrivacyAgreementManager.getInstance().getSignState());
            }
            DatabaseHelper.getInstance().getAgreementSignResultDao().insert(agrEntity);
        }
    }

    /**
     * Reuses the latest default row for the type, or starts a new row marked as synced. Extra1
     * becomes "default" while logged in. An Extra2 of "0" is never changed. Otherwise Extra2
     * becomes "0" for a logged-in non-child user or a guest restricted by neither check, and "2"
     * in every other case. For example, a new row for a logged-in child user gets "2". An unknown
     * type returns before anything is inserted. After an insert, the AppConfig hidden flag is set.
     */
    private static void updateDefaultAgreement(boolean isLogin, int agrType) {
        AgreementSignResultDao dao = DatabaseHelper.getInstance().getAgreementSignResultDao();
        AgreementSignResultEntity agrEntity = dao.findLatest("default", agrType);
        if (agrEntity == null) {
            agrEntity = new AgreementSignResultEntity();
            agrEntity.setSyn(true);
            agrEntity.setUserId("default");
            agrEntity.setAgrType(agrType);
        }

        agrEntity.setExtra1(isLogin ? "default" : null);
        if (!TextUtils.equals(agrEntity.getExtra2(), "0")) {
            boolean guestUser = (isLogin && !AccountManager.getInstance().getStateSnapshot().isChildUser())
                || (!isLogin && !AccountLoginGuard.isRestricted() && !RestrictionUtils.isRestricted(AppContext.getContext()));
            agrEntity.setExtra2(guestUser ? "0" : "2");
        }

        agrEntity.setCountry(PrivacyLinkUtils.getEmptyUrl());
        agrEntity.setLanguage(PrivacyLinkUtils.getPrivacyStatementLanguage());
        int version;
        if (agrType == 10081) {
            version = AppPrefs.getPrivacyStatementVersion();
        } else if (agrType == 236) {
            version = AppPrefs.getUserAgreementVersion();
        } else {
            return;
        }
        agrEntity.setVersion(version);

        agrEntity.setAgree(true);
        dao.insert(agrEntity);
        AppConfig.getInstance().setHidden(true);
    }

    /**
     * An agreed entry writes the default row. A declined entry, or one beyond the end of
     * isAgreeChecked, clears the hidden flag and deletes the default row for that type.
     */
    private static void updateAgreementState(boolean isLogin, int[] types, boolean[] isAgreeChecked) {
        for (int index = 0; index < types.length; index++) {
            AgreementSignResultDao dao;
            int type;
            if (isAgreeChecked != null && isAgreeChecked.length > index) {
                if (isAgreeChecked[index]) {
                    updateDefaultAgreement(isLogin, types[index]);
                    continue;
                } else {
                    AppConfig.getInstance().setHidden(false);
                    dao = DatabaseHelper.getInstance().getAgreementSignResultDao();
                    type = types[index];
                }
            } else {
                AppConfig.getInstance().setHidden(false);
                dao = DatabaseHelper.getInstance().getAgreementSignResultDao();
                type = types[index];
            }
            dao.deleteByUser("default", type);
        }
    }

    /**
     * needAgreementSign is read before updateAgreementState rewrites the default rows, so it
     * reflects the state before this call.
     */
    public static void signAgreements(int[] types, boolean[] isAgreeChecked, boolean shouldSync) {
        if (ArrayUtils.lengthOf(types) == 0) {
            return;
        }

        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        String userId = AccountManager.getInstance().getStateSnapshot().getUserId();

        boolean notNeedSign = PrivacyAgreementManager.needAgreementSign();
        updateAgreementState(isLogin, types, isAgreeChecked);

        // Guests, and logged-in users without an id, stop after the default rows are updated.
        if (!isLogin || !StringUtils.isNotEmpty(userId)) {
            return;
        }
        saveAgreements(userId, types, isAgreeChecked, notNeedSign);

        if (shouldSync) {
            ThreadPoolUtil.submitEmergency(new SignInfoSyncTask(userId));
        }
    }

    /**
     * Returns "2" only when default rows exist for both types at their current versions and both
     * have Extra2 "2". Every other case returns "0".
     */
    private static String computeExtra2() {
        AgreementSignResultEntity agrEntity1 =
                DatabaseHelper.getInstance().getAgreementSignResultDao().findSignResult(
                        "default", 236,
                        AppPrefs.getUserAgreementVersion());
        AgreementSignResultEntity agrEntity2 =
                DatabaseHelper.getInstance().getAgreementSignResultDao().findSignResult(
                        "default", 10081,
                        AppPrefs.getPrivacyStatementVersion());
        return agrEntity1 != null && agrEntity2 != null
            && TextUtils.equals("2", agrEntity1.getExtra2()) && TextUtils.equals("2", agrEntity2.getExtra2())
            ? "2" : "0";
    }

    public static PrivacyAgreementManager getInstance() {
        return instance;
    }

    /**
     * Returns false if either default row is missing for its current version, or if both rows
     * carry Extra1 "default". It also returns false when the account is not restricted and both
     * rows have Extra2 "2". A restricted account gets true when either row has "2". Every
     * remaining case returns true; for example, an unrestricted account with Extra2 "0" and "2"
     * and Extra1 null gets true.
     */
    public static boolean needAgreementSign() {
        AgreementSignResultEntity result =
            DatabaseHelper.getInstance().getAgreementSignResultDao().findSignResult("default", 236, AppPrefs.getUserAgreementVersion());
        AgreementSignResultEntity statementResult =
            DatabaseHelper.getInstance().getAgreementSignResultDao().findSignResult("default", 10081, AppPrefs.getPrivacyStatementVersion());
        if (result == null || statementResult == null) {
            return false;
        }
        if ("default".equals(result.getExtra1()) && "default".equals(statementResult.getExtra1())) {
            return false;
        }
        if (!AccountLoginGuard.isRestricted()) {
            if (TextUtils.equals("2", result.getExtra2()) && TextUtils.equals("2", statementResult.getExtra2())) {
                return false;
            }
        }
        if (AccountLoginGuard.isRestricted()) {
            return TextUtils.equals("2", result.getExtra2()) || TextUtils.equals("2", statementResult.getExtra2());
        }
        return true;
    }

    public String getSignState() {
        return signState;
    }

    public void setSignState(String signState) {
        this.signState = signState;
    }
}
