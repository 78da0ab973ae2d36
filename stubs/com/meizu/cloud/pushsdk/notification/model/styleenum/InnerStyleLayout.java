// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers.
// The inner layout of a styled push notification, with the code the message carries.
package com.meizu.cloud.pushsdk.notification.model.styleenum;

public enum InnerStyleLayout {
    NONE(0),
    EXPANDABLE_STANDARD(1),
    EXPANDABLE_TEXT(2),
    EXPANDABLE_PIC(3),
    EXPANDABLE_VIDEO(4);

    private final int code;

    InnerStyleLayout(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
