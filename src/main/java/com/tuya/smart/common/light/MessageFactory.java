package com.tuya.smart.common.light;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * Builds the handler messages that models send to their presenters. The camera models put a
 * status in arg1 (0 success, 1 failure) and the data itself in obj; the account models send an
 * error as a Result holding the error code and message, and a success as a Result holding the
 * data.
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    public static Message create(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        return message;
    }

    public static Message create(int what, int arg1, Object obj) {
        Message message = create(what, arg1);
        message.obj = obj;
        return message;
    }

    /** what with the value itself in obj. */
    public static Message create(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    public static Message createMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message createMessage(int what, int arg1) {
        return create(what, arg1);
    }

    public static Message createMessage(int what, Object obj) {
        return create(what, obj);
    }

    public static Message createMessage(int what, int arg1, Object obj) {
        return create(what, arg1, obj);
    }

    /** An error: obj is a Result with the error code and message. */
    public static Message createMessage(int what, String errorCode, String error) {
        return createErrorMessage(what, errorCode, error);
    }

    public static Message createErrorMessage(int what, String errorCode, String error) {
        return create(what, new Result(errorCode, error));
    }

    /** A success: obj is a Result holding the data. */
    public static Message createResultMessage(int what, Object data) {
        return create(what, new Result(data));
    }

    public static Message createMessageWithObject(int what, int arg1, Object obj) {
        return create(what, arg1, obj);
    }

    public static Message createStatusMessage(int what, int status) {
        return create(what, status);
    }

    public static Message obtainMessage(int what, int arg1) {
        return create(what, arg1);
    }

    public static Message obtainMessage(int what, int arg1, Object obj) {
        return create(what, arg1, obj);
    }
}
