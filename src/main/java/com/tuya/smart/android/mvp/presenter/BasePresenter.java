package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Base of the presenters: owns a main-thread SafeHandler whose messages (usually sent by a
 * BaseModel) arrive in handleMessage.
 */
public class BasePresenter implements Handler.Callback {
    public Context mContext;
    public SafeHandler mHandler;

    public BasePresenter() {
        mHandler = new SafeHandler(this);
    }

    public BasePresenter(Context context) {
        mContext = context;
        mHandler = new SafeHandler(context, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler.destroy();
        }
    }
}
