package com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.WhiteListManager;
import com.huawei.secure.android.common.webview.UriUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppJsService;
import unnamed.ArrayUtils;
import unnamed.DeviceJsService;
import unnamed.JsonUtil;
import unnamed.LogManager;
import unnamed.StringUtils;

/**
 * Hybrid bridge，Including both the java call js，and js call the java method
 */
public final class JsBridge {
    private static final String TAL = "JsBridge";
    // the name of async method on js end
    private static final String ASYNC_CALLBACK_NAME = "jsNativeAsync";
    // the name of sync method on js end
    private static final String NORMAL_CALLBACK_NAME = "jsNative";

    // the webview
    private WebView webView;

    // the callback class
    private HashMap<String, ResultCallback> callbacks = new HashMap<>();

    // the identification flag of callback，for let the call know which one is still the same
    private AtomicLong callbackSeq = new AtomicLong();

    // the list of service
    private HashMap<String, JsService> services = new HashMap<>();

    private com.huawei.secure.android.common.webview.a urlSecurity;
    private Handler mainHandler;

    // the url of current web
    private String currentUrl;

    public JsBridge(WebView webView) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
        urlSecurity = new com.huawei.secure.android.common.webview.a(webView);
        configureWebView(webView);
        registerService("app", new AppJsService());
        registerService("device", new DeviceJsService());
    }

    /**
     * register the bridge callback service。
     *
     * @param name str
     * @param jsService intercase
     */
    public void registerService(String name, JsService jsService) {
        if (StringUtils.isEmpty(name) || jsService == null) {
            LogManager.info(TAL, "service or jsService is null");
            return;
        }
        services.put(name, jsService);
    }

    /**
     * send info to js end
     *
     * @param name str
     * @param data data
     * @param async if need callback
     * @param callback callback
     */
    public void send(String name, Object data, boolean async, ResultCallback callback) {
        if (async) {
            pushToJsAsync(name, data, callback);
        } else {
            pushToJs(name, data, null);
        }
    }

    /**
     * enables JavaScript and, above Android 4.2, exposes this bridge to js as bridgeObj
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "bridgeObj");
        }
    }

    /**
     * call the js method jsNative。
     *
     * @param name  the method name of callback on js
     * @param data  the params passed to callback
     * @param callback the result passed to Native callback
     */
    private void pushToJs(String name, Object data, final ResultCallback callback) {
        if (StringUtils.isEmpty(name) || webView == null) {
            return;
        }
        String toSend = "javascript:" + NORMAL_CALLBACK_NAME + "("
                + "'" + com.huawei.secure.android.common.util.a.a(
                JsonUtil.toJson(new JsMessage(name, data, "0"))) + "'" + ")";
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.evaluateJavascript(toSend, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback != null) {
                        callback.onResult(value);
                    }
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(toSend, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (callback != null) {
                                callback.onResult(value);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * call the js method jsNativeAsync
     *
     * @param name       the method name of callback
     * @param data       the params passed to callback
     * @param callback   the result passed to Native callback
     */
    private void pushToJsAsync(String name, Object data, ResultCallback callback) {
        if (StringUtils.isEmpty(name) || webView == null) {
            return;
        }
        String key = "";
        if (callback != null) {
            key = String.valueOf(callbackSeq.getAndIncrement());
            synchronized (callbacks) {
                callbacks.put(key, callback);
            }
        }
        final String toSend = "javascript:" + ASYNC_CALLBACK_NAME + "("
                + "'" + com.huawei.secure.android.common.util.a.a(
                JsonUtil.toJson(new JsMessage(name, data, key))) + "'" + ")";

        // run on the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.evaluateJavascript(toSend, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(toSend, null);
                }
            });
        }
    }


    /**
     * callback for security  compliance，setting the current web url。
     *
     * @param currentUrl frame url
     */
    @JavascriptInterface()
    public void securityExtSetFrameUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * js call the java callback。call the java method in sync
     *
     * @param name serviceName
     * @param data data
     * @return result
     */
    @JavascriptInterface()
    public String androidNative(String name, String data) {
        try {
            String[] result = new String[2];
            splitServiceName(name, result);
            return invokeSync(result[0], result[1], data);
        } catch (Exception e) {
            LogManager.error(TAL, "javaNative", e);
        }
        return "";
    }


    /**
     * js call the java method an async way.
     * callbackId the callback id which should be returned after js call in native success
     *
     * @param name    serviceName
     * @param data    data
     * @param callbackId callbackId
     */
    @JavascriptInterface()
    public void androidNativeAsync(String name, String data, long callbackId) {
        try {
            String[] result = new String[2];
            splitServiceName(name, result);
            invokeAsync(result[0], result[1], data, callbackId);
        } catch (Exception e) {
            LogManager.error(TAL, "javaNativeAsync", e);
        }
    }

    /**
     * invoke sync
     *
     * @param serviceName the service name
     * @param name      the method name
     * @param data      the data passed to the service
     * @return the result as string, empty if the service is missing
     */
    private String invokeSync(String serviceName, String name, String data) {
        String result = "";
        JsService service = services.get(serviceName);
        if (service != null) {
            Object resultInstance = service.callService(name, data);
            if (resultInstance instanceof String || char.class.isInstance(resultInstance)) {
                result = (String) resultInstance;
            } else {
                // convert the object to json String
                result = JsonUtil.toJson(resultInstance);
            }
        }
        LogManager.verbose(TAL, result);
        return result;
    }

    /**
     * invoke async operation.
     *
     * @param serviceName the service name
     * @param name    the method name
     * @param data    the data passed to the service
     * @param callbackId callbackId
     */
    private void invokeAsync(String serviceName, String name, String data, long callbackId) {
        JsService service = services.get(serviceName);
        if (service != null) {
            service.callServiceAsync(name, data, new Responder(String.valueOf(callbackId), this));
        }
    }


    /**
     * split "service:method" into result[0] and result[1] when the current url is allowed
     *
     */
    private void splitServiceName(String name, String[] result) {
        if (ArrayUtils.size(result) != 2) {
            return;
        }
        if (isUrlBlocked()) {
            LogManager.info(TAL, "not in white list");
            LogManager.verbose(TAL, "current url call JavascriptInterface:" + currentUrl);
            return;
        }
        if (StringUtils.isEmpty(name)) {
            LogManager.info(TAL, "name is empty ");
            return;
        }
        try {
            String[] nameValue = name.split(":");
            if (nameValue.length == 2) {
                result[0] = nameValue[0];
                result[1] = nameValue[1];
            } else {
                LogManager.debug(TAL, "javaNative:name is error：" + name);
            }
        } catch (Exception e) {
            LogManager.error(TAL, "javaNative:", e);
        }
    }

    /**
     * js call result
     *
     * @param data        result data
     * @param callbackId the callback id which should be returned after js call in native success
     */
    @JavascriptInterface()
    public void jsCallback(String data, String callbackId) {
        if (isUrlBlocked()) {
            return;
        }
        if (StringUtils.isEmpty(callbackId)) {
            return;
        }
        ResultCallback result;
        synchronized (callbacks) {
            result = callbacks.remove(callbackId);
        }
        // return result
        if (result != null) {
            result.onResult(data);
        }
    }

    private boolean isUrlBlocked() {
        currentUrl = urlSecurity.a();
        String[] whiteLists = WhiteListManager.getInstance().getWhiteJsBridges();
        return !UriUtil.isUrlHostAndPathInWhitelist(currentUrl, whiteLists);
    }


    /**
     *the callback class of result
     */
    public static final class Responder {
        public Responder(String callbackId, JsBridge bridge) {
            new WeakReference<>(bridge);
        }
    }

    // the result callback
    public interface ResultCallback {
        void onResult(String data);
    }

}
