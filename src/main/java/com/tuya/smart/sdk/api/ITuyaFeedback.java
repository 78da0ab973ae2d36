package com.tuya.smart.sdk.api;

/** Handle of the feedback module returned by the personal-center plugin; the app calls no members on it. */
public interface ITuyaFeedback {
}
