// Stands in for the vendor cloud's certificate APIs of BLE protocol 4 (the four-step device
// authentication of P4SecurityProtocolDelegate). A plain scheme of this project, no real PKI: the
// cloud's "certificate" is fixed text, it "encrypts" a device random as MD5 of it, accepts the
// device certificate "cert:<uuid>" and answers a fresh server random, and accepts the device's
// signature MD5(random + ":" + the uuid's auth key) of that random.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BleCertApis {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, String> serverRandoms = new ConcurrentHashMap<>();

    private BleCertApis() {
    }

    static BleCertApis register(CloudStandIn cloud) {
        BleCertApis apis = new BleCertApis();
        cloud.register("tuya.m.device.ble.cert.server.get", (r, s) -> {
            JSONObject o = new JSONObject(true);
            o.put("publicKey", md5Hex("server-public-key"));
            o.put("caSignature", md5Hex("server-ca-signature"));
            return o;
        });
        cloud.register("tuya.m.device.ble.cert.random.encrypt", (r, s) -> {
            JSONObject o = new JSONObject(true);
            o.put("encryptedVal", encryptRandom(r.string("random")));
            return o;
        });
        cloud.register("tuya.m.device.ble.cert.device.verify", (r, s) -> {
            String uuid = r.string("uuid");
            if (!("cert:" + uuid).equals(r.string("encrypted"))) {
                throw new CloudStore.ApiError("DEVICE_CERT_INVALID", "device certificate not valid");
            }
            byte[] random = new byte[16];
            RANDOM.nextBytes(random);
            String hex = toHex(random);
            apis.serverRandoms.put(uuid, hex);
            return hex;
        });
        cloud.register("tuya.m.device.ble.cert.sign.verify", (r, s) -> {
            String uuid = r.string("uuid");
            String random = r.string("random");
            return random.equals(apis.serverRandoms.remove(uuid)) && sign(random, s.bleAuthKey(uuid)).equals(r.string("sign"));
        });
        return apis;
    }

    /** The cloud's answer to a device random (hex). */
    public static String encryptRandom(String random) {
        return md5Hex("server-sign:" + random);
    }

    /** A device's signature of the server random (lower-case hex) with its auth key. */
    public static String sign(String randomHex, String authKey) {
        return md5Hex(randomHex.toLowerCase() + ":" + authKey);
    }

    private static String md5Hex(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
