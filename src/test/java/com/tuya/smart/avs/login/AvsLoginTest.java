/*
 * Runs the voice-service sign-in twice through AvsLoginAuthorize. Each request from a fresh caller
 * must start the empty sign-in screen. Building and then destroying that screen with the started
 * intent produces the answer the listener receives. With no account set the answer is cancel; with
 * an account it is the code, redirect, client id and region, plus the serial passed in the
 * request.
 */
package com.tuya.smart.avs.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syteno.signin.AmazonLoginStandIn;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Alexa Voice Service sign-in: a request opens the sign-in screen, whose answer (cancelled, or the account's authorization) reaches the request's listener. */
@RunWith(RobolectricTestRunner.class)
public class AvsLoginTest {

    @After
    public void signOut() {
        // Clears the account so that a later test starts signed out.
        AmazonLoginStandIn.setAccount(null, null, null, null);
    }

    @Test
    public void signInAnswersCancelledThenTheAccountsAuthorization() {
        List<String> answers = new ArrayList<>();
        AvsLoginListener listener = new AvsLoginListener() {
            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }

            @Override
            public void onResult(String authCode, String redirectUrl, String clientId, String region, String deviceId) {
                answers.add(String.join(" ", authCode, redirectUrl, clientId, region, deviceId));
            }
        };
        signIn(listener);
        // The account is set only between the two requests, so the first answers cancel and the
        // second answers with these values.
        AmazonLoginStandIn.setAccount("code-1", "amzn://redirect", "client-9", "EU");
        signIn(listener);
        // Order matters: one cancel, then one result. An onError call would add an "error" entry
        // and fail the comparison. SN-7 is the serial given to requestAvsLogin, returned as the
        // device id.
        assertEquals(List.of("cancel", "code-1 amzn://redirect client-9 EU SN-7"), answers);
    }

    private static void signIn(AvsLoginListener listener) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AvsLoginAuthorize.INSTANCE.requestAvsLogin(caller, "product-1", "SN-7", "challenge", listener);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(AvsLoginEmptyActivity.class.getName(), intent.getComponent().getClassName());
        // Setting up and then destroying the sign-in screen in one line is enough for it to
        // answer, with no user action.
        Robolectric.buildActivity(AvsLoginEmptyActivity.class, intent).setup().destroy();
    }
}
