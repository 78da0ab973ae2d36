/*
 * Process-wide static store with no instances, so every screen reads the same request. Each
 * accessor is synchronized on the class, which makes single reads and writes atomic but not a run
 * of setters. Another thread may see a request that is only partly set. Values last until clear()
 * or the end of the process.
 */
package com.tuya.smart.common.light;

/**
 * The Alexa account-linking request kept across the login screen: when autoLogin is set, the
 * linking continues with these parameters once the user has signed in. clear() forgets them.
 */
public final class AlexaLoginParams {
    /**
     * Starts false, so a fresh process does not continue any linking until setAutoLogin(true) is
     * called.
     */
    private static boolean autoLogin;
    private static String clientId;
    private static String responseType;
    private static String state;
    private static String scope;
    private static String redirectUri;

    private AlexaLoginParams() {
    }

    public static synchronized void setAutoLogin(boolean value) { autoLogin = value; }
    public static synchronized boolean isAutoLogin() { return autoLogin; }
    public static synchronized void setClientId(String value) { clientId = value; }
    public static synchronized String getClientId() { return clientId; }
    public static synchronized void setResponseType(String value) { responseType = value; }
    public static synchronized String getResponseType() { return responseType; }
    public static synchronized void setState(String value) { state = value; }
    public static synchronized String getState() { return state; }
    public static synchronized void setScope(String value) { scope = value; }
    public static synchronized String getScope() { return scope; }
    public static synchronized void setRedirectUri(String value) { redirectUri = value; }
    public static synchronized String getRedirectUri() { return redirectUri; }

    /**
     * Returns the store to its fresh-load state, with autoLogin false and all five strings null,
     * so a later sign-in does not reuse an old request.
     */
    public static synchronized void clear() {
        autoLogin = false;
        clientId = null;
        responseType = null;
        state = null;
        scope = null;
        redirectUri = null;
    }
}
