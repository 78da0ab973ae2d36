package com.tuya.social.amazon.bean;

/** Alexa account binding state of the user (the cloud response). No caller reads its fields yet. */
public class BindResult {
}
