package com.tuya.smart.google_flip.bean;

/** GoogleFlipAuthCodeBean. */
public class GoogleFlipAuthCodeBean {
}
