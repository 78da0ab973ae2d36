package com.tuya.share.core.model;

/** WechatShareInfo. */
public class WechatShareInfo {
}
