// Percent views of a device's value data points: which input type a DP's schema extension declares
// ("percent" shows 0..100 %, "percent1" 1..100 %, "float", "double"), and the conversions between a raw
// value in the schema's min..max and its percent.
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.SchemaExt;

import java.util.Map;

public final class RangeUtils {

    private RangeUtils() {
    }

    private static boolean hasInputType(Map<String, SchemaExt> schemaExtMap, String dpId, String type) {
        if (schemaExtMap == null) {
            return false;
        }
        SchemaExt schemaExt = schemaExtMap.get(dpId);
        return schemaExt != null && type.equals(schemaExt.getInputType());
    }

    public static boolean isPercentSchema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return hasInputType(schemaExtMap, dpId, "percent");
    }

    public static boolean isPercent1Schema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return hasInputType(schemaExtMap, dpId, "percent1");
    }

    public static boolean isFloatSchema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return hasInputType(schemaExtMap, dpId, "float");
    }

    public static boolean isDoubleSchema(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return hasInputType(schemaExtMap, dpId, "double");
    }

    /** The raw value's place in min..max as 0..100 (clamped); 0 for an empty range. */
    public static int valueToPercent(int value, int min, int max) {
        if (max <= min) {
            return 0;
        }
        int percent = Math.round((value - min) * 100f / (max - min));
        return Math.max(0, Math.min(100, percent));
    }

    /** The raw value's place in min..max as 1..100 (clamped); 1 for an empty range. */
    public static int valueToPercent1(int value, int min, int max) {
        if (max <= min) {
            return 1;
        }
        int percent = 1 + Math.round((value - min) * 99f / (max - min));
        return Math.max(1, Math.min(100, percent));
    }

    /** The raw value in min..max for a percent 0..100. */
    public static int percentToValue(int percent, int min, int max) {
        int p = Math.max(0, Math.min(100, percent));
        return min + Math.round((max - min) * p / 100f);
    }

    /** The raw value in min..max for a percent 1..100. */
    public static int percent1ToValue(int percent, int min, int max) {
        int p = Math.max(1, Math.min(100, percent));
        return min + Math.round((max - min) * (p - 1) / 99f);
    }

    /** "NN%" for a raw value, on the 0..100 scale. */
    public static String formatPercent(int value, int min, int max) {
        return valueToPercent(value, min, max) + "%";
    }

    /** "NN%" for a raw value, on the 1..100 scale. */
    public static String formatPercent1(int value, int min, int max) {
        return valueToPercent1(value, min, max) + "%";
    }
}
