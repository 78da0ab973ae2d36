package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * Base of the models: does the work and reports back to its presenter by sending Messages to the
 * presenter's SafeHandler (what = the event, obj = a Result).
 */
public class BaseModel implements IModel {
    public Context mContext;
    public SafeHandler mHandler;

    public BaseModel(Context context) {
        this.mContext = context;
    }

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /** Sends what with a Result holding obj. */
    public void resultSuccess(int what, Object obj) {
        if (mHandler == null) {
            return;
        }
        Result result = new Result(obj);
        Message message = mHandler.obtainMessage(what, result);
        mHandler.sendMessage(message);
    }

    /** Sends what with a Result holding the error code and message. */
    public void resultError(int what, String errorCode, String error) {
        if (mHandler == null) {
            return;
        }
        Result result = new Result(errorCode, error);
        Message message = mHandler.obtainMessage(what, result);
        mHandler.sendMessage(message);
    }

    public void resultError(int what, int errorCode, String error) {
        resultError(what, String.valueOf(errorCode), error);
    }

    @Override
    public void onDestroy() {
    }
}
