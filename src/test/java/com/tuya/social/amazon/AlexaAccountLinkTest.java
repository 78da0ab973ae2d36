/*
 * Tests AmazonAlexaAuthActivity, which opens from an account-linking link in a VIEW intent. Each
 * test adds one user to the cloud started by CloudStandIn and points the SDK's API address at it.
 * Each opens the screen through open, which first tears down any earlier screen. When signed in,
 * tapping allow must finish the screen and start an intent back to redirect_uri; that intent
 * carries the link's state and a code the cloud ties to the user. When signed out, the screen
 * finishes into LoginActivity, and a link carrying error opens AmazonBindProcessActivity with that
 * error.
 */
package com.tuya.social.amazon;

import static com.tuya.smart.login.SplashLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.social.amazon.activity.AmazonAlexaAuthActivity;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.test.service.amazon_login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Alexa app's linking link: a signed-in account allows it and Alexa gets a code back; signed out goes to login; an error coming back opens the bind result. */
@RunWith(RobolectricTestRunner.class)
public class AlexaAccountLinkTest {

    /**
     * redirect_uri is encoded so its colon and slashes stay inside one query value. The state st-7
     * must come back unchanged.
     */
    private static final String LINK = "https://alexa.syteno.example/link?client_id=alexa-skill&response_type=code"
            + "&state=st-7&scope=profile&redirect_uri=" + Uri.encode("https://alexa.example/back");

    private CloudStandIn cloud;
    private ActivityController<AmazonAlexaAuthActivity> screen;

    @Before
    public void startCloud() {
        // Runs the tasks already queued on the main looper before the test's own setup.
        shadowOf(Looper.getMainLooper()).idle();
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("alexa@example.org", "secret");
    }

    @After
    public void stop() {
        // screen stays null in a test that never calls open.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Logging out with no callback means the next test starts signed out. The cloud is stopped
        // last, after the screen and the session are closed.
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    private AmazonAlexaAuthActivity open(String link) {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        screen = Robolectric.buildActivity(AmazonAlexaAuthActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return screen.get();
    }

    @Test
    public void signedInAccountAllowsAndAlexaGetsACode() throws InterruptedException {
        User user = new User();
        user.setUid("uid-alexa");
        // The sid comes from the cloud's own login for this account, so the session the SDK holds
        // matches the store.
        user.setSid(cloud.store().login("alexa@example.org", "secret"));
        TuyaHomeSdk.getUserInstance().loginSuccess(user);

        AmazonAlexaAuthActivity activity = open(LINK);
        activity.findViewById(R.id.amazon_alexa_auth_btn_allow).performClick();
        // Waits, through SplashLoginTest.await, until the screen is finishing before it reads the
        // intent the screen started.
        await(activity::isFinishing);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertNotNull(back);
        Uri answer = back.getData();
        // Clearing the query leaves only the redirect address, so the base and each parameter are
        // checked separately.
        assertEquals("https://alexa.example/back", answer.buildUpon().clearQuery().build().toString());
        assertEquals("st-7", answer.getQueryParameter("state"));
        // The returned code must resolve in the cloud to the uid the store holds for the account.
        // The Long from codeOwner is cast so both sides compare as long.
        assertEquals(cloud.store().user("alexa@example.org").uid, (long) cloud.alexaLink.codeOwner(answer.getQueryParameter("code")));
    }

    @Test
    public void signedOutGoesToLoginAndAnErrorComingBackOpensTheBindResult() {
        AmazonAlexaAuthActivity activity = open(LINK);
        // Signed out, the screen is already finishing once setup ends, before any click.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // open destroys the first screen first. This link has no client_id, only error and
        // error_description.
        AmazonAlexaAuthActivity back = open("https://alexa.syteno.example/link?error=server_error&error_description=busy");
        Intent result = shadowOf(back).getNextStartedActivity();
        assertEquals(AmazonBindProcessActivity.class.getName(), result.getComponent().getClassName());
        // Only error is asserted; the description busy is not checked.
        assertEquals("server_error", result.getStringExtra("error"));
    }
}
