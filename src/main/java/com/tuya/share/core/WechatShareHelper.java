/*
 * Sends WeChat shares either through the WeChat open SDK or, for images without an app id, by
 * launching WeChat's share activities directly. On the SDK route, share checks that WeChat is
 * installed and, for the timeline, the supported API level. It then stores the callback and
 * fetches a remote LOCAL_IMG if needed. After that, sendMessageToWX builds the message through
 * createMessage and one add method chosen by SHARE_TYPE. The outcome comes back later through
 * onResponse, which reads the callback stored by share. init must run before share, since share
 * uses the api it creates, and onDestroy drops the stored callback.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.share.core.model.SharePlatform;
import com.tuya.smart.common.light.ShareRequest;
import com.tuya.smart.common.light.BitmapUtils;
import com.tuya.smart.common.light.AppUtils2;

import java.io.File;
import java.util.ArrayList;

public enum WechatShareHelper implements IShare {

    INSTANCE;

    /** Side of the thumbnail sent with a message; WeChat rejects a message whose thumbnail is over 64 KB. */
    private static final int THUMB_SIZE = 150;

    /**
     * Created and registered in init; a later init replaces it.
     */
    public IWXAPI api;
    /**
     * Set by share before any image check and read by onResponse. It stays set after a response
     * until onDestroy clears it, so a second response would reach the same callback.
     */
    public ShareCallback callback;

    /**
     * Throws for a null or empty app id before touching the SDK, so a failed call leaves any
     * earlier api in place.
     */
    public void init(@NonNull Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId of Wechat must not be empty!");
        }
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void onDestroy() {
        callback = null;
    }

    public void share(@NonNull Activity activity, @NonNull ShareRequest request, @Nullable ShareCallback callback) {

        // Checked before the timeline version check. Either failure returns before this.callback
        // is assigned, so onResponse keeps whatever callback was set before.
        if (api.isWXAppInstalled() == false) {
            if (callback != null) {
                callback.onError(10001, activity.getString(R.string.share_wx_uninstall));
            }
            return;
        }

        // Anything other than WECHAT_TIMELINE, including WECHAT_SESSION, is sent as a chat
        // message.
        boolean timeline = request.getPlatform() == SharePlatform.WECHAT_TIMELINE;

        // 朋友圈分享所需的最低微信版本
        if (timeline && api.getWXAppSupportAPI() < 553779201) {
            if (callback != null) {
                callback.onError(10002, activity.getString(R.string.share_wx_version_low_error));
            }
            return;
        }

        // Stored before the image is checked, so on the image error paths below the callback is
        // both told of the error and left set.
        this.callback = callback;
        if (request.getExtras().containsKey("LOCAL_IMG")) {
            final String url = request.getExtras().getString("LOCAL_IMG");
            if (null == url || TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onError(10004, activity.getString(R.string.share_img_not_found));
                }
            } else {
                if (AppUtils2.isHttpUrl(url)) {
                    // The result arrives in the callback below. On success, LOCAL_IMG is rewritten
                    // to the downloaded path so that createMessage and the thumbnail code read the
                    // local copy, not the URL.
                    Downloader.download(activity, url, new Downloader.ResultCallback() {
                        @Override
                        public void onSuccess(@NonNull String newPath) {
                            request.getExtras().putString("LOCAL_IMG", newPath);
                            sendMessageToWX(activity, request,callback, timeline);
                        }

                        @Override
                        public void onError() {
                            if (callback != null) {
                                callback.onError(10005, activity.getString(R.string.share_download_error));
                            }
                        }
                    });
                } else if (AppUtils2.fileExists(url)) {
                    sendMessageToWX(activity, request,callback, timeline);
                } else {
                    if (callback != null) {
                        callback.onError(10004, activity.getString(R.string.share_img_not_found));
                    }
                }
            }
        } else {
            // Without LOCAL_IMG no file check is made; a RES_IMG or text request goes straight to
            // the message builder.
            sendMessageToWX(activity, request, callback,timeline);
        }
    }

    /**
     * 发送微信的分享
     */
    private void sendMessageToWX(@NonNull Activity context, @NonNull ShareRequest request, @Nullable ShareCallback callback, boolean timeline) {
        // Of the add methods, none returns false as written, so a null message, reported here as
        // 10006, comes only from an unknown SHARE_TYPE.
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage message = createMessage(context, req, request.getExtras());
        req.message = message;
        if (req.message == null) {
            if (callback != null) {
                callback.onError(10006, context.getString(R.string.share_resource_error));
            }
            return;
        }
        // A request rejected by sendReq is reported at once. Otherwise the outcome arrives later through onResponse.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req) && callback != null) {
            callback.onError(10008, context.getString(R.string.share_failed));
        }
    }


    /**
     * 创建消息
     */
    private WXMediaMessage createMessage(@NonNull Context context, @NonNull SendMessageToWX.Req req, @NonNull Bundle extras) {

        WXMediaMessage message = new WXMediaMessage();

        // getInt returns 0 when SHARE_TYPE is absent, so a request without it is built as text.
        // Types 0 to 4 select text, image, music, video and web page; any other value makes this
        // return null.
        int type = extras.getInt("SHARE_TYPE");
        boolean status;
        switch (type) {
            case 0:
                status = addText(context, req, message, extras);
                break;

            case 1:
                status = addImage(context, req, message, extras);
                break;

            case 2:
                status = addMusic(context, req, message, extras);
                break;

            case 3:
                status = addVideo(context, req, message, extras);
                break;

            case 4:
                status = addPage(context, req, message, extras);
                break;

            default:
                status = false;
                break;
        }
        if (!status) {
            return null;
        }
        return message;
    }

    /**
     * 添加Text
     */
    private boolean addText(@NonNull Context context, @NonNull SendMessageToWX.Req req, @NonNull WXMediaMessage message, @NonNull Bundle extras) {
        // 初始化一个WXTextObject对象
        WXTextObject textObject = new WXTextObject();
        // 填写文本
        textObject.text = extras.getString("TEXT");
        // The description repeats the text; a missing TEXT key leaves both null.
        message.mediaObject = textObject;
        // 填写描述
        message.description = textObject.text;
        req.transaction = buildTransaction("text");
        return true;
    }

    /**
     * 添加Bitmap
     */
    private boolean addImage(@NonNull Context context, @NonNull SendMessageToWX.Req req, @NonNull WXMediaMessage message, @NonNull Bundle extras) {
        Bitmap bmp;
        WXImageObject msg;
        // LOCAL_IMG takes precedence over RES_IMG. With a path, the image object refers to the
        // file and the decoded bitmap, scaled down, is used only as the thumbnail. With neither
        // key, the resource id defaults to 0.
        if (extras.containsKey("LOCAL_IMG")) {
            String url = extras.getString("LOCAL_IMG");
            msg = new WXImageObject();
            msg.imagePath = url;
            // decodeFile returns null when the file cannot be decoded; the thumbnail step below
            // then passes null instead of scaling.
            bmp = BitmapFactory.decodeFile(url);
        } else {
            bmp = BitmapFactory.decodeResource(context.getResources(), extras.getInt("RES_IMG"));
            msg = new WXImageObject(bmp);
        }
        message.mediaObject = msg;
        // 填写缩略图
        message.thumbData = BitmapUtils.bitmapToBytes(bmp == null ? null : Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
        req.transaction = buildTransaction("img");
        return true;
    }

    /**
     * 添加Music
     */
    private boolean addMusic(@NonNull Context context, @NonNull SendMessageToWX.Req req, @NonNull WXMediaMessage message, @NonNull Bundle extras) {
        // 初始化一个WXMusicObject对象
        WXMusicObject music = new WXMusicObject();
        // Only the URL comes from MUSIC_URL; title, summary and thumbnail are filled by
        // addTitleSummaryAndThumb, shared with video and page.
        music.musicUrl = extras.getString("MUSIC_URL");
        message.mediaObject = music;

        if (!addTitleSummaryAndThumb(context, message, extras)) {
            return false;
        }
        req.transaction = buildTransaction("music");
        return true;
    }

    /**
     * 添加Video
     */
    private boolean addVideo(@NonNull Context context, @NonNull SendMessageToWX.Req req, @NonNull WXMediaMessage message, @NonNull Bundle extras) {
        // 初始化一个WXVideoObject对象
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = extras.getString("VIDEO_URL");
        message.mediaObject = video;

        if (!addTitleSummaryAndThumb(context, message, extras)) {
            return false;
        }
        req.transaction = buildTransaction("video");
        return true;
    }

    /**
     * 添加Page
     */
    private boolean addPage(@NonNull Context context, @NonNull SendMessageToWX.Req req, @NonNull WXMediaMessage message, @NonNull Bundle extras) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = extras.getString("PAGE_URL");
        message.mediaObject = page;

        if (!addTitleSummaryAndThumb(context, message, extras)) {
            return false;
        }
        req.transaction = buildTransaction("webpage");
        return true;
    }

    /**
     * 添加Title Summary Thumb
     */
    private boolean addTitleSummaryAndThumb(@NonNull Context context, @NonNull WXMediaMessage message, @NonNull Bundle extras) {
        // 填写标题
        if (extras.containsKey("TITLE")) {
            // TITLE and SUMMARY are copied only when present, so an absent key leaves that message
            // field unset.
            message.title = extras.getString("TITLE");
        }

        // 填写描述
        if (extras.containsKey("SUMMARY")) {
            message.description = extras.getString("SUMMARY");
        }
        // A thumbnail is added only when an image key is present. LOCAL_IMG wins over RES_IMG, as
        // in addImage, and after a download in share it names the downloaded file.
        if (extras.containsKey("LOCAL_IMG") || extras.containsKey("RES_IMG")) {
            Bitmap bmp;
            if (extras.containsKey("LOCAL_IMG")) {
                String localImg = extras.getString("LOCAL_IMG");
                bmp = BitmapFactory.decodeFile(localImg);
            } else {
                bmp = BitmapFactory.decodeResource(context.getResources(), extras.getInt("RES_IMG"));
            }
            message.thumbData = BitmapUtils.bitmapToBytes(bmp == null ? null : Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
        }

        return true;
    }

    /**
     * 构建transaction
     */
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" at 12345 ms gives
        // "img12345"; a null type gives the digits alone. Two requests of the same type in the
        // same millisecond get the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 给微信发送消息, 尝试调起微信
     */
    public void shareMultipleImagesWithoutSDK(@NonNull Context context, @NonNull ShareRequest request) {
        // Returns silently when MULTI_LOCAL_IMGS is missing or null.
        if (!request.getExtras().containsKey("MULTI_LOCAL_IMGS")) {
            return;
        }
        ArrayList<String> imagePaths = request.getExtras().getStringArrayList("MULTI_LOCAL_IMGS");
        if (imagePaths == null) {
            return;
        }
        AppUtils2.disableFileUriExposure();
        Intent intent = new Intent();

        ComponentName comp;
        boolean timeline = request.getPlatform() == SharePlatform.WECHAT_TIMELINE;
        // The intent names WeChat's share activity directly, the friends screen for a session and
        // the timeline screen otherwise, so no chooser appears. If that activity is absent,
        // startActivity throws ActivityNotFoundException.
        if (timeline == false) {
            //好友
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            // 微信朋友圈入口
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> imageUris = new ArrayList<>();
        // Each path is wrapped as a file Uri without checking that the file exists.
        for (String imagePath : imagePaths) {
            imageUris.add(Uri.fromFile(new File(imagePath)));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");
        // The description extra carries SUMMARY, which is null when that key is absent.
        intent.putExtra("Kdescription", request.getExtras().getString("SUMMARY"));
        context.startActivity(intent);
    }

    /**
     * 给微信发送消息, 尝试调起微信
     */
    public void shareSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareRequest request) {
        // Returns silently when LOCAL_IMG is missing. Unlike share, a URL here is not downloaded
        // but turned into a file Uri as it stands.
        if (!request.getExtras().containsKey("LOCAL_IMG")) {
            return;
        }
        AppUtils2.disableFileUriExposure();
        String imagePath = request.getExtras().getString("LOCAL_IMG");
        File imageFile = new File(imagePath);
        Uri imageUri = Uri.fromFile(imageFile);
        Intent intent = new Intent();

        ComponentName comp;
        boolean timeline = request.getPlatform() == SharePlatform.WECHAT_TIMELINE;
        if (timeline == false) {
            //好友
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            // 微信朋友圈入口
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra("Kdescription", request.getExtras().getString("SUMMARY"));
        context.startActivity(intent);
    }

    /**
     * 微信分享状态返回
     */
    public void onResponse(@NonNull Context context, int errCode) {
        // Results are dropped when no callback is stored, as after onDestroy. ERR_OK maps to
        // onSuccess, ERR_USER_CANCEL to onCancel, and every other code to error 10008.
        if (callback != null) {
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:  //用户同意
                    callback.onSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:   //用户取消
                    callback.onCancel();
                    break;
                default:
                    callback.onError(10008, context.getString(R.string.share_failed));
                    break;
            }
        }
    }

    public void onResponse(@NonNull Context context, BaseResp resp) {
        // Forwards only the response's errCode; the rest of the response is ignored.
        onResponse(context, resp.errCode);
    }
}
