package com.tuya.social.amazon.bean;

/** BindResult. */
public class BindResult {
}
