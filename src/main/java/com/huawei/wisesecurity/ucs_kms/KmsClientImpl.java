/*
 * Exposes a key-management client that routes each crypto request either to a direct-key service
 * or to the key store recorded for a named alias, and reports one telemetry event per call. Each
 * public method validates the request and the caller, then does its work. Most methods look up a
 * JSON record under the preference key "caller_alias", pick a KeyService from that record's
 * storeType, and delegate to it. Failures are re-thrown as UcsException with the method's own
 * error code, except code 300024, which also deletes the alias record. The native library is
 * initialised once in the constructor, and the reporting capability is fixed there too.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;
import com.huawei.wisesecurity.kfs.validation.KfsValidator;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.common.utils.StringUtil;
import com.huawei.wisesecurity.ucs.kms.KmsManageClient;
import com.huawei.wisesecurity.ucs.kms.nativelib.KmsLib;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.kms.outer.KmsSelector;
import com.huawei.wisesecurity.ucs.kms.request.BaseRequest;
import com.huawei.wisesecurity.ucs.kms.request.DecryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.EcdhRequest;
import com.huawei.wisesecurity.ucs.kms.request.EncryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.GenerateKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetPublicKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetRandomRequest;
import com.huawei.wisesecurity.ucs.kms.request.HasKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.HmacRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.PbkdfRequest;
import com.huawei.wisesecurity.ucs.kms.request.RemoveKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.SignDataRequest;
import com.huawei.wisesecurity.ucs.kms.request.StoreType;
import com.huawei.wisesecurity.ucs.kms.request.VerifyRequest;
import com.huawei.wisesecurity.ucs.kms.util.KeyStoreUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: KmsClientImpl
 */
public class KmsClientImpl implements KmsManageClient {
    private static final String TAG = "KmsClientImpl";

    /**
     * Field names read from the JSON record stored per alias: the store type picks the KeyService,
     * and the key type holds an integer algorithm index.
     */
    private static final String KEY_STORE_TYPE = "storeType";

    private static final String KEY_TYPE = "keyType";

    /**
     * Markers returned by resolveEncryptSource and resolveVerifySource: ALIAS means the key comes
     * from a stored alias record, and KEYS means raw key bytes were supplied in the request.
     */
    private static final String ALIAS = "alias";

    private static final String KEYS = "keys";

    /**
     * API names written into each report, one per public operation, so events can be told apart.
     */
    private static final String API_GENERATE_KEY = "generateKey";

    private static final String API_REMOVE_KEY = "removeKey";

    private static final String API_GET_KEY_INFO = "getKeyInfo";

    private static final String API_ECDH = "ecdh";

    private static final String API_ENCRYPT = "encrypt";

    private static final String API_DECRYPT = "decrypt";

    private static final String API_SIGN = "sign";

    private static final String API_VERIFY = "verify";

    private static final String API_HMAC = "hmac";

    private static final String API_GET_RANDOM = "getRandom";

    private static final String API_PBKDF = "pbkdf";

    private static final String API_GET_PULIC_KEY = "getPublicKey";

    private static final String API_HAS_KEY = "hasKey";

    /**
     * Version string stamped on every report built by the public methods.
     */
    private static final String VERSION = "1.0.3.300";

    private Context context;

    /**
     * Caller identifier; it prefixes every preference key ("caller_alias") and is passed to the
     * native init and to every key service. validateRequest checks it on each call, not here.
     */
    private String caller;

    private String eventName;

    /**
     * Reporting capability chosen once by KmsSelector from the one passed in; reportEvent uses it
     * after every public call.
     */
    private KmsHACapability haCapability;

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param caller    调用方
     * @param eventName 事件名
     * @param myCap     HA能力类
     */
    public KmsClientImpl(Context context, String caller, String eventName, KmsHACapability myCap) {
        this.context = context;
        this.caller = caller;
        this.eventName = eventName;
        // Native init runs before any operation and swallows its own errors, so construction
        // succeeds even if the library is unavailable. getRandom and pbkdf check the library again
        // before use.
        initNativeLib();

        haCapability = KmsSelector.selectHACapability(myCap);
    }

