package com.tuya.social.amazon.bean;

/** AmazonUrlBean. */
public class AmazonUrlBean {
}
