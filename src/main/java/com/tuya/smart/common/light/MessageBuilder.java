package com.tuya.smart.common.light;

import android.os.Message;

/** Builds handler messages that carry a what code and an object. */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static Message build(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    /** what with a status in arg1 (0 success, 1 failure) and no value, as the models call it. */
    public static Message build(int what, int arg1) {
        return MessageFactory.create(what, arg1);
    }

    public static Message buildMessage(int what, Object obj) {
        return build(what, obj);
    }

    /** what alone. */
    public static Message buildEmptyMessage(int what) {
        return build(what, null);
    }

    public static Message obtain(int what, Object obj) {
        return build(what, obj);
    }

    /** what alone. */
    public static Message obtain(int what) {
        return build(what, null);
    }

    /** A failure: obj is a Result holding the code and message. */
    public static Message obtainResult(int what, String errorCode, String error) {
        return createError(what, errorCode, error);
    }

    /** what with a status in arg1 (0 success, 1 failure) and the value in obj. */
    public static Message build(int what, int arg1, Object obj) {
        return MessageFactory.create(what, arg1, obj);
    }

    public static Message create(int what, Object obj) {
        return MessageFactory.create(what, obj);
    }

    public static Message create(int what, int arg1) {
        return MessageFactory.create(what, arg1);
    }

    public static Message create(int what, int arg1, Object obj) {
        return MessageFactory.create(what, arg1, obj);
    }

    public static Message createMessage(int what, Object obj) {
        return MessageFactory.create(what, obj);
    }

    public static Message createMessage(int what, int arg1, Object obj) {
        return MessageFactory.create(what, arg1, obj);
    }

    /** An error: obj is a Result with the error code and message. */
    public static Message createMessage(int what, String errorCode, String error) {
        return MessageFactory.createErrorMessage(what, errorCode, error);
    }

    public static Message createErrorMessage(int what, String errorCode, String error) {
        return MessageFactory.createErrorMessage(what, errorCode, error);
    }

    /** An error that also carries the data it concerns: obj is a Result with the code, message and data. */
    public static Message createMessage(int what, String errorCode, String error, Object data) {
        Message message = MessageFactory.createErrorMessage(what, errorCode, error);
        ((com.tuya.smart.android.mvp.bean.Result) message.obj).setObj(data);
        return message;
    }

    public static Message createErrorMessageWithData(int what, String errorCode, String error, Object data) {
        return createMessage(what, errorCode, error, data);
    }

    public static Message obtain(int what, int arg1) {
        return MessageFactory.create(what, arg1);
    }

    public static Message obtain(int what, int arg1, Object obj) {
        return MessageFactory.create(what, arg1, obj);
    }

    /** An error: obj is a Result with the error code and message. */
    public static Message createError(int what, String errorCode, String error) {
        return MessageFactory.createErrorMessage(what, errorCode, error);
    }

    /** A success: obj is a Result holding the data. */
    public static Message createSuccess(int what, Object data) {
        return MessageFactory.create(what, new com.tuya.smart.android.mvp.bean.Result(data));
    }

    /** what with obj as given. */
    public static Message objectMessage(int what, Object obj) {
        return build(what, obj);
    }

    /** what alone. */
    public static Message emptyMessage(int what) {
        return build(what, null);
    }

    /** A success: obj is a Result holding the data. */
    public static Message resultMessage(int what, Object data) {
        return createSuccess(what, data);
    }

    /** An error: obj is a Result with the error code and message. */
    public static Message errorMessage(int what, String errorCode, String error) {
        return createError(what, errorCode, error);
    }
}
