/*
 * Base for web API classes that build requests from a shared FaqRequestManager and stamp each one
 * with the current language and country. Each builder asks the manager for a new request, sets its
 * result type and log-upload flag, runs the onRequestCreated hook, then sets the upload method and
 * content type. setRequestManager must receive a non-null manager before any builder runs, because
 * the builders dereference it directly.
 */
package com.huawei.phoneservice.faq.base.network;

import java.lang.reflect.Type;

public abstract class FaqBaseWebApi {
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_LANGUAGE = "lang";
    private String mCountry = "";
    private FaqRequestManager mFaqRequestManager;
    private String mLanguage = "";

    private <T> FaqRequest<T> handleRequestCreated(FaqRequest<T> faqRequest) {
        onRequestCreated(faqRequest);
        return faqRequest;
    }

    public String getCountry() {
        return this.mCountry;
    }

    public String getLanguage() {
        return this.mLanguage;
    }

    protected FaqRequestManager getRequestManager() {
        return this.mFaqRequestManager;
    }

    /**
     * Hook called on every new request before the upload settings are applied; a subclass override
     * that skips super loses the lang and country parameters. The values are copied when the
     * request is created, so a later setLanguage or setCountry does not change a request already
     * built.
     */
    protected void onRequestCreated(FaqRequest<?> faqRequest) {
        faqRequest.postParam("lang", this.mLanguage);
        faqRequest.postParam("country", this.mCountry);
    }

    protected <T> FaqRequest<T> request(String url, Class<T> resultTypeClass) {
        FaqRequest<T> request = (FaqRequest) getRequestManager().request(url).resultType((Type) resultTypeClass).setIsLogUpload(false);
        handleRequestCreated(request);
        return request.setIsUploadFile(false).setMethodUpload(null).setContentType(null);
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    /**
     * Only the first non-null manager is kept; later calls, and calls with null, leave it
     * unchanged.
     */
    public void setRequestManager(FaqRequestManager faqRequestManager) {
        if (this.mFaqRequestManager == null && faqRequestManager != null) {
            this.mFaqRequestManager = faqRequestManager;
        }
    }

    protected <T> FaqRequest<T> upload(String url, Class<T> resultTypeClass, String contentType) {
        FaqRequest<T> request = (FaqRequest) getRequestManager().request(url).resultType((Type) resultTypeClass).setIsLogUpload(false);
        handleRequestCreated(request);
        return request.setIsUploadFile(false).setMethodUpload(null).setContentType(contentType);
    }

    /**
     * Unlike the other builders, this one never calls setIsUploadFile, so that flag keeps whatever
     * value the request had when the manager created it; isLog is passed straight through.
     */
    protected <T> FaqRequest<T> request(String url, Class<T> resultTypeClass, boolean isLog, String methodUpload, String contentType) {
        FaqRequest<T> request = (FaqRequest) getRequestManager().request(url).resultType((Type) resultTypeClass).setIsLogUpload(isLog);
        handleRequestCreated(request);
        return request.setMethodUpload(methodUpload).setContentType(contentType);
    }

    protected FaqRequest<?> request(String url, Type resultType) {
        FaqRequest<?> request = getRequestManager().request(url).resultType(resultType).setIsLogUpload(false);
        handleRequestCreated(request);
        return request.setIsUploadFile(false).setMethodUpload(null).setContentType(null);
    }

    protected FaqRequest<String> request(String url) {
        FaqRequest<String> request = getRequestManager().request(url).resultType(String.class).setIsLogUpload(false);
        handleRequestCreated(request);
        return request.setIsUploadFile(false).setMethodUpload(null).setContentType(null);
    }
}
