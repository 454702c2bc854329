/*
 * Factory for requests: each call to request builds a new FaqXUtilsRequest that carries this
 * manager's debug and consumer flags and its default parser.
 */
package com.huawei.phoneservice.faq.base.network;

public class FaqRequestManager {
    private FaqIResultParser mDefualtResultParser;
    private boolean isConsumerConfig;
    private boolean isDebugConfig;

    public interface Callback<T> {
        void onResult(Throwable error, T result);
    }

    public interface ProgressCallback<T> {
        void onUpdate(long current, long total);
    }

    /**
     * Both flags stay false.
     */
    public FaqRequestManager() {
    }

    public FaqRequestManager(boolean isDebugConfig, boolean isConsumerConfig) {
        this.isDebugConfig = isDebugConfig;
        this.isConsumerConfig = isConsumerConfig;
    }

    public FaqRequest request(String url) {
        FaqRequest faqRequest = new FaqXUtilsRequest(url, this.isDebugConfig, this.isConsumerConfig);
        // Null until setDefaultResultParser is called, and only requests created after that call
        // get the new parser.
        faqRequest.resultParser(this.mDefualtResultParser);
        return faqRequest;
    }

    public void setDefaultResultParser(FaqIResultParser parser) {
        this.mDefualtResultParser = parser;
    }
}
