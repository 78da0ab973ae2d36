// The product id a BLE scan record carries (ASCII bytes, zero-padded) as the cloud's product id string.
package com.tuya.smart.common.light;

import java.nio.charset.StandardCharsets;

public final class ProductIdUtils {

    private ProductIdUtils() {
    }

    /** "pSigLamp" from its bytes; trailing zero padding and blanks are dropped; null gives "". */
    public static String normalizeProductId(byte[] productId) {
        if (productId == null) {
            return "";
        }
        int end = productId.length;
        while (end > 0 && productId[end - 1] == 0) {
            end--;
        }
        return new String(productId, 0, end, StandardCharsets.US_ASCII).trim();
    }
}
