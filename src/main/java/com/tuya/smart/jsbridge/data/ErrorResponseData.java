package com.tuya.smart.jsbridge.data;

/**
 * Failure answer sent to a web page, with the container's error codes.
 */
public class ErrorResponseData extends ResponseData {

    /** The request to the server (or the local work behind it) failed. */
    public static final int REQUEST_SERVER_FAIL = 1;

    /** The web container cannot serve the call (no activity, or the page is gone). */
    public static final int RESPONSE_WEB_CONTAINER_INVALID = 3;
}
