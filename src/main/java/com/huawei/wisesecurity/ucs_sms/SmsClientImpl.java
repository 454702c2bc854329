/*
 * Implements the SMS key client on top of a KMS client and shared preferences. The client holds
 * one EC signing key under a fixed alias, and stores bound user strings under keys that start with
 * the caller name plus "_sms_userinfo"; a sub-app binding adds the SHA-256 hex of its subAppId to
 * that key. The expected order is generateKeyPair, then bindUser, then generateLoginRequest. Each
 * public method builds an SmsReportMsgBuilder, sets status 0 on success or its own error code on
 * failure, and sends the report in a finally block, so every call reports exactly once. Methods
 * that call hasKeyPair or isUserBound also trigger those methods' own reports.
 */
package com.huawei.wisesecurity.ucs_sms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.common.utils.StringUtil;
import com.huawei.wisesecurity.ucs.kms.KmsManage;
import com.huawei.wisesecurity.ucs.kms.KmsManageClient;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.kms.request.GenerateKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetPublicKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.HasKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.RemoveKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.SignDataRequest;
import com.huawei.wisesecurity.ucs.kms.request.StoreType;
import com.huawei.wisesecurity.ucs.sms.SmsClient;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;
import com.huawei.wisesecurity.ucs.sms.outer.SmsSelector;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every failure below is rethrown as a UcsException with a per-API code (4001 to 4005) that keeps
 * the original message. Inner codes such as 4007 or 4008 therefore reach callers only in the
 * message text, never as the error code.
 */
public class SmsClientImpl implements SmsClient {
    /**
     * 密钥名
     */
    public String keyAlias;
    /**
     * Chosen in the constructor by SmsSelector from the capability the caller passed in. Every
     * report goes to it with haUrl.
     */
    public SmsHACapability haCapability;
    /**
     * Every key operation goes through this client, always using keyAlias.
     */
    public KmsManageClient kmsClient;
    public Context context;
    /**
     * Prefix for every preference key this class reads or writes. It has the same value as the
     * caller name given to KmsManage in the constructor, so bindings and the key belong to the
     * same caller.
     */
    public String callerName;
    public String haUrl;

