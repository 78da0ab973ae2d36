// Route handler of "about": the about page, of "rate" (the about page's rate-us row): the app's
// page in the phone's app store, and of "upload_log" (its upload-log row): the app's log upload.
package com.tuya.smart.perosnal_about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.core.log.LogUploader;
import com.tuya.loguploader.init.DotDog;
import com.tuya.smart.common.light.FeedbackHelper;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.ToastUtils;

/**
 * Route "about" -> AboutActivity, "rate" -> the store page of this package (market://details),
 * "upload_log" -> uploads today's and yesterday's log files of the signed-in user (LogUploader) and
 * shows the result; the files sent are deleted.
 */
public class AboutApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("upload_log".equals(url)) {
            Context app = context.getApplicationContext();
            FeedbackHelper.login(app);
            LogUploader.instance.setUid(DotDog.getUid());
            LogUploader.instance.setUploadCallback(new UploadCallback() {
                @Override
                public void onSuccess() {
                    LogUploader.instance.delete();
                    ToastUtils.showToast(app, R.string.success);
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    ToastUtils.showToast(app, errMsg);
                }
            });
            if (LogUploader.instance.upload()) {
                LogUploader.instance.doUpload(app, null);
            }
            return;
        }
        Intent intent = "rate".equals(url)
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                : new Intent(context, AboutActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
