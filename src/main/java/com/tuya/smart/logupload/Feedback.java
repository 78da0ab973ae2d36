package com.tuya.smart.logupload;

/** A feedback entry sent with uploaded logs: text, time (seconds) and the user's contact. */
public class Feedback {
    public String content;
    public long occurTime;
    public String contact;
}
