package com.tuya.social.amazon.bean;

/** AmazonAlexaAuthResult. */
public class AmazonAlexaAuthResult {
}
