// Cloud calls of BLE pairing and of the protocol delegates. The project names none of these APIs,
// so they carry plain names in the repo's style:
//   tuya.m.device.ble.auth.key.get       uuid -> AuthKeyBean {encryptedAuthKey, random} (hex)
//   tuya.m.device.ble.register           uuid, authKey, productId, mac, newAuthKey, gid -> {devId}
//   tuya.m.device.ble.active             devId, authKey, productId, pv, dv, mv, isShare, needBeaconKey
//                                        -> BLEActiveBean {devId, localKey, beaconKey}
//   tuya.m.device.ble.version.update     devId, dv, pv, mv -> Boolean
//   tuya.m.time.get                      -> Long (cloud time in seconds)
//   tuya.m.device.ble.dps.batch.report   devId, gwId, dps (JSON list) -> Boolean
//   tuya.m.device.ble.cert.server.get    -> SecurityServerCert
//   tuya.m.device.ble.cert.random.encrypt  random -> SecurityRandomEncrypt
//   tuya.m.device.ble.cert.device.verify   uuid, encrypted -> String (server random)
//   tuya.m.device.ble.cert.sign.verify     uuid, random, sign -> Boolean
package com.tuya.sdk.ble.core.business;

import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Each method builds params for one API constant, adds its post fields and hands the answer to the
 * listener asynchronously through the Business base class. The answer is parsed to the class named
 * in the call, or read as a Boolean.
 */
public class BLEBusiness extends Business {
    public static final String API_AUTH_KEY = "tuya.m.device.ble.auth.key.get";
    public static final String API_REGISTER = "tuya.m.device.ble.register";
    public static final String API_ACTIVE = "tuya.m.device.ble.active";
    public static final String API_VERSION_UPDATE = "tuya.m.device.ble.version.update";
    public static final String API_TIME = "tuya.m.time.get";
    public static final String API_BATCH_DPS_REPORT = "tuya.m.device.ble.dps.batch.report";
    public static final String API_SERVER_CERT = "tuya.m.device.ble.cert.server.get";
    public static final String API_ENCRYPT_RANDOM = "tuya.m.device.ble.cert.random.encrypt";
    public static final String API_VERIFY_DEVICE_CERT = "tuya.m.device.ble.cert.device.verify";
    public static final String API_VERIFY_SIGN = "tuya.m.device.ble.cert.sign.verify";

    /**
     * Every request here goes through this helper, so all of them require a logged-in session and
     * use API version "1.0". Changing it changes every call.
     */
    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * Sends the uuid alone. Unlike register and active, no home id is attached.
     */
    public void getAuthKeyByUUID(String uuid, ResultListener<AuthKeyBean> listener) {
        ApiParams params = params(API_AUTH_KEY);
        params.putPostData("uuid", uuid);
        asyncRequest(params, AuthKeyBean.class, listener);
    }

    /** Registers the device in the BLE layer's current home (TuyaBleManager). */
    public void bleRegister(boolean newAuthKey, String uuid, String authKey, String productId, String mac,
                            ResultListener<BLERegisterBean> listener) {
        ApiParams params = params(API_REGISTER);
        // The home id is read from TuyaBleManager at call time, so a later change of home only
        // affects calls made after it.
        params.setGid(TuyaBleManager.INSTANCE.getHomeId());
        params.putPostData("uuid", uuid);
        params.putPostData("authKey", authKey);
        params.putPostData("productId", productId);
        params.putPostData("mac", mac);
        // newAuthKey is posted as a boolean alongside the string fields.
        params.putPostData("newAuthKey", newAuthKey);
        asyncRequest(params, BLERegisterBean.class, listener);
    }

    public void bleActive(boolean newAuthKey, String devId, String authKey, String productId, String pv, String dv,
                          String mv, boolean isShare, boolean needBeaconKey, ResultListener<BLEActiveBean> listener) {
        ApiParams params = params(API_ACTIVE);
        // Uses the same home lookup as bleRegister, so both calls go to whichever home
        // TuyaBleManager holds at that moment.
        params.setGid(TuyaBleManager.INSTANCE.getHomeId());
        params.putPostData("devId", devId);
        params.putPostData("authKey", authKey);
        params.putPostData("productId", productId);
        params.putPostData("pv", pv);
        params.putPostData("dv", dv);
        params.putPostData("mv", mv);
        // isShare and needBeaconKey are posted as booleans, and the versions pv, dv and mv as
        // text.
        params.putPostData("isShare", isShare);
        params.putPostData("needBeaconKey", needBeaconKey);
        params.putPostData("newAuthKey", newAuthKey);
        asyncRequest(params, BLEActiveBean.class, listener);
    }

    /**
     * The version parameters come in the order dv, pv, mv here but pv, dv, mv in bleActive, so
     * callers must match each method's order. No home id is attached.
     */
    public void firmwareUpgradeInfoUpdate(String devId, String dv, String pv, String mv, ResultListener<Boolean> listener) {
        ApiParams params = params(API_VERSION_UPDATE);
        params.putPostData("devId", devId);
        params.putPostData("dv", dv);
        params.putPostData("pv", pv);
        params.putPostData("mv", mv);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Sends only the shared session params, with no post fields.
     */
    public void getTime(ResultListener<Long> listener) {
        asyncRequest(params(API_TIME), Long.class, listener);
    }

    /**
     * dps must already be JSON text, because it is posted as a plain string and not checked here.
     */
    public void bleBatchDpsReport(String devId, String gwId, String dps, ResultListener<Boolean> listener) {
        ApiParams params = params(API_BATCH_DPS_REPORT);
        params.putPostData("devId", devId);
        params.putPostData("gwId", gwId);
        params.putPostData("dps", dps);
        asyncRequestBoolean(params, listener);
    }

    /**
     * The certificate calls attach no home id. Their answers are parsed to the bean class named in
     * each call.
     */
    public void fetchServerSecurityCert(ResultListener<SecurityServerCert> listener) {
        asyncRequest(params(API_SERVER_CERT), SecurityServerCert.class, listener);
    }

    public void encryptRandomByServerCert(String random, ResultListener<SecurityRandomEncrypt> listener) {
        ApiParams params = params(API_ENCRYPT_RANDOM);
        params.putPostData("random", random);
        asyncRequest(params, SecurityRandomEncrypt.class, listener);
    }

    /**
     * The parameters come as encrypted then uuid, while the post data lists uuid first. Callers
     * must pass the encrypted value first.
     */
    public void validateDeviceCertByServer(String encrypted, String uuid, ResultListener<String> listener) {
        ApiParams params = params(API_VERIFY_DEVICE_CERT);
        params.putPostData("uuid", uuid);
        params.putPostData("encrypted", encrypted);
        asyncRequest(params, String.class, listener);
    }

    /**
     * Posts uuid, random and sign, and delivers the Boolean answer to the listener as it comes.
     */
    public void validateDeviceCertCorrectByServer(String uuid, String random, String sign, ResultListener<Boolean> listener) {
        ApiParams params = params(API_VERIFY_SIGN);
        params.putPostData("uuid", uuid);
        params.putPostData("random", random);
        params.putPostData("sign", sign);
        asyncRequestBoolean(params, listener);
    }
}
