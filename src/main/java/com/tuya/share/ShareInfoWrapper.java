package com.tuya.share;

/** ShareInfoWrapper. */
public class ShareInfoWrapper {
}
