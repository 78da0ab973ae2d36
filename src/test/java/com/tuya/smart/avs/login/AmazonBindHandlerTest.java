/*
 * Checks AmazonBindHandler on the link that comes back from account linking. A link without an
 * error parameter is not valid. access_denied finishes the host screen, and any other error starts
 * the bind-process screen carrying the error and its description.
 */
package com.tuya.smart.avs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.AmazonBindHandler;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An Alexa link back with an error: a denial closes the screen, another error opens the bind result page; a link without one is not this step's. */
@RunWith(RobolectricTestRunner.class)
public class AmazonBindHandlerTest {

    @Test
    public void deniedClosesOtherErrorsOpenTheResultPage() {
        // A link carrying only a code has no error parameter, so isValid is false.
        assertFalse(handler("https://link.example/alexa?code=1").isValid());

        AmazonBindHandler denied = handler("https://link.example/alexa?error=access_denied");
        assertTrue(denied.isValid());
        denied.handleResult();
        assertTrue(denied.activity.isFinishing());

        AmazonBindHandler failed = handler("https://link.example/alexa?error=server_error&error_description=busy");
        failed.handleResult();
        Intent page = shadowOf(failed.activity).getNextStartedActivity();
        assertEquals(AmazonBindProcessActivity.class.getName(), page.getComponent().getClassName());
        // Joins the two extras to check both in one assertion: error comes from the error
        // parameter and error_desc from error_description.
        assertEquals("server_error busy", page.getStringExtra("error") + " " + page.getStringExtra("error_desc"));
    }

    private static AmazonBindHandler handler(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Each handler gets its own host that has been set up, so finishing one case's screen does
        // not affect the next.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        return new AmazonBindHandler(host, intent);
    }
}
