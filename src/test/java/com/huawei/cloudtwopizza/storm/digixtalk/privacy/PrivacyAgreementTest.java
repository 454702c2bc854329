package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter.SplashProxyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.AppPrefs;

/**
 * The rules that decide whether the splash asks for the privacy agreement: both agreements (user
 * agreement 236, privacy statement 10081) must be stored as agreed on the device, declining removes
 * them, and a newer agreement version no longer counts the stored agreement as signed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {
    private static final int[] TYPES = {236, 10081};

    @Test
    public void withoutAgreementTheSplashAsksForIt() {
        assertFalse(new SplashProxyPresenter().checkAgreement());
        assertFalse(AppConfig.getInstance().isHidden());
    }

    @Test
    public void agreeingStoresBothAgreementsAndDecliningRemovesThem() {
        PrivacyAgreementManager.signAgreements(TYPES, new boolean[] {true, true}, false);
        assertTrue(new SplashProxyPresenter().checkAgreement());
        assertTrue(AppConfig.getInstance().isHidden());

        PrivacyAgreementManager.signAgreements(TYPES, new boolean[] {false, false}, false);
        assertFalse(new SplashProxyPresenter().checkAgreement());
    }

    @Test
    public void oneAgreementAloneIsNotEnough() {
        PrivacyAgreementManager.signAgreements(TYPES, new boolean[] {true, false}, false);
        assertFalse(new SplashProxyPresenter().checkAgreement());
    }

    @Test
    public void aNewerAgreementVersionIsNotSignedYet() {
        PrivacyAgreementManager.signAgreements(TYPES, new boolean[] {true, true}, false);
        assertTrue(PrivacyAgreementManager.needAgreementSign());

        AppPrefs.setUserAgreementVersion(AppPrefs.getUserAgreementVersion() + 1);
        assertFalse(PrivacyAgreementManager.needAgreementSign());
    }
}
