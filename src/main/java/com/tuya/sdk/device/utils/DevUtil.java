package com.tuya.sdk.device.utils;

import android.util.Base64;

import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

/** Checks and decoding of device data point maps against the product schema. */
public class DevUtil {

    private DevUtil() {
    }

    private static Map<String, SchemaBean> schemaOfProduct(String productId) {
        ProductBean product = productId == null ? null : TuyaProductCacheManager.getInstance().getProductBean(productId);
        if (product == null || product.getSchemaInfo() == null) {
            return null;
        }
        return product.getSchemaInfo().getSchemaMap();
    }

    private static Map<String, SchemaBean> schemaOfDevice(String devId) {
        DeviceRespBean resp = TuyaDevListCacheManager.getInstance().getDevRespBean(devId);
        return resp == null ? null : schemaOfProduct(resp.getProductId());
    }

    /**
     * Replaces the base64 string value of every "raw" dp by its hex form. Returns true when at
     * least one raw dp was decoded.
     */
    public static boolean decodeRaw(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        if (dps == null || schemaMap == null) {
            return false;
        }
        boolean decoded = false;
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            SchemaBean schema = schemaMap.get(entry.getKey());
            if (schema != null && "raw".equals(schema.getType()) && entry.getValue() instanceof String) {
                try {
                    byte[] bytes = Base64.decode((String) entry.getValue(), Base64.NO_WRAP);
                    entry.setValue(toHex(bytes));
                    decoded = true;
                } catch (IllegalArgumentException ignored) {
                    // not base64: keep the value as sent
                }
            }
        }
        return decoded;
    }

    public static boolean decodeRaw(String devId, Map<String, Object> dps) {
        return decodeRaw(dps, schemaOfDevice(devId));
    }

    /** A received map is accepted when it is not empty and, if the schema is known, all its dps are in it. */
    public static boolean checkReceiveCommond(String devId, Map<String, Object> dps) {
        return inSchema(dps, schemaOfDevice(devId));
    }

    public static boolean checkSendCommondWithProductId(String productId, Map<String, Object> dps) {
        return inSchema(dps, schemaOfProduct(productId));
    }

    private static boolean inSchema(Map<String, Object> dps, Map<String, SchemaBean> schemaMap) {
        if (dps == null || dps.isEmpty()) {
            return false;
        }
        if (schemaMap == null || schemaMap.isEmpty()) {
            return true;
        }
        for (String key : dps.keySet()) {
            if (!schemaMap.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
