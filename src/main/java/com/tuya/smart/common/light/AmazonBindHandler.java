/*
 * Handles a deep link returned from an Amazon account-binding flow. The constructor reads the
 * link's URI and its error query parameter. isValid accepts the link only when appLinks recognizes
 * the intent and an error is present, and handleResult then either closes the activity or forwards
 * the error to AmazonBindProcessActivity.
 */
package com.tuya.smart.common.light;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.triple.IAppLinks;

public class AmazonBindHandler extends BaseFlowHost {

    public Uri uri;

    public String errorCode;

    public IAppLinks appLinks = new AppLinkChecker();


    public AmazonBindHandler(AppCompatActivity activity, Intent intent) {
        super(activity, intent);

        // Read once here, and parseError must run after it because parseError reads this field.
        uri = this.intent != null ? this.intent.getData() : null;
        parseError();
    }

    @Override
    public boolean isValid() {
        if (intent == null && uri == null) {
            return false;
        }
        // A link without an error parameter is rejected even when it is an app link, so only error
        // returns reach handleResult.
        return appLinks.isAppLink(intent) && errorCode != null;
    }


    public final void parseError() {
        errorCode = uri != null ? uri.getQueryParameter("error") : null;
    }


    @Override
    public void handleResult() {
        String errorCode = this.errorCode;
        String errorDesc = uri != null ? uri.getQueryParameter("error_description") : "";
        String message = "error: %s, errorDesc: %s";
        message = String.format(message, errorCode, errorDesc);

        // If the user declined, the host activity just finishes. Any other code, including null,
        // opens the bind screen with the error.
        if ("access_denied".equals(errorCode)) {
            activity.finish();
        } else {
            Intent flowIntent = new Intent();
            flowIntent.setClass(activity, AmazonBindProcessActivity.class);
            flowIntent.putExtra("type", "bind_result");
            flowIntent.putExtra("error", errorCode);
            flowIntent.putExtra("error_desc", errorDesc);
            flowIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityNavigator.startActivity(
                    activity,
                    flowIntent,
                    0,
                    true
            );

        }
    }
}
