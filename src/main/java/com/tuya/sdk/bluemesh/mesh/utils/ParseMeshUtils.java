// Reads mesh product categories.
package com.tuya.sdk.bluemesh.mesh.utils;

public final class ParseMeshUtils {
    private ParseMeshUtils() {
    }

    /**
     * Vendor id a group command uses for a device category: the category as four hex digits
     * (shorter ones left-padded with 0, longer ones cut to their first four).
     */
    public static String getDeviceMainVenderId(String category) {
        if (category == null || category.isEmpty()) return "0000";
        String c = category.trim();
        if (c.length() >= 4) return c.substring(0, 4);
        return "0000".substring(c.length()) + c;
    }
}