    /**
     * Sets the fixed alias and caller name, builds the KMS client, and picks the HA capability.
     * Nothing is generated or checked here, so a new instance may have no key and no bound user.
     */
    public SmsClientImpl(Context context, String haUrl, KmsHACapability kmsHACapability,
        SmsHACapability smsHACapability) {
        this.context = context;
        this.keyAlias = "SmsClientImpl-" + "smskey";
        this.callerName = "hw-aucs";
        this.haUrl = haUrl;
        kmsClient = KmsManage.getClient(context, "hw-aucs", haUrl, kmsHACapability);
        haCapability = SmsSelector.selectHACapability(smsHACapability);
        LogUcs.i("SmsClientImpl", "caller is {0}. haUrl is {1}", callerName, haUrl);
    }

    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes of userInfo, always 64 characters. It
     * is used to turn a subAppId into a fixed-length suffix for preference keys. Any failure,
     * including a null argument, is wrapped as UcsException 4010.
     */
    public static String sha256Hex(String userInfo) throws UcsException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(userInfo.getBytes(StandardCharsets.UTF_8.name()));
            StringBuffer stringBuffer = new StringBuffer();
            String temp;
            for (int i = 0; i < bytes.length; i++) {
                // The mask turns a signed byte into 0..255; without it, byte -1 would give
                // "ffffffff" instead of "ff".
                temp = Integer.toHexString(bytes[i] & 0xFF);
                // Pads single-digit values so each byte takes two characters. For example, byte
                // 0x0A gives "a", which becomes "0a", keeping the output length at 64.
                if (temp.length() == 1) {
                    stringBuffer.append('0');
                }
                stringBuffer.append(temp);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            throw new UcsException(4010L, e.getMessage());
        }
    }

    /**
     * Reports the call to the HA capability; reporting failures are only logged.
     */
    public final void reportEvent(BaseReportMsgBuilder msgBuilder, SmsHACapability capability, String url) {
        try {
            // setCostTime is called here, at report time, so the cost covers the whole API call up
            // to its finally block.
            capability.onEvent(context, msgBuilder.getEventId(), msgBuilder.setCostTime(), url);
        } catch (Throwable e) {
            LogUcs.i("SmsClientImpl", "onEvent Exception get exception : " + e.getMessage());
        }
    }

    @Override
    public void bindUser(String userInfo) throws UcsException {
        String apiName = "bindUser";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (TextUtils.isEmpty(userInfo)) {
                LogUcs.e("SmsClientImpl", "userInfo is empty.");
                throw new UcsException(4007L, "userInfo is empty");
            }
            // Binding is refused until generateKeyPair has run. This check calls hasKeyPair, which
            // sends its own report.
            if (!hasKeyPair()) {
                LogUcs.i("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
            // Stored under the bare prefix; the no-argument isUserBound and generateLoginRequest
            // variants read this exact key.
            SpUtil.putString(callerName + "_sms_userinfo", userInfo, context);
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl", apiName + " UcsException, errorCode: {0}, errorMessage: {1}.",
                e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4004).setErrorMsg(e.getMessage());
            throw new UcsException(4004L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public void bindUser(String userInfo, String subAppId) throws UcsException {
        String apiName = "bindUser subAppId";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e("SmsClientImpl", "subAppId is empty.");
                throw new UcsException(4009L, "subAppId is empty");
            }
            if (!hasKeyPair()) {
                LogUcs.i("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
            if (TextUtils.isEmpty(userInfo)) {
                LogUcs.e("SmsClientImpl", "userInfo is empty.");
                throw new UcsException(4007L, "userInfo is empty");
            }
            // For example, subAppId "a" gives the key "hw-aucs_sms_userinfo" plus the 64-character
            // hex of SHA-256("a"). A 4010 from sha256Hex is caught below and reported as 4004.
            SpUtil.putString(callerName + "_sms_userinfo" + sha256Hex(subAppId), userInfo, context);
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl",
                apiName + " UcsException, errorCode: {0}, errorMessage: {1}.", e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4004).setErrorMsg(e.getMessage());
            throw new UcsException(4004L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public void deleteKeyPair() throws UcsException {
        String apiName = "deleteKeyPair";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            // Removes by prefix, so it clears the default binding and every per-subAppId binding
            // in one step, because they all share this prefix.
            SpUtil.removeStartKeys(callerName + "_sms_userinfo", context);
            // Bindings are cleared before the key is removed, so if removeKey fails, the bindings
            // are already gone while the key still exists.
            RemoveKeyRequest removeKeyRequest = new RemoveKeyRequest();
            removeKeyRequest.setAlias(keyAlias);
            kmsClient.removeKey(removeKeyRequest);
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl", apiName + " UcsException, errorCode: {0}, errorMessage: {1}.",
                e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4002).setErrorMsg(e.getMessage());
            throw new UcsException(4002L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public void generateKeyPair() throws UcsException {
        String apiName = "generateKeyPair";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (hasKeyPair()) {
                LogUcs.e("SmsClientImpl", "keyPair already generate");
                throw new UcsException(4001L, "keyPair already generate");
            }
            // Clears only the default binding before the new key is created. Per-subAppId entries,
            // whose keys carry a hash suffix, are left in place by this call.
            SpUtil.remove(callerName + "_sms_userinfo", context);
            GenerateKeyRequest generateKeyRequest = new GenerateKeyRequest();
            generateKeyRequest.setAlias(keyAlias);
            // The 256-bit length with EC_NIST_P must match SHA256_WITH_ECDSA, which the login
            // methods use to sign with this alias.
            generateKeyRequest.setKeyLen(256);
            generateKeyRequest.setKeyAlgorithm(KeyAlgorithm.EC_NIST_P);
            generateKeyRequest.setStoreType(StoreType.AUTO_STORE);
            kmsClient.generateKey(generateKeyRequest);
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl", apiName + " UcsException, errorCode: {0}, errorMessage: {1}.",
                e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4001).setErrorMsg(e.getMessage());
            throw new UcsException(4001L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public String generateLoginRequest() throws UcsException {
        String apiName = "generateLoginRequest";
        LogUcs.i("SmsClientImpl", apiName + " start.");
        // Time in whole seconds. For example, 12345678 ms divided by 1000 gives 12345, and the
        // string "12345" is what gets signed.
        long timestamp = System.currentTimeMillis() / 1000;
        LogUcs.i("SmsClientImpl", apiName + " start. timestamp：{0}", timestamp);
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            String data;
            if (!hasKeyPair()) {
                LogUcs.e("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
            if (!isUserBound()) {
                LogUcs.e("SmsClientImpl", "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            }
            SignDataRequest request = new SignDataRequest();
            request.setAlias(keyAlias);
            request.setSignAlgorithm(SignAlgorithm.SHA256_WITH_ECDSA);
            // The signature covers only the decimal text of the timestamp, not userInfo, so a
            // verifier must rebuild exactly this string.
            request.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
            byte[] signature = kmsClient.sign(request);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
            // The result is a JSON object with timestamp, signAlg, base64 signature and userInfo.
            // The JSON text is base64-encoded again before it is returned.
            jsonObject.put("signature", StringUtil.base64EncodeToString(signature, 2));
            // Reads the default binding. isUserBound has just confirmed that it is not empty, so
            // null is not expected here unless the preference changes between the two calls.
            jsonObject.put("userInfo", SpUtil.getString(callerName + "_sms_userinfo", null, context));
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
            data = jsonObject.toString();
            return StringUtil.base64EncodeToString(data.getBytes(StandardCharsets.UTF_8), 2);
        } catch (JSONException j) {
            LogUcs.e("SmsClientImpl", apiName + " JSONException, errorMessage: {0}.", j.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(j.getMessage());
            throw new UcsException(4005L, j.getMessage());
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl", apiName + " UcsException, errorCode: {0}, errorMessage: {1}.",
                e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public String generateLoginRequest(long timestamp) throws UcsException {
        String apiName = "generateLoginRequest";
        LogUcs.i("SmsClientImpl", apiName + " start. timestamp：{0}", timestamp);
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (!hasKeyPair()) {
                LogUcs.e("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }
            if (!isUserBound()) {
                LogUcs.e("SmsClientImpl", "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            }

            SignDataRequest request = new SignDataRequest();
            request.setAlias(keyAlias);
            request.setSignAlgorithm(SignAlgorithm.SHA256_WITH_ECDSA);
            request.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));

            byte[] signature = kmsClient.sign(request);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
            jsonObject.put("signature", StringUtil.base64EncodeToString(signature, 2));
            jsonObject.put("userInfo", SpUtil.getString(callerName + "_sms_userinfo", null, context));

            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
            String data = jsonObject.toString();
            return StringUtil.base64EncodeToString(data.getBytes(StandardCharsets.UTF_8), 2);
        } catch (JSONException j) {
            LogUcs.e("SmsClientImpl", apiName + " JSONException, errorMessage: {0}.", j.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(j.getMessage());
            throw new UcsException(4005L, j.getMessage());
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl",
                apiName + " UcsException, errorCode: {0}, errorMessage: {1}.", e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public String generateLoginRequest(long timestamp, String subAppId) throws UcsException {
        String apiName = "generateLoginRequest subAppId";
        LogUcs.i("SmsClientImpl", apiName + " start. timestamp：{0}", timestamp);
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e("SmsClientImpl", "subAppId is empty.");
                throw new UcsException(4009L, "subAppId is empty");
            }
            // isUserBound(subAppId) swallows hash errors and returns false, so a hashing failure
            // shows up here as 4006.
            if (!isUserBound(subAppId)) {
                LogUcs.e("SmsClientImpl", "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            }
            if (!hasKeyPair()) {
                LogUcs.e("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }

            SignDataRequest request = new SignDataRequest();
            request.setSignAlgorithm(SignAlgorithm.SHA256_WITH_ECDSA);
            request.setAlias(keyAlias);
            request.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));

            byte[] signature = kmsClient.sign(request);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
            jsonObject.put("signature", StringUtil.base64EncodeToString(signature, 2));
            // The same hashed key that bindUser(userInfo, subAppId) wrote to. The signed data
            // still holds only the timestamp, so the subAppId itself is not covered by the
            // signature.
            jsonObject.put("userInfo",
                SpUtil.getString(callerName + "_sms_userinfo" + sha256Hex(subAppId), null, context));

            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
            String data = jsonObject.toString();
            return StringUtil.base64EncodeToString(data.getBytes(StandardCharsets.UTF_8), 2);
        } catch (JSONException j) {
            LogUcs.e("SmsClientImpl", apiName + " JSONException, errorMessage: {0}.", j.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(j.getMessage());
            throw new UcsException(4005L, j.getMessage());
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl",
                apiName + " UcsException, errorCode: {0}, errorMessage: {1}.", e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public String generateLoginRequest(String subAppId) throws UcsException {
        String apiName = "generateLoginRequest subAppId";
        LogUcs.i("SmsClientImpl", apiName + " start.");
        long timestamp = System.currentTimeMillis() / 1000;
        LogUcs.i("SmsClientImpl", apiName + " start. timestamp：{0}", timestamp);
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e("SmsClientImpl", "subAppId is empty.");
                throw new UcsException(4009L, "subAppId is empty");
            }
            if (!isUserBound(subAppId)) {
                LogUcs.e("SmsClientImpl", "userInfo not bound");
                throw new UcsException(4006L, "userInfo not bound");
            }
            if (!hasKeyPair()) {
                LogUcs.e("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }

            SignDataRequest request = new SignDataRequest();
            request.setSignAlgorithm(SignAlgorithm.SHA256_WITH_ECDSA);
            request.setAlias(keyAlias);
            request.setData(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));

            byte[] signature = kmsClient.sign(request);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("signAlg", SignAlgorithm.SHA256_WITH_ECDSA.getAlgValue());
            jsonObject.put("signature", StringUtil.base64EncodeToString(signature, 2));
            jsonObject.put("userInfo",
                SpUtil.getString(callerName + "_sms_userinfo" + sha256Hex(subAppId), null, context));

            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
            String data = jsonObject.toString();
            return StringUtil.base64EncodeToString(data.getBytes(StandardCharsets.UTF_8), 2);
        } catch (JSONException j) {
            LogUcs.e("SmsClientImpl", apiName + " JSONException, errorMessage: {0}.", j.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(j.getMessage());
            throw new UcsException(4005L, j.getMessage());
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl",
                apiName + " UcsException, errorCode: {0}, errorMessage: {1}.", e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4005).setErrorMsg(e.getMessage());
            throw new UcsException(4005L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public String getPublicKey() throws UcsException {
        String apiName = "getPublicKey";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (!hasKeyPair()) {
                LogUcs.i("SmsClientImpl", "keyPair not found");
                throw new UcsException(4008L, "keyPair not found");
            }

            GetPublicKeyRequest getPublicKeyRequest = new GetPublicKeyRequest();
            getPublicKeyRequest.setAlias(keyAlias);

            byte[] publicKey = kmsClient.getPublicKey(getPublicKeyRequest);
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
            return StringUtil.base64EncodeToString(publicKey, 2);
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl", apiName + " UcsException, errorCode: {0}, errorMessage: {1}.",
                e.getErrorCode(), e.getMessage());
            msgBuilder.setStatusCode(4003).setErrorMsg(e.getMessage());
            throw new UcsException(4003L, e.getMessage());
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public boolean hasKeyPair() {
        String apiName = "hasKeyPair";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            HasKeyRequest hasKeyRequest = new HasKeyRequest();
            hasKeyRequest.setAlias(keyAlias);
            boolean result = kmsClient.hasKey(hasKeyRequest);
            msgBuilder.setStatusCode(0);
            LogUcs.i("SmsClientImpl", apiName + " end");
            return result;
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public boolean isUserBound() {
        String apiName = "isUserBound";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            msgBuilder.setStatusCode(0);
            return !SpUtil.isEmpty(callerName + "_sms_userinfo", context);
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }

    @Override
    public boolean isUserBound(String subAppId) {
        String apiName = "isUserBound subAppId";
        LogUcs.i("SmsClientImpl", apiName + " start");
        BaseReportMsgBuilder msgBuilder = new SmsReportMsgBuilder().setApiName(apiName)
            .setPackageName(context.getPackageName())
            .setVersion("1.0.3.300")
            .setCallTime();
        try {
            if (TextUtils.isEmpty(subAppId)) {
                LogUcs.e("SmsClientImpl", "subAppId is empty.");
                return false;
            }
            msgBuilder.setStatusCode(0);
            // Uses the same key as bindUser(userInfo, subAppId): the prefix followed by the
            // 64-character hex hash of subAppId.
            return !SpUtil.isEmpty(callerName + "_sms_userinfo" + sha256Hex(subAppId), context);
        } catch (UcsException e) {
            LogUcs.e("SmsClientImpl", apiName + " UcsException, errorCode: {0}, errorMessage: {1}.",
                e.getErrorCode(), e.getMessage());
            return false;
        } finally {
            reportEvent(msgBuilder, haCapability, haUrl);
        }
    }
}
