package com.tuya.social.amazon.bean;

/** Amazon sign-in URL info of the Alexa binding (the cloud response). No caller reads its fields yet. */
public class AmazonUrlBean {
}
