/*
 * Initialises the WeChat and QQ helpers and routes each share request to one of them by its
 * platform. Every share path first checks the network, reporting code 10007 when offline, and then
 * calls clear, so the callback or listener left from an earlier share is dropped before the helper
 * stores the new one. Results come back only when the caller forwards them: QQ results through
 * onActivityResult, WeChat results through onResponse.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tuya.share.core.model.SharePlatform;
import com.tuya.smart.common.light.ShareRequest;
import com.tuya.smart.common.light.AppUtils2;

import java.util.Map;

/**
 * 参数说明
 *
 * "SHARE_TYPE" 分享类型：0 文本、1 图片、2 音乐、3 视频、4 网页
 * "TITLE" 标题 可选
 * "SUMMARY" 简介 可选
 * "LOCAL_IMG" 使用本地图片，本地图片路径或URL 根据前缀判断是否为URL 可选
 * "RES_IMG" 使用本地资源图片，值为资源ID 可选
 *
 * 文本 "TEXT"
 *
 * 图片 "LOCAL_IMG" 或 "RES_IMG"
 *
 * 音乐 "MUSIC_URL" 音乐网页的url地址
 *
 * 视频 "VIDEO_URL" 视频网页的url地址
 *
 * 网页 "PAGE_URL" 网页的url地址
 *
 * 多图 "MULTI_LOCAL_IMGS" 本地图片路径列表
 */
@SuppressWarnings("WeakerAccess")
public enum ShareHelper {

    INSTANCE;

    /**
     * Set to true by init when a WeChat or QQ app id is given; only init sets them, and never back
     * to false.
     */
    public boolean hasWecht = false;
    public boolean hasQQ = false;

    /**
     * Each entry sets up one helper: the two WeChat platforms share one helper, as do QQ and
     * QZONE. If the map holds both WECHAT_SESSION and WECHAT_TIMELINE, that helper is initialised
     * twice and the id iterated last wins. Other platforms are skipped, and an empty id throws
     * from the helper.
     */
    public void init(@NonNull Context context, @NonNull Map<SharePlatform, String> appIds) {

        for (Map.Entry<SharePlatform, String> entry : appIds.entrySet()) {
            switch (entry.getKey()) {
                case WECHAT_SESSION:
                case WECHAT_TIMELINE:
                    hasWecht = true;
                    WechatShareHelper.INSTANCE.init(context, entry.getValue());
                    break;
                case QQ:
                case QZONE:
                    hasQQ = true;
                    QQShareHelper.INSTANCE.init(context, entry.getValue());
                    break;
            }
        }
    }

    public void clear(){
        WechatShareHelper.INSTANCE.onDestroy();
        QQShareHelper.INSTANCE.onDestroy();
    }


    /**
     * Platforms outside these four cases are ignored without calling the callback.
     */
    public void share(@NonNull Activity activity, @NonNull ShareRequest request, @Nullable ShareCallback callback) {
        switch (request.getPlatform()){
            case WECHAT_SESSION:
            case WECHAT_TIMELINE:
                 shareWechat( activity,  request, callback);
                break;
            case QQ:
            case QZONE:
                shareQQ( activity,  request, callback);
                break;
        }
    }

    /**
     * 分享微信
     */
    public void shareWechat(@NonNull Activity activity, @NonNull ShareRequest request, @Nullable ShareCallback callback) {
        if (AppUtils2.isNetworkConnected(activity) == false) {
            if (callback != null) {
                callback.onError(10007, activity.getString(R.string.share_network_error));
            }
            return;
        }
        // clear runs after the network check, so an offline failure leaves an earlier share's
        // callback in place; the helper's share then stores this callback.
        clear();
        WechatShareHelper.INSTANCE.share(activity, request,callback);
    }

    /*  *****************************************分享QQ********************************************/

    public void shareQQ(@NonNull Activity activity, @NonNull ShareRequest request, @Nullable ShareCallback callback) {
        if (AppUtils2.isNetworkConnected(activity) == false) {
            if (callback != null) {
                callback.onError(10007, activity.getString(R.string.share_network_error));
            }
            return;
        }
        // Drops the stored callback and listener of both helpers, not just QQ's, so a pending
        // WeChat result can no longer reach its callback.
        clear();
        QQShareHelper.INSTANCE.share(activity, request,callback);
    }



    /**
     * Only QQ results come back this way; WeChat results come through onResponse.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QQShareHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Deprecated
    public void onNewIntent(Intent intent) {

    }

    /**
     * 分享多图给微信，无需appID
     */
    public void shareWechatMultipleImageWithoutSDK(@NonNull Context context, @NonNull ShareRequest request, @Nullable ShareCallback callback) {
        if (AppUtils2.isNetworkConnected(context) == false) {
            if (callback != null) {
                callback.onError(10007, context.getString(R.string.share_network_error));
            }
            return;
        }
        // Here the callback is used only for the offline error: the stored WeChat callback is
        // cleared and the helper is not given this one, so no success or cancel is reported.
        clear();
        WechatShareHelper.INSTANCE.shareMultipleImagesWithoutSDK(context, request);
    }

    /**
     * 分享单图给微信，无需appID
     */
    public void shareWechatSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareRequest request, @Nullable ShareCallback callback) {
        if (AppUtils2.isNetworkConnected(context) == false) {
            if (callback != null) {
                callback.onError(10007, context.getString(R.string.share_network_error));
            }
            return;
        }
        clear();
        WechatShareHelper.INSTANCE.shareSingleImageWithoutSDK(context, request);
    }

    /**
     * 微信分享状态返回
     */
    public void onResponse(@NonNull Context context, int errCode){
        // Both overloads pass straight to the WeChat helper, which answers the callback stored by
        // the last share.
        WechatShareHelper.INSTANCE.onResponse(context, errCode);
    }


    public void onResponse(@NonNull Context context, BaseResp resp) {
        WechatShareHelper.INSTANCE.onResponse(context, resp);
    }
}
