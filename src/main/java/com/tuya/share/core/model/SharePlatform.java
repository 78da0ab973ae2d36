/*
 * Five share targets; the WEIBO constant is marked deprecated.
 */
package com.tuya.share.core.model;

public enum SharePlatform {

    WECHAT_SESSION, WECHAT_TIMELINE, QQ, QZONE
    , @Deprecated WEIBO
}
