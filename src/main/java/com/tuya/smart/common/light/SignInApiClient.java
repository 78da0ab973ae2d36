/*
 * A GoogleApi subclass for the identity sign-in client. It declares a static client key and client
 * builder, and builds an Api from them when the class loads.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class SignInApiClient extends GoogleApi<SessionOptions> implements SignInClient {
    /**
     * The key and the builder are static, so every instance shares them.
     */
    public static final Api.ClientKey<GmsClient> clientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<GmsClient, SessionOptions> clientBuilder = new PushClientBuilder();

    static {
        new Api<>("Auth.Api.Identity.SignIn.API", clientBuilder, clientKey);
    }

    protected SignInApiClient() {
        // All three base constructor arguments are null.
        super(null, null, null);
    }
}
