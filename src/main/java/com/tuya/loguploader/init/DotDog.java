package com.tuya.loguploader.init;

import android.content.Context;

import com.tuya.loguploader.core.log.LogUploader;

/** Tells the log uploader who is signed in, so uploads carry the user id. */
public final class DotDog {

    private static volatile String userJson;

    private DotDog() {
    }

    /** userInfo: the signed-in user as JSON; uid: that user's id. */
    public static void login(Context context, String userInfo, String uid) {
        userJson = userInfo;
        LogUploader.instance.setUid(uid == null ? "" : uid);
    }

    public static void logout(Context context) {
        userJson = null;
        LogUploader.instance.setUid("");
    }

    /** JSON of the signed-in user, or null. */
    public static String getUserJson() {
        return userJson;
    }
}
