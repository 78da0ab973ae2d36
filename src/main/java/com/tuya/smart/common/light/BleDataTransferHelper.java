/*
 * Keeps a map of BLE data-transfer listeners keyed by device id and derives a hex session string
 * for a gateway and one of its sub-devices. generateSessionKey reads both devices from the Tuya
 * home data cache and pads the first six characters of each local key to 16 bytes with
 * concatBytes. It then encrypts with aesEncryptCbc and returns bytesToHex of the result through a
 * React Native callback. The map is instance state shared through the INSTANCE singleton.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings({"CharsetObjectCanBeUsed", "WeakerAccess",
        "unused"})
public class BleDataTransferHelper {

    public static final BleDataTransferHelper INSTANCE = new BleDataTransferHelper();

    // A second addListener for the same device id replaces the earlier listener.
    public HashMap<String, OnBleDataTransferListener> listeners;

    public BleDataTransferHelper() {
        listeners = new HashMap<>();
    }

    public static BleDataTransferHelper getInstance() {
        return INSTANCE;
    }

    public void removeListener(String devId) {
        listeners.remove(devId);
    }

    // Reads two characters per byte after upper-casing, so "1a" gives 0x1A (26); an odd trailing
    // character is dropped, and null or empty input returns null.
    public byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }

        hexString = hexString.toUpperCase();

        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }

        return d;
    }

    // Returns the character's index in the upper-case digit string, 0 to 15, or -1 for anything
    // else, which is why hexToBytes upper-cases first.
    public final byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public final byte[] utf8Bytes(String s) {
        return s.getBytes(Charset.forName("UTF-8"));
    }

    public void addListener(String devId, OnBleDataTransferListener listener) {
        listeners.put(devId, listener);
    }

    public OnBleDataTransferListener getListener(String devId) {
        if (listeners.containsKey(devId)) {
            return listeners.get(devId);
        }
        return null;
    }

    // Every failure path, including a failed encryption, reports an empty string; with a null
    // callback nothing runs at all.
    public void generateSessionKey(String gatewayId, String subDevId, Callback callback) {
        if (callback == null) {
            return;
        }

        // 1.根据网关Id获取设备
        DeviceBean gatewayDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(gatewayId);
        if (gatewayDevice == null) {
            callback.invoke("");
            return;
        }

        // 2.使用subDevId得到子设备
        DeviceBean subDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(subDevId);
        if (subDevice == null) {
            callback.invoke("");
            return;
        }

        // 3.使用guidKey和subKey生成会话
        String guidKey = gatewayDevice.getLocalKey();
        String subKey = subDevice.getLocalKey();

        // Both keys need at least six characters because only their first six are used below.
        if (TextUtils.isEmpty(guidKey) || TextUtils.isEmpty(subKey)
                || guidKey.length() < 6 || subKey.length() < 6) {
            callback.invoke("");
            return;
        }

        byte[] random_data = new byte[10];
        Arrays.fill(random_data, (byte) 0);
        byte[] guidKey_6 = utf8Bytes(guidKey.substring(0, 6));
        // With six ASCII characters this yields a 16-byte AES key: 6 key bytes followed by 10 zero
        // bytes.
        byte[] key = concatBytes(guidKey_6, random_data);

        byte[] random_data_16 = new byte[16];
        Arrays.fill(random_data_16, (byte) 0);

        byte[] subKey_6 = utf8Bytes(subKey.substring(0, 6));
        byte[] iv = concatBytes(subKey_6, random_data);
        // The parameter order is key, IV, data, so the 16-byte block built from the sub-device key
        // is the plaintext and random_data_16 fills the IV slot, whatever the variable names say.
        byte[] data = aesEncryptCbc(key, random_data_16, iv);

        String result = "";
        if (data != null) {
            result = bytesToHex(data);
        }

        callback.invoke(result);
    }

    // Emits lower-case hex with a leading zero for values below 16, e.g. 0x0A gives "0a" and -1
    // gives "ff"; null or empty input returns null rather than an empty string.
    public String bytesToHex(byte[] buf) {
        StringBuilder hexBuf = new StringBuilder("");
        if (buf == null || buf.length <= 0) {
            return null;
        }
        for (int i = 0; i < buf.length; i++) {
            String tmp = Integer.toHexString(buf[i] & 0xFF);
            if (tmp.length() < 2) {
                hexBuf.append(0);
            }
            hexBuf.append(tmp);
        }
        return hexBuf.toString();
    }

    // NoPadding needs src to be a whole number of 16-byte blocks and the key to be 16, 24 or 32
    // bytes; otherwise the cipher throws and null is returned.
    public final byte[] aesEncryptCbc(byte[] sessionKey, byte[] iv, byte[] src) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(sessionKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(src);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final byte[] concatBytes(byte[] src, byte[] random_data) {
        byte[] result = new byte[src.length + random_data.length];
        System.arraycopy(src, 0, result, 0, src.length);
        System.arraycopy(random_data, 0, result, src.length, random_data.length);
        return result;
    }
}
