package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * Hands a recommended scene's link to its presenter: message 37 carries the path (a Result whose
 * obj is the URL) for the presenter to open in the mall; an empty link is reported as message 38
 * with an error Result.
 */
public class RecommandHelper {

    public static final int MSG_FORWARD_URL = 37;
    public static final int MSG_FORWARD_FAILED = 38;

    public final Activity activity;
    public final Handler handler;

    public RecommandHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void forward(String url) {
        Message msg;
        if (TextUtils.isEmpty(url)) {
            msg = Message.obtain(handler, MSG_FORWARD_FAILED, new Result("-1", "empty url"));
        } else {
            msg = Message.obtain(handler, MSG_FORWARD_URL, new Result(url));
        }
        handler.sendMessage(msg);
    }
}
