/*
 * Static helpers that wrap one or three strings in HttpStatus value holders, plus a pass-through
 * to SharedInitializer.init(); the class holds no state.
 */
package com.tuya.smart.common.light;

public class TripleFactory {

    public static HttpStatus.TripleValue createTriple(String f, String s, String u) {
        return new HttpStatus.TripleValue<>(f, s, u);
    }

    public static HttpStatus.SingleValue createSingle(String f) {
        return new HttpStatus.SingleValue<>(f);
    }

    public static void initShared() {
        SharedInitializer.init();
    }

    public static HttpStatus.PrimaryValue createPrimary(String f) {
        return new HttpStatus.PrimaryValue<>(f);
    }

    public static HttpStatus.SecondaryValue createSecondary(String f) {
        return new HttpStatus.SecondaryValue<>(f);
    }
}
