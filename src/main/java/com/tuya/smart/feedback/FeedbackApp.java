// Route handler of "helpCenter": the feedback page, and of "add_feedback" (a camera's help and feedback row): the add page.
package com.tuya.smart.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.feedback.base.activity.AddFeedbackActivity;
import com.tuya.smart.feedback.base.activity.FeedbackActivity;

/** Route "helpCenter" -> FeedbackActivity, "add_feedback" -> AddFeedbackActivity. */
public class FeedbackApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, "add_feedback".equals(url) ? AddFeedbackActivity.class
                : FeedbackActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