    /**
     * Maps a StoreType value to a strategy: ANDROID_STORE gives the Android strategy alone, and
     * UCS_KMS_STORE gives the mbed strategy alone. Any other value, such as the -1 passed by
     * getKeyInfo and hasKey, gives the Android strategy with the mbed one as its fallback. Both
     * strategies are built on every call, even when only one is returned.
     */
    private KeyStrategy createStore(int kmsType) {
        MbedKeyStrategy mbedStrategy = new MbedKeyStrategy(context);
        KeyStrategy androidStrategy = new AndroidKeyStrategy(context);
        if (StoreType.ANDROID_STORE.getValue() == kmsType) {
            return androidStrategy;
        } else if (StoreType.UCS_KMS_STORE.getValue() == kmsType) {
            return mbedStrategy;
        } else {
            // Any other type: Android store, falling back to the mbed store
            androidStrategy.setFallback(mbedStrategy);
            return androidStrategy;
        }
    }

    /**
     * Requires exactly one key source. An alias with no key returns ALIAS. Raw key bytes with no
     * alias return KEYS, but only if a key algorithm is also set. Both present, both absent, or
     * key bytes without an algorithm all throw 3014. Example: alias "k1" and an empty key give
     * ALIAS.
     */
    private String resolveEncryptSource(EncryptRequest req) throws UcsException {
        if (!TextUtils.isEmpty(req.getAlias()) && !KeyStoreUtil.isEmpty(req.getKey())) {
            LogUcs.e(TAG, "both alias and key have value.");
            throw new UcsException(3014L, "both alias and key have value");
        }
        if (KeyStoreUtil.isEmpty(req.getKey()) && TextUtils.isEmpty(req.getAlias())) {
            LogUcs.e(TAG, "both alias and key value are none.");
            throw new UcsException(3014L, "both alias and key value are none");
        }
        if (!TextUtils.isEmpty(req.getAlias()) && KeyStoreUtil.isEmpty(req.getKey())) {
            return ALIAS;
        }

        // Reached only when the alias is empty and the key is present. A missing algorithm falls
        // through to the final throw, because raw bytes alone cannot say how to use them.
        if (TextUtils.isEmpty(req.getAlias()) && !KeyStoreUtil.isEmpty(req.getKey())
            && req.getKeyAlgorithm() != null) {
            return KEYS;
        }
        LogUcs.e(TAG, "One value of key or algorithm is null.");
        throw new UcsException(3014L, "One value of key or algorithm is null");
    }

    /**
     * Same rules as resolveEncryptSource, applied to the public key of a verify request: exactly
     * one of alias or public key, and a raw public key also needs a key algorithm.
     */
    private String resolveVerifySource(VerifyRequest req) throws UcsException {
        if (!TextUtils.isEmpty(req.getAlias()) && !KeyStoreUtil.isEmpty(req.getPublicKey())) {
            LogUcs.e(TAG, "both alias and key have value.");
            throw new UcsException(3014L, "both alias and key have value");
        }
        if (KeyStoreUtil.isEmpty(req.getPublicKey()) && TextUtils.isEmpty(req.getAlias())) {
            LogUcs.e(TAG, "both alias and key value are none.");
            throw new UcsException(3014L, "both alias and key value are none");
        }
        if (!TextUtils.isEmpty(req.getAlias()) && KeyStoreUtil.isEmpty(req.getPublicKey())) {
            return ALIAS;
        }

        if (TextUtils.isEmpty(req.getAlias()) && !KeyStoreUtil.isEmpty(req.getPublicKey())
            && req.getKeyAlgorithm() != null) {
            return KEYS;
        }

        LogUcs.e(TAG, "One value of key or algorithm is null.");
        throw new UcsException(3014L, "One value of key or algorithm is null");
    }

