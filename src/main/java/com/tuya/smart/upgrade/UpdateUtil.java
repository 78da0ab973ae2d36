package com.tuya.smart.upgrade;

/** Version helpers of the app-update check. */
public class UpdateUtil {

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9"): -1 if a is older than b,
     * 0 if equal, 1 if newer. Missing parts count as 0, non-digit characters are ignored, and a
     * null version counts as "0".
     */
    public static int compareVersion(String a, String b) {
        String[] pa = (a == null ? "0" : a).split("\\.");
        String[] pb = (b == null ? "0" : b).split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? parsePart(pa[i]) : 0;
            long vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
