package com.tuya.smart.common.light;

/**
 * Has no state; decode is its only member.
 */
public final class TextDecoder {

    // Always throws a NullPointerException
    public final String decode(String hex) {
        throw null;
    }
}