    /**
     * Parses the stored alias record and reads one field. optString yields an empty string for a
     * missing field, so callers see "" rather than an exception. Malformed JSON becomes a
     * UcsException with code 3101.
     */
    private String getJsonValue(String json, String key) throws UcsException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optString(key);
        } catch (JSONException e) {
            throw new UcsException(3101L, "Get value error. " + e.getMessage());
        }
    }

    /**
     * Checks that the native library is present, then initialises it with the app's canonical
     * files directory and the caller. Errors are only logged, so later native calls must do their
     * own checks.
     */
    private void initNativeLib() {
        try {
            KmsLib.checkNativeLibrary();
            KmsLib.init(context.getFilesDir().getCanonicalPath(), caller);
        } catch (UcsException | IOException e) {
            LogUcs.e(TAG, "Init component error. {0}", e.getMessage());
        }
    }

    /**
     * Sends the event with the cost time computed now, measured from the builder's call time. Any
     * Throwable is logged and dropped, so a reporting failure never replaces the result or the
     * exception of the operation being reported.
     */
    private void reportEvent(BaseReportMsgBuilder builder, KmsHACapability haCapability, String eventName) {
        try {
            haCapability.onEvent(this.context, builder.getEventId(), builder.setCostTime(), eventName);
        } catch (Throwable e) {
            LogUcs.i(TAG, "onEvent Exception get exception : " + e.getMessage());
        }
    }

    /**
     * 请求参数合法性校验
     *
     * @param req 请求参数
     * @throws UcsException Ucs异常
     */
    private void validateRequest(BaseRequest req) throws UcsException {
        // Runs three checks in order. First the annotation-based KfsValidator, whose failures
        // become 3014. Then the request's own checkParam, which may throw on its own. Then the
        // caller rule: 1 to 64 characters, made only of letters, digits and '-'. Example:
        // "demo-app" passes, while a 65-character caller or "demo_app" is rejected with 3014.
        try {
            KfsValidator.validate(req);
        } catch (KfsValidationException e) {
            String message = "Check request param error. " + e.getMessage();
            LogUcs.e(TAG, message);
            throw new UcsException(3014L, message);
        }
        req.checkParam();
        if (TextUtils.isEmpty(this.caller) || this.caller.length() > 64) {
            LogUcs.e(TAG, "caller is empty or size more than 64");
            throw new UcsException(3014L, "caller is empty or size more than 64");
        }
        // Runs after the length check, so an empty caller is already rejected before this
        // character test.
        if (!StringUtil.isLetterDigitHyphens(this.caller)) {
            throw new UcsException(3014L,
                "The caller is empty or contains special characters other than digits or letters or '-'.");
        }
    }

    /**
     * Decrypts with either raw key bytes or a stored alias; the request is accepted as an
     * EncryptRequest, so the same source rules apply. The alias path fails with 3010 if no record
     * exists for "caller_alias". Every UcsException is re-thrown as 3010, except 300024, which
     * first deletes the alias record and is then re-thrown unchanged.
     */
    @Override
    public byte[] decrypt(DecryptRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to decrypt.");
        // The report builder starts before validation, so even a rejected request gets an event
        // with its call time.
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_DECRYPT)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            byte[] plainData;
            // resolveEncryptSource throws on an invalid source combination; any other return value
            // means ALIAS.
            if (KEYS.equals(resolveEncryptSource(request))) {
                plainData = new KmsKeyService().decrypt(request, context, caller);
            } else {
                // Alias records are stored per caller. Example: caller "demo-app" with alias "k1"
                // reads the key "demo-app_k1", with "" as the default when the record is absent.
                String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
                if (TextUtils.isEmpty(content)) {
                    throw new UcsException(3010L,
                        "decrypt error. Can not find alias.");
                }
                // The service is chosen from the record's storeType. A record lacking that field
                // passes "" to the factory.
                KeyService keyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));
                plainData = keyService.decrypt(request, context, caller);
            }
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to decrypt.");
            return plainData;
        } catch (UcsException e) {
            LogUcs.e(TAG, "decrypt UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3010).setErrorMsg(e.getMessage());
            // For 300024 the alias record is deleted, so later lookups report the alias as
            // missing, and the original code reaches the caller instead of 3010.
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3010L, e.getMessage());
        } finally {
            // Runs on both success and failure; the status code set above decides what the event
            // reports.
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Derives a shared secret from the key stored under the request's alias. It needs the alias
     * record to exist and the new alias to be unused, both failing with 3003. When a new alias is
     * given, it is recorded only after the derivation succeeds. Failures are wrapped as 3003, with
     * the same 300024 handling as decrypt.
     */
    @Override
    public byte[] ecdh(EcdhRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to ecdh.");
        String algName;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_ECDH)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
            if (TextUtils.isEmpty(content)) {
                throw new UcsException(3003L, "ecdh error. Key is null. ");
            }
            // An existing record under the new alias stops the call before any key work, so an
            // earlier record is never overwritten.
            String newContent = SpUtil.getString(caller + "_" + request.getNewAlias(), "", this.context);
            if (!TextUtils.isEmpty(newContent)) {
                throw new UcsException(3003L, "ecdh error. new alias already exists.");
            }
            KeyService mbedKeyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));
            byte[] secret = mbedKeyService.ecdh(request, this.context, caller);
            // The new alias record is always tagged with the "mbed" store type and the request's
            // algorithm index. If no new alias is given, the secret is returned and nothing is
            // stored.
            if (!TextUtils.isEmpty(request.getNewAlias())) {
                algName = CacheJsonUtil.buildCacheJson("mbed",
                        request.getKeyAlgorithm().getIndex());
                SpUtil.putString(caller + "_" + request.getNewAlias(), algName, this.context);
            }
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to ecdh.");
            return secret;
        } catch (UcsException e) {
            LogUcs.e(TAG, "ecdh UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3003).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3003L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Mirrors decrypt: raw key bytes go to KmsKeyService, and an alias goes to the service named
     * in its record. A missing alias record, and every other UcsException, becomes 3009, except
     * 300024, which deletes the alias record and is re-thrown unchanged.
     */
    @Override
    public byte[] encrypt(EncryptRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to encrypt.");
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_ENCRYPT)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            byte[] encryptData;
            if (KEYS.equals(resolveEncryptSource(request))) {
                encryptData = new KmsKeyService().encrypt(request, context, caller);
            } else {
                String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
                if (TextUtils.isEmpty(content)) {
                    throw new UcsException(3009L,
                        "encrypt error. Can not find alias.");
                }
                KeyService keyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));
                encryptData = keyService.encrypt(request, context, caller);
            }
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to encrypt.");
            return encryptData;
        } catch (UcsException e) {
            LogUcs.e(TAG, "encrypt UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3009).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3009L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Creates a key under an unused alias in the store the request names. All failures, including
     * the 3103 for an existing alias, reach the caller as 3002, and 300024 gets no special
     * handling here.
     */
    @Override
    public void generateKey(GenerateKeyRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to generate key.");
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_GENERATE_KEY)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            // Presence is judged only by the preference record, so a record left behind without a
            // key still blocks creating that alias again.
            if (!SpUtil.isEmpty(caller + "_" + request.getAlias(), this.context)) {
                LogUcs.i(TAG, "The key already exists. Do not create it again.");
                throw new UcsException(3103L,
                    "The key already exists. Do not create it again. alias：" + request.getAlias());
            }

            // The chosen strategy is expected to write the alias record itself; this method writes
            // nothing to preferences.
            KeyStrategy strategy = createStore(request.getStoreType().getValue());
            strategy.generateKey(request, caller);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to generate key.");
        } catch (UcsException e) {
            LogUcs.i(TAG, "generateKey UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3002).setErrorMsg(e.getMessage());
            throw new UcsException(3002L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Looks up key details through the Android strategy with the mbed fallback, never a single
     * store. Errors become 3002, except 300024, which also deletes the alias record.
     */
    @Override
    public KeyInfo getKeyInfo(GetKeyInfoRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to get keyInfo.");
        KeyInfo result = null;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_GET_KEY_INFO)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            KeyStrategy keyStrategy = createStore(-1);

            result = keyStrategy.getKeyInfo(request, caller);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to get keyInfo.");
            return result;
        } catch (UcsException e) {
            LogUcs.i(TAG, "getKeyInfo UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3002).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3002L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Returns the public key of a stored alias, only for key types listed in EcAlgorithms. A
     * missing record or an unsupported type throws 3006.
     */
    @Override
    public byte[] getPublicKey(GetPublicKeyRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to getPublicKey.");
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_GET_PULIC_KEY)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);

            String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
            if (TextUtils.isEmpty(content)) {
                throw new UcsException(3006L,
                    "Get publicKey error. Can not find alias.");
            }
            // A record without a numeric keyType makes parseInt throw NumberFormatException. That
            // is not a UcsException, so it passes this method's catch unwrapped; the finally block
            // still sends the event.
            int keyType = Integer.parseInt(getJsonValue(content, KEY_TYPE));
            // Membership is tested on the integer index from the record. Example: a keyType that
            // is not in the set stops the call before any key service is created.
            if (!EcAlgorithms.ecAlgorithms.contains(keyType)) {
                throw new UcsException(3006L,
                    "Get publicKey error. UnSupported alg.");
            }
            KeyService mbedKeyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));
            byte[] data = mbedKeyService.getPublicKey(request.getAlias(), this.context, caller);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to getPublicKey.");
            return data;
        } catch (UcsException e) {
            LogUcs.e(TAG, "getPublicKey UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3006).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3006L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Returns random bytes of the requested length from the native library. Failures become 3015,
     * and no alias is involved, so there is no record cleanup.
     */
    @Override
    public byte[] getRandom(GetRandomRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to getRandom.");
        byte[] randomData = null;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_GET_RANDOM)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            // Checked again on every call because constructor init failures were only logged.
            KmsLib.checkNativeLibrary();
            randomData = KmsLib.getRandom(request.getLength());
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to getRandom.");
            return randomData;
        } catch (UcsException e) {
            LogUcs.e(TAG, "getRandom UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3015).setErrorMsg(e.getMessage());
            throw new UcsException(3015L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Never throws UcsException: validation or lookup failures are logged, reported as 3105, and
     * answered with false.
     */
    @Override
    public boolean hasKey(HasKeyRequest request) {
        LogUcs.i(TAG, "Start to hasKey.");
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_HAS_KEY)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            GetKeyInfoRequest getKeyInfoRequest = new GetKeyInfoRequest();
            getKeyInfoRequest.setAlias(request.getAlias());

            KeyStrategy strategy = createStore(-1);

            // The result is discarded; this call matters for its exceptions, including 300024, and
            // for any side effects the strategy has on the alias record.
            strategy.getKeyInfo(getKeyInfoRequest, caller);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to hasKey.");
            // The answer comes from the preference record after the lookup, not from the returned
            // KeyInfo.
            return !SpUtil.isEmpty(caller + "_" + request.getAlias(), this.context);
        } catch (UcsException e) {
            LogUcs.e(TAG, "hasKey UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3105).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
            }
            // Reached only after the catch; for 300024 the record was already deleted, so a later
            // hasKey also returns false.
            return false;
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Computes an HMAC with exactly one of raw key bytes or a stored alias. Both or neither throw
     * 3014. Every failure reaches the caller as 3012, except 300024, which deletes the alias
     * record and is re-thrown unchanged.
     */
    @Override
    public byte[] hmac(HmacRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to hmac.");
        byte[] result;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_HMAC)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            // Unlike encrypt, the raw-key path does not require a key algorithm here; the pairing
            // is checked inline rather than through resolveEncryptSource.
            if (!KeyStoreUtil.isEmpty(request.getKey()) && TextUtils.isEmpty(request.getAlias())) {
                KmsKeyService keyService = new KmsKeyService();

                result = keyService.hmac(request, context, caller);
            } else if (!TextUtils.isEmpty(request.getAlias()) && KeyStoreUtil.isEmpty(request.getKey())) {
                String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
                if (TextUtils.isEmpty(content)) {
                    throw new UcsException(3012L, "hmac error. Can not find alias.");
                }

                KeyService mbedKeyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));

                result = mbedKeyService.hmac(request, context, caller);
            } else {
                // Covers both key and alias set, and both empty; this 3014 is then wrapped as 3012
                // by the catch below.
                LogUcs.e(TAG, "both alias and key have value or null.");
                throw new UcsException(3014L,
                    "both alias and key have value or null");
            }
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to hmac.");
            return result;
        } catch (UcsException e) {
            LogUcs.e(TAG, "hmac UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3012).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3012L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Derives a key from the request data and salt with the given length, iteration count and
     * digest type in the native library. Failures become 3016.
     */
    @Override
    public byte[] pbkdf(PbkdfRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to pbkdf.");
        byte[] result;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_PBKDF)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);

            KmsLib.checkNativeLibrary();
            // The digest type is passed to native code as its integer value, after the native
            // library check above.
            result = KmsLib.pbkdf(request.getData(), request.getSalt(), request.getKeyLength(),
                request.getIterationCount(), request.getPbkdfMdType().getValue());
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to pbkdf.");
            return result;
        } catch (UcsException e) {
            LogUcs.e(TAG, "pbkdf UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3016).setErrorMsg(e.getMessage());
            throw new UcsException(3016L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Deletes the key behind an alias through the service named in its record. A missing record
     * gives 3007, every failure is wrapped as 3007, and there is no special 300024 branch.
     */
    @Override
    public void removeKey(RemoveKeyRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to remove Key.");
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_REMOVE_KEY)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
            if (TextUtils.isEmpty(content)) {
                throw new UcsException(3007L, "Remove key error. Can not find alias.");
            }

            KeyService mbedKeyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));
            mbedKeyService.removeKey(request.getAlias(), this.context, caller);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to remove Key.");
        } catch (UcsException e) {
            LogUcs.e(TAG, "removeKey UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3007).setErrorMsg(e.getMessage());
            throw new UcsException(3007L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Signs with a stored alias only. Three checks come first: the alias record must exist, the
     * requested algorithm must be "ES256", and the stored key type must map to an algorithm name
     * in KeyService.verifyAlgorithms. Every failure, including the inner 3001 throws, reaches the
     * caller as 3004, except 300024, which deletes the alias record.
     */
    @Override
    public byte[] sign(SignDataRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to sign.");
        byte[] sign;
        KeyAlgorithm keyAlgorithm;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_SIGN)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            String content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
            if (TextUtils.isEmpty(content)) {
                throw new UcsException(3004L, "Sign data error. Key is null. ");
            }

            String signAlg = request.getSignAlgorithm().getAlgName();
            // Any other signature algorithm is rejected before the stored key is inspected.
            if (!("ES256".equals(signAlg))) {
                throw new UcsException(3001L, "Unsupported sign alg.");
            }
            int ordinal = -1;
            // A keyType that is missing or not numeric becomes 3001 rather than an unchecked
            // NumberFormatException; the outer catch then turns it into 3004.
            try {
                ordinal = Integer.parseInt(getJsonValue(content, KEY_TYPE));
            } catch (NumberFormatException e) {
                throw new UcsException(3001L, "algorithm not found.");
            }
            keyAlgorithm = KeyAlgorithm.getKeyAlgorithm(ordinal);
            // The stored index is converted to a KeyAlgorithm, and its name must be in the
            // supported set.
            if (!KeyService.verifyAlgorithms.contains(keyAlgorithm.getAlgName())) {
                LogUcs.e(TAG, "sign key algorithm ({0}) not support.",
                    keyAlgorithm.getAlgName());
                throw new UcsException(3001L, "sign key algorithm not support");
            }

            KeyService mbedKeyService = KeyServiceFactory.getService(getJsonValue(content, KEY_STORE_TYPE));
            // The signature comes from the service chosen by the record's storeType.
            sign = mbedKeyService.sign2(request, this.context, caller);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to sign.");
            return sign;
        } catch (UcsException e) {
            LogUcs.e(TAG, "sign UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3004).setErrorMsg(e.getMessage());
            if (300024L == e.getErrorCode()) {
                SpUtil.remove(caller + "_" + request.getAlias(), this.context);
                throw e;
            }
            throw new UcsException(3004L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }

    /**
     * Verifies a signature using KmsKeyService in both branches. A raw public key is used
     * directly. An alias is resolved to its public key first and then treated as a raw key. Every
     * failure is wrapped as 3005, with no 300024 cleanup in this method.
     */
    @Override
    public boolean verify(VerifyRequest request) throws UcsException {
        LogUcs.i(TAG, "Start to verify.");
        String content;
        int ordinal;
        KeyAlgorithm keyAlgorithm;
        BaseReportMsgBuilder builder = new UcsReportMsgBuilder().setTransId(request.getTransId())
            .setApiName(API_VERIFY)
            .setPackageName(context.getPackageName())
            .setVersion(VERSION)
            .setCallTime();
        try {
            validateRequest(request);
            KmsKeyService keyService;
            // resolveVerifySource enforces exactly one of alias or public key; a raw public key
            // must come with a key algorithm.
            if (KEYS.equals(resolveVerifySource(request))) {
                keyService = new KmsKeyService();
            } else {
                content = SpUtil.getString(caller + "_" + request.getAlias(), "", this.context);
                if (TextUtils.isEmpty(content)) {
                    throw new UcsException(3005L, "verify error. Can not find alias.");
                }

                GetPublicKeyRequest getPublicKeyRequest = new GetPublicKeyRequest();
                getPublicKeyRequest.setAlias(request.getAlias());
                try {
                    ordinal = Integer.parseInt(getJsonValue(content, KEY_TYPE));
                } catch (NumberFormatException e) {
                    throw new UcsException(3001L, "algorithm not found.");
                }
                keyAlgorithm = KeyAlgorithm.getKeyAlgorithm(ordinal);

                // Replace the alias with its public key and verify with the key directly
                request.setPublicKey(getPublicKey(getPublicKeyRequest));
                // The caller's request object is changed in place: it now carries the public key
                // and algorithm, and its alias is cleared. The cleared alias makes the request
                // look like a raw-key request to verify2. The nested getPublicKey call above
                // validates again and sends its own event before this one.
                request.setKeyAlgorithm(keyAlgorithm);
                request.setAlias("");
                keyService = new KmsKeyService();
            }

            // verify2 receives only a raw public key and algorithm, so verification never goes
            // through a stored alias.
            boolean result = keyService.verify2(request);
            builder.setStatusCode(0);
            LogUcs.i(TAG, "End to verify.");
            return result;
        } catch (UcsException e) {
            LogUcs.e(TAG, "verify UcsException, errorCode： {0}, message: {1}.",
                e.getErrorCode(), e.getMessage());
            builder.setStatusCode(3005).setErrorMsg(e.getMessage());
            throw new UcsException(3005L, e.getMessage());
        } finally {
            reportEvent(builder, haCapability, eventName);
        }
    }
}
