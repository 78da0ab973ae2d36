package com.tuya.smart.login_privacy.bean;

/** A privacy notice from the cloud. No caller in this repository reads its fields yet. */
public class NoticeMsgBean {
}
