package com.tuya.share.core;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.common.light.ShareRequest;

/** One share platform (WeChat, QQ): set up with its app id, share a request, release. */
public interface IShare {
    void init(Context context, String appId);

    void share(Activity activity, ShareRequest request, ShareCallback callback);

    void onDestroy();
}
