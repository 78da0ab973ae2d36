package com.tuya.smart.login_privacy.bean;

/** NoticeMsgBean. */
public class NoticeMsgBean {
}
