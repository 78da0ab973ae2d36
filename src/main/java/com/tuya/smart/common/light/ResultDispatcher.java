/*
 * Wraps a payload in a Result and posts it to the held handler as a Message whose what code is the
 * given int. When the handler is null, the result is silently dropped.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public class ResultDispatcher {
    public SafeHandler handler;

    public ResultDispatcher(SafeHandler safeHandler) {
        this.handler = safeHandler;
    }

    public void sendResult(int i, Object obj) {
        Handler safeHandler = this.handler;
        if (safeHandler != null) {
            Message obtainMessage = safeHandler.obtainMessage(i);
            obtainMessage.obj = new Result(obj);
            this.handler.sendMessage(obtainMessage);
        }
    }
}
