/*
 * Shares to QQ or Qzone through the QQ SDK's Tencent client and relays the outcome to a
 * ShareCallback. init must run first with a non-empty app id, since share calls the client it
 * creates. If QQ is not installed, share reports code 10000. Otherwise it stores a new
 * QQShareListener in shareListener, and onActivityResult hands the returned result, with that
 * listener, to the SDK. onDestroy drops the listener, after which results are ignored.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tuya.share.core.model.SharePlatform;
import com.tencent.tauth.Tencent;
import com.tuya.smart.common.light.ShareRequest;
import com.tuya.smart.common.light.ErrorInfo;
import com.tuya.smart.common.light.AppUtils2;

public enum QQShareHelper implements IShare{

    INSTANCE;

    public Tencent tencent;
    public IUiListener shareListener;

    public void init(@NonNull Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId of QQ must not be empty!");
        }
        tencent = Tencent.create(appId, context.getApplicationContext());
    }

    public void onDestroy() {
        shareListener = null;
    }

    public void share(@NonNull Activity activity, @NonNull ShareRequest request, @Nullable ShareCallback callback) {
        if (!AppUtils2.isQqInstalled(activity)) {
            if (callback != null) {
                callback.onError(10000, activity.getString(R.string.share_qq_uninstall));
            }
            return;
        }
        shareListener = new QQShareListener(callback);

        // Only QQ and QZONE start a share; for any other platform the listener is stored, nothing
        // is sent and the callback is not called.
        if (request.getPlatform() == SharePlatform.QQ) {

            tencent.shareToQq(activity, request.getExtras(), shareListener);
        } else if (request.getPlatform() == SharePlatform.QZONE) {
            tencent.shareToQzone(activity, request.getExtras(), shareListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareListener != null) {
            Tencent.onActivityResult(requestCode, resultCode, data, shareListener);
        }
    }

    /**
     * Maps each SDK outcome onto ShareCallback: an error becomes code 10008 with the SDK's
     * message, and completion becomes onSuccess with its result object ignored. A null callback
     * silences all three.
     */
    public static class QQShareListener implements IUiListener {

        @Nullable
        public ShareCallback callback;

        public QQShareListener(@Nullable ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            if (callback != null) {
                callback.onError(10008, errorInfo.message);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onComplete(Object o) {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
