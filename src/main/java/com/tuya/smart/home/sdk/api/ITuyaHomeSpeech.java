package com.tuya.smart.home.sdk.api;

/** Handle of the home speech module returned by the home plugin; the app calls no members on it. */
public interface ITuyaHomeSpeech {
}
