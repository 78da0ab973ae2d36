// Micro-service for sharing through WeChat (mainland China builds): set up with the app key, tell
// whether WeChat is installed and share plain text.
package com.tuya.smart.share.api;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class AbsChinaShareService extends BaseFragment2 {

    /** Registers the app with WeChat under appKey; checkSignature asks WeChat to verify the app. */
    public abstract void wxShareInit(Context context, String appKey, boolean checkSignature);

    public abstract boolean isWxInstalled();

    public abstract void shareTextByWx(String content);
}
