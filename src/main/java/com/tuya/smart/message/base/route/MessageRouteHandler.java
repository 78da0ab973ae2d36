// Route handler of the message screens: "message_details" (one alarm source's messages) and
// "messageCenter" (all messages, the personal center's message row). The route extras are passed on to the screen.
package com.tuya.smart.message.base.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.message.base.activity.message.MessageCenterActivity;
import com.tuya.smart.message.base.activity.message.MessageDetailActivity;

public class MessageRouteHandler extends RouteHandler {
    public static final String ROUTE_DETAILS = "message_details";
    public static final String ROUTE_CENTER = "messageCenter";

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Class<?> target;
        if (TextUtils.equals(url, ROUTE_DETAILS)) {
            target = MessageDetailActivity.class;
        } else if (TextUtils.equals(url, ROUTE_CENTER)) {
            target = MessageCenterActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, target);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
