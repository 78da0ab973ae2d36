// Stand-in for the Amazon sign-in host (Login with Amazon for Alexa Voice Service devices), which is outside this
// app and not served here: authorizing answers the account a run or a test sets with setAccount, and answers
// cancelled (null) when none is set.
package com.syteno.signin;

public final class AmazonLoginStandIn {

    /** What the sign-in hands back for a device: the code and where to redeem it. */
    public static final class Authorization {
        public final String authCode;
        public final String redirectUri;
        public final String clientId;
        public final String region;

        Authorization(String authCode, String redirectUri, String clientId, String region) {
            this.authCode = authCode;
            this.redirectUri = redirectUri;
            this.clientId = clientId;
            this.region = region;
        }
    }

    private static Authorization sAccount;

    private AmazonLoginStandIn() {
    }

    /** Sets the signed-in account's answer; null means the user cancels. */
    public static synchronized void setAccount(String authCode, String redirectUri, String clientId, String region) {
        sAccount = authCode == null ? null : new Authorization(authCode, redirectUri, clientId, region);
    }

    /** Asks the user to let the device (product, serial number, PKCE challenge) use their account; null: cancelled. */
    public static synchronized Authorization authorize(String productId, String serialNumber, String codeChallenge) {
        return sAccount;
    }
}
