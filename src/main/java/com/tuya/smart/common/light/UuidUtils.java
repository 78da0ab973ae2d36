/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.tuya.smart.common.light;

import java.util.UUID;

public class UuidUtils {
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
