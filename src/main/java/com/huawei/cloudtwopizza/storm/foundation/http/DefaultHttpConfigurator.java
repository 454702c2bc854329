/*
 * Builds and caches Retrofit service proxies on top of an OkHttp client. Callers set a base url
 * and add interceptors, then call build. build clears the service cache and rebuilds the client
 * and Retrofit engine from the current settings. createService then creates each service interface
 * once per build and returns the cached proxy on later calls. Interceptors and the base url are
 * kept between builds, so a second build reuses them.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.AppContext;
import unnamed.LogManager;

public class DefaultHttpConfigurator implements HttpConfigurator {
    private static final String TAG = "d";

    private String baseUrl;
    private OkHttpClient client;
    private Retrofit engine;
    /**
     * A set, so adding the same interceptor object twice registers it once. Its iteration order,
     * not the order of the addInterceptor calls, sets the order of the client chain.
     */
    private HashSet<Interceptor> interceptors = new HashSet<>();
    /**
     * Keyed by service interface. It holds only proxies made by the current engine, which is why
     * build empties it.
     */
    private HashMap<Class, Object> serviceCache = new HashMap<>();

    @Override
    public HttpConfigurator setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    @Override
    public <T> T createService(Class<T> service) {
        if (service == null) {
            throw new NullPointerException("service is null");
        }
        // Example: the first createService(Api.class) after a build misses, creates a proxy and
        // stores it. A second call returns that same object without touching the engine.
        Object obj = serviceCache.get(service);
        if (obj != null && service.isInstance(obj)) {
            //noinspection unchecked
            return (T) obj;
        }
        // engine is assigned only in initClient, so calling createService before build throws
        // here.
        if (engine == null) {
            throw new IllegalStateException("Network engine not in effect");
        }
        obj = engine.create(service);
        serviceCache.put(service, obj);
        //noinspection unchecked
        return (T) obj;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public void build() {
        // Cached proxies are bound to the previous engine, so they are dropped before the new one
        // is built.
        serviceCache.clear();
        initClient();
    }

    private void initClient() {
        OkHttpClient.Builder builderClient = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builderClient.addInterceptor(interceptor);
        }
        // timeout setting
        builderClient.connectTimeout(20L, TimeUnit.SECONDS);
        builderClient.readTimeout(20L, TimeUnit.SECONDS);
        builderClient.writeTimeout(20L, TimeUnit.SECONDS);
        builderClient.retryOnConnectionFailure(true);
        // If any of the listed exceptions occurs, the failure is only logged and the builder keeps
        // OkHttp's default socket factory and trust manager.
        try {
            builderClient.sslSocketFactory(SecureSSLSocketFactory.getInstance(AppContext.getContext()),
                    new SecureX509TrustManager(AppContext.getContext()));
            LogManager.verbose(TAG, "SSLSocketFactory init success");
        } catch (IOException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: IOException");
        } catch (NoSuchAlgorithmException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: NoSuchAlgorithmException");
        } catch (CertificateException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: CertificateException");
        } catch (KeyStoreException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: KeyStoreException");
        } catch (KeyManagementException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: KeyManagementException");
        } catch (IllegalAccessException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogManager.verbose(TAG, "SSLSocketFactory init fail: IllegalArgumentException");
        }

        applyClientConfig(builderClient);
        client = builderClient.build();
        // call adapter factory
        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();
        // converter factory
        GsonConverterFactory jsonAdapter = GsonConverterFactory.create();
        Retrofit.Builder builderRetrofit = new Retrofit.Builder();
        builderRetrofit.addCallAdapterFactory(rxAdapter);
        builderRetrofit.addConverterFactory(jsonAdapter);
        // Retrofit rejects a null base url, so setBaseUrl has to be called before build.
        builderRetrofit.baseUrl(getBaseUrl());
        builderRetrofit.client(client);
        engine = builderRetrofit.build();
    }

    /**
     * Hook for adjusting the client builder before the client is built.
     *
     * @param builderClient client builder
     */
    private void applyClientConfig(OkHttpClient.Builder builderClient) {
    }
}
