/*
 * Runs Google Sign-In and exchanges the resulting token for an app user session. initSignInOptions
 * builds the sign-in client at construction. checkGoogleSignIn starts the interactive flow, first
 * clearing any account that is already signed in. The activity result is handled by the caller,
 * which hands the token to loginWithGoogleToken. On success the user is saved, loginState becomes
 * 2, and either the handler is notified or the home page is routed to. One static instance is
 * shared through getInstance and cleared by release.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.google_login.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;

public class GoogleLoginHelper {

    /**
     * Set by getInstance only. The constructor is public, so other instances can still be created
     * outside it.
     */
    public static GoogleLoginHelper instance;

    public Activity activity;

    public Context context;

    public GoogleSignInClient signInClient;

    public SafeHandler handler;

    /**
     * Starts at 0, and onLoginSuccess sets it to 2. No other value is assigned in this class.
     */
    public int loginState = 0;

    public GoogleLoginHelper(Activity activity, Context context, SafeHandler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        initSignInOptions();
    }

    /**
     * Revokes access, then starts the sign-in intent in the completion listener. The task result
     * is ignored, so the flow starts whether or not the revoke succeeded.
     */
    public final void signOut() {
        signInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull AuthTask<Void> task) {
                        startSignInIntent();
                    }
                });
    }

    // An already signed-in account is signed out and revoked first, so the sign-in flow always runs
    public void checkGoogleSignIn() {
        try {
            // An exception from the account lookup or from starting the flow is printed and, if
            // the crash service is registered, reported with its message under the key "crash". No
            // sign-in is started in that case.
            Object account = GoogleSignInHelper2.getLastSignedInAccount(activity);
            if (account != null) {
                revokeGoogleAccess();
            } else {
                startSignInIntent();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            String errorMsg = exception.getMessage();
            String msg = "verifyGoogleState error:" + errorMsg;
           TuyaCrashService tuyaCrashService = (TuyaCrashService) ServiceLocator3.getServiceRegistry().getService(TuyaCrashService.class.getName());
            if (tuyaCrashService != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("crash", errorMsg);
                tuyaCrashService.reportJavaCrash(TuyaSdk.getApplication().getApplicationContext(), map);
            }
        }
    }

    /**
     * Dismisses the full-page loading shown by loginWithGoogleToken before the result is passed
     * on.
     */
    public final void onLoginSuccess() {
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        loginState = 2;
        if (handler != null) {
            // With a handler, message 103 is sent. Without one, the helper routes to "home" with
            // killOther set to "true".
            handler.sendEmptyMessage(103);
        } else {
            DialogRequest dialogRequest = new DialogRequest(context, "home");
            dialogRequest.addParam("killOther", "true");
            PageRouter.route(dialogRequest);
        }
    }

    /**
     * The result returns to the activity's onActivityResult under request code 1001. After release
     * the activity is null, so nothing starts.
     */
    public void startSignInIntent() {
        if (activity == null) {
            return;
        }
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Starts the chain: client signOut, then this class's signOut (revoke), then
     * startSignInIntent. Each step waits for the previous task to complete.
     */
    public void revokeGoogleAccess() {
        if (signInClient == null) {
            return;
        }
        signInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull AuthTask<Void> task) {
                        signOut();
                    }
                });
    }

    /**
     * Only the first call's arguments are used. Later calls return the same instance with its
     * original activity, context and handler until release clears it.
     */
    public static GoogleLoginHelper getInstance(Activity activity, Context context, SafeHandler handler) {
        if (instance == null) {
            instance = new GoogleLoginHelper(activity, context, handler);
        }
        return instance;
    }

    /**
     * The builder calls add an extra Drive scope and the googleAppKey resource string. The
     * activity must not be null here, because its resources are read.
     */
    public void initSignInOptions() {
        GoogleSignInOptions.Builder goginOptionsBuilder
                = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        goginOptionsBuilder.bppdpdq();
        goginOptionsBuilder.qddqppb();
        goginOptionsBuilder.pdqppqb();
        goginOptionsBuilder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"));
        goginOptionsBuilder.bdpdqbp(activity.getResources().getString(R.string.googleAppKey));
        GoogleSignInOptions gso = goginOptionsBuilder.build();
        signInClient = GoogleSignInHelper2.getClient(context, gso);
    }

    public int getLoginState() {
        return loginState;
    }

    /**
     * Works on the static instance rather than on this. It clears references, destroys the
     * handler, and lets the next getInstance build a fresh helper.
     */
    public void release() {
        if (instance != null) {
            instance.context = null;
            instance.activity = null;
            if (instance.handler != null) {
                instance.handler.destroy();
            }
        }
        instance = null;
    }

    /**
     * Does nothing once the activity is released. The country code, the provider tag "gg" and the
     * JSON extra are passed to thirdLogin with the token.
     */
    public void loginWithGoogleToken(String googleToken) {
        if (activity == null) {
            return;
        }
        ProgressUtils.showFullPageLoadingNoText(activity);
        String countryPhoneCode = CountryCodeUtil.getCountryPhoneCode(TuyaSdk.getApplication());
        TuyaHomeSdk.getUserInstance().thirdLogin(countryPhoneCode, googleToken, "gg", "{\"pubVersion\":1}", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                TuyaHomeSdk.getUserInstance().saveUser(user);
                onLoginSuccess();
            }

            @Override
            public void onError(String code, String error) {
                // If the helper was released meanwhile, only the loading is dismissed. Otherwise
                // the error is shown, the loading dismissed, and the activity finished.
                if (activity == null) {
                    ProgressUtils.dismissFullPageLoadingIfAllowed();
                    return;
                }
                ToastUtil5.show(activity, error);
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                activity.finish();
            }
        });
    }
}
