// A mesh PDU that does not decrypt: its MIC does not match at the layer named by the tag.
package com.tuya.sdk.sigmesh.util;

public class ExtendedInvalidCipherTextException extends Exception {
    private final String tag;

    public ExtendedInvalidCipherTextException(String message, String tag) {
        super(message);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
