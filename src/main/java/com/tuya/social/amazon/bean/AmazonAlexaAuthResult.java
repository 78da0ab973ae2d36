package com.tuya.social.amazon.bean;

/** Result of the Alexa OAuth URI request (the cloud response). No caller reads its fields yet. */
public class AmazonAlexaAuthResult {
}
