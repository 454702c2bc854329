/*
 * Fluent, abstract description of one HTTP call. Its setters fill in headers, form parameters, a
 * JSON body, files, cache policy, result type, parser and upload options, and each returns this so
 * calls can be chained. Subclasses perform the call through start or startSync and answer the
 * cancel, cache and state queries. A request can be tied to an Activity or Fragment so that it
 * reports itself cancelled once that host is gone. New requests default to CACHE_ELSE_NETWORK with
 * a cache max age of -1.
 */
package com.huawei.phoneservice.faq.base.network;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FaqRequest<T> {
    private static final String TAG = "Request";
    /**
     * Both header and post parameter maps are keyed by name, so repeating a key replaces the
     * earlier value.
     */
    protected final Map<String, String> mHeaders = new HashMap();
    protected final Map<String, String> mPostParams = new HashMap();
    protected final String mUrl;
    protected ICancelStateChecker cancelState;
    protected String contentType;
    protected boolean isLogUpload;
    protected boolean isLogUploadFile;
    protected String methodUpload;
    protected String mJsonParam;
    protected CacheMode mCacheMode;
    protected long mCacheMaxAge;
    protected Type mResultType;
    protected FaqIResultParser mResultParser;
    protected final List<File> mFileParams = new ArrayList<>();
    protected FaqRequestManager.ProgressCallback progressCallback;

    /**
     * Implemented by the Activity and Fragment checkers installed through the managed and bind
     * methods.
     */
    protected interface ICancelStateChecker {
        boolean isCancelled();
    }

    public static enum CacheMode {
        NETWORK_ONLY,
        NETWORK_ELSE_CACHE,
        CACHE_ELSE_NETWORK,
        CACHE_THEN_NETWORK,
        CACHE_ONLY;

        CacheMode() {
        }

        /**
         * True for the three modes that go to the network every time; false for CACHE_ELSE_NETWORK
         * and CACHE_ONLY.
         */
        boolean alwaysUseNetwork() {
            return this == CACHE_THEN_NETWORK || this == NETWORK_ELSE_CACHE || this == NETWORK_ONLY;
        }

        /**
         * Every mode except NETWORK_ONLY uses the cache, including NETWORK_ELSE_CACHE and
         * CACHE_THEN_NETWORK.
         */
        boolean useCache() {
            return this != NETWORK_ONLY;
        }
    }

    public abstract void cancel();

    public abstract boolean isCancelled();

    public abstract boolean isFinished();

    public abstract T loadFromCache();

    public abstract void start(FaqRequestManager.Callback<T> callback);

    public abstract T startSync() throws Throwable;

    FaqRequest(String url) {
        this.mUrl = url;
        // -1 is the starting value; cacheMaxAge replaces it with a value in milliseconds.
        this.mCacheMaxAge = -1;
        this.mCacheMode = CacheMode.CACHE_ELSE_NETWORK;
    }

    public FaqRequest<T> bindActivity(Activity activity) {
        return managed(activity);
    }

    public FaqRequest<T> bindFragment(Fragment fragment) {
        return managed(fragment);
    }

    public FaqRequest<T> cacheMaxAge(long maxAgeMiliseconds) {
        this.mCacheMaxAge = maxAgeMiliseconds;
        return this;
    }

    public FaqRequest<T> cacheMode(CacheMode mode) {
        this.mCacheMode = mode;
        return this;
    }

    /**
     * Parses the stored JSON string, set through jsonParam or jsonObjectParam, into clazz using a
     * fresh Gson.
     */
    public <E> E getJsonObjectParam(Class<E> clazz) {
        return new Gson().fromJson(this.mJsonParam, clazz);
    }

    public String getJsonParam() {
        return this.mJsonParam;
    }

    public FaqRequest<T> header(String name, String value) {
        this.mHeaders.put(name, value);
        return this;
    }

    public FaqRequest<T> headers(Map<String, String> params) {
        this.mHeaders.putAll(params);
        return this;
    }

    public FaqRequest<T> jsonObjectParam(Object obj) {
        // Serializes obj with Gson at call time, so later changes to obj do not reach the request.
        return jsonParam(new Gson().toJson(obj));
    }

    public FaqRequest<T> jsonParam(String jsonParam) {
        this.mJsonParam = jsonParam;
        return this;
    }

    /**
     * Replaces any previous checker, so only the Activity or Fragment bound last counts.
     */
    public FaqRequest<T> managed(Activity activity) {
        this.cancelState = new ActivityStateChecker(activity);
        return this;
    }

    public FaqRequest<T> managed(Fragment fragment) {
        this.cancelState = new FragmentStateChecker(fragment);
        return this;
    }

    /**
     * Appends to the list, so a file added twice is listed twice.
     */
    public FaqRequest<T> postFiles(File files) {
        this.mFileParams.add(files);
        return this;
    }

    public FaqRequest<T> postParam(String key, String value) {
        this.mPostParams.put(key, value);
        return this;
    }

    public FaqRequest<T> postParams(Map<String, String> params) {
        this.mPostParams.putAll(params);
        return this;
    }

    public FaqRequest<T> progressHandler(FaqRequestManager.ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    public FaqRequest<T> resultParser(FaqIResultParser parser) {
        this.mResultParser = parser;
        return this;
    }

    public FaqRequest<T> resultType(Type type) {
        this.mResultType = type;
        return this;
    }

    public FaqRequest<T> setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public FaqRequest<T> setIsLogUpload(boolean isLog) {
        this.isLogUpload = isLog;
        return this;
    }

    public FaqRequest<T> setIsUploadFile(boolean isFile) {
        // The flag set here is stored in isLogUploadFile.
        this.isLogUploadFile = isFile;
        return this;
    }

    public FaqRequest<T> setMethodUpload(String method) {
        this.methodUpload = method;
        return this;
    }

    public String url() {
        return this.mUrl;
    }

    /**
     * true maps to CACHE_ELSE_NETWORK and false to NETWORK_ONLY; any other mode has to be set
     * through cacheMode.
     */
    public FaqRequest<T> useCache(boolean onoff) {
        return cacheMode(onoff ? CacheMode.CACHE_ELSE_NETWORK : CacheMode.NETWORK_ONLY);
    }

    private class ActivityStateChecker implements ICancelStateChecker {
        /**
         * A weak reference, so the pending request does not keep the Activity from being garbage
         * collected.
         */
        private WeakReference<Activity> activity;

        public ActivityStateChecker(Activity activity) {
            this(new WeakReference(activity));
        }

        public ActivityStateChecker(WeakReference<Activity> activity) {
            this.activity = activity;
        }

        @Override
        public boolean isCancelled() {
            // Null only when the checker was built from a null WeakReference; in that case the
            // request is never treated as cancelled.
            if (this.activity == null) {
                return false;
            }
            Activity act = this.activity.get();
            // Cancelled once the Activity has been collected or destroyed.
            return act == null || act.isDestroyed();
        }
    }

    private class FragmentStateChecker implements ICancelStateChecker {
        private WeakReference<Fragment> fragment;

        public FragmentStateChecker(Fragment fragment) {
            this(new WeakReference(fragment));
        }

        public FragmentStateChecker(WeakReference<Fragment> fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean isCancelled() {
            if (this.fragment == null) {
                return false;
            }
            Fragment f = this.fragment.get();
            // A Fragment that has been collected or is detached counts as cancelled.
            return f == null || f.isDetached();
        }
    }
}
