package com.tuya.loguploader.init;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps who is signed in for the log uploader (uid and the user as JSON) and tells the listeners
 * (e.g. the uploader, which tags uploads with the uid) when it changes.
 */
public final class DotDog {

    /** Told the new uid ("" after logout). */
    public interface UserListener {
        void onUserChanged(String uid);
    }

    private static final CopyOnWriteArrayList<UserListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String uid = "";
    private static volatile String userJson;

    private DotDog() {
    }

    /** userInfo: the signed-in user as JSON; userId: that user's id. */
    public static void login(Context context, String userInfo, String userId) {
        userJson = userInfo;
        uid = userId == null ? "" : userId;
        notifyListeners();
    }

    public static void logout(Context context) {
        userJson = null;
        uid = "";
        notifyListeners();
    }

    public static String getUid() {
        return uid;
    }

    /** JSON of the signed-in user, or null. */
    public static String getUserJson() {
        return userJson;
    }

    public static void addUserListener(UserListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeUserListener(UserListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners() {
        String current = uid;
        for (UserListener l : listeners) {
            l.onUserChanged(current);
        }
    }
}
