/*
 * Shows a bottom-sheet share menu and routes the chosen target to ShareHelper. init must run first
 * to pass the platform settings to ShareHelper, whose hasWecht and hasQQ flags decide which
 * buttons appear; each tap builds a ShareRequest from the ShareInfoWrapper fields, starts the
 * share with the optional callback, then closes the sheet after a delay. The enum's single
 * constant makes the object a singleton.
 */
package com.tuya.share;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.share.core.ShareCallback;
import com.tuya.share.core.ShareHelper;
import com.tuya.share.core.model.SharePlatform;
import com.tuya.share.core.model.WechatShareInfo;
import com.tuya.smart.common.light.ShareRequest;
import com.tuya.smart.common.light.QqShareHelper;

import java.util.Map;

public enum TuyaShare {
    INSTANCE;

    TuyaShare() {

    }

    public void init(@NonNull Context context, @NonNull Map<SharePlatform, String> platformInfo) {
        ShareHelper.INSTANCE.init(context, platformInfo);
    }

    public void share(@NonNull Activity activity, @NonNull ShareInfoWrapper wrapper, @Nullable ShareCallback shareCb) {
        // Dismisses the sheet 500 ms after a share button is tapped.
        share(activity, wrapper, shareCb, 500);
    }

    public void share(@NonNull Activity activity, @NonNull ShareInfoWrapper wrapper, @Nullable ShareCallback shareCb, long duration) {

        // When neither WeChat nor QQ is available no dialog is shown and the callback is never
        // invoked.
        if (!ShareHelper.INSTANCE.hasWecht && !ShareHelper.INSTANCE.hasQQ) {
            return;
        }

        final BottomSheetDialog bsd = new BottomSheetDialog(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);

        View btnWeixin = view.findViewById(R.id.btnWeixin);
        // Both WeChat buttons read the same hasWecht flag, so they are shown or hidden together.
        btnWeixin.setVisibility(ShareHelper.INSTANCE.hasWecht ? View.VISIBLE : View.GONE);
        btnWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                shareWeixin(activity, wrapper, shareCb);
                // The share is started before the delayed dismissal, so the sheet stays visible
                // for duration milliseconds while the share begins.
                dismissDialog(v, bsd, duration);
            }
        });

        View btnWeixinTimeline = view.findViewById(R.id.btnWeixinTimeline);
        btnWeixinTimeline.setVisibility(ShareHelper.INSTANCE.hasWecht ? View.VISIBLE : View.GONE);
        btnWeixinTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                shareWeixinTimeline(activity, wrapper, shareCb);
                dismissDialog(v, bsd, duration);
            }
        });

        View btnQQ = view.findViewById(R.id.btnQQ);
        btnQQ.setVisibility(ShareHelper.INSTANCE.hasQQ ? View.VISIBLE : View.GONE);
        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                shareQQ(activity, wrapper, shareCb);
                dismissDialog(v, bsd, duration);
            }
        });

        View separate = view.findViewById(R.id.separate);
        ConstraintLayout container = view.findViewById(R.id.container);

        // The separator is anchored below the first visible button: with QQ only (hasWecht false,
        // hasQQ true) that is btnQQ; in every other case that reaches here it is btnWeixin.
        final View topView = (!ShareHelper.INSTANCE.hasWecht && ShareHelper.INSTANCE.hasQQ) ? btnQQ : btnWeixin;
        final ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the container's current constraints so only the separator's top link
        // changes when they are applied.
        constraintSet.clone(container);
        constraintSet.connect(separate.getId(), ConstraintSet.TOP, topView.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(container);


        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Cancel uses a fixed 200 ms delay instead of the duration passed to share.
                dismissDialog(v, bsd, 200);
            }
        });

        bsd.setContentView(view);
        bsd.show();
    }

    private void dismissDialog(View v, final BottomSheetDialog bsd, long duration) {
        // Posting on the tapped view runs the dismissal on the UI thread after the delay; the
        // runnable holds the dialog reference until then.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                bsd.dismiss();
            }
        }, duration);
    }

    private void shareWeixin(@NonNull Activity activity, @NonNull ShareInfoWrapper wrapper, @Nullable ShareCallback shareCb) {
        ShareRequest request = WechatShareInfo.create(false, wrapper.title, wrapper.summary, wrapper.targetUrl, wrapper.imgUrl);
        ShareHelper.INSTANCE.shareWechat(activity, request, shareCb);
    }

    private void shareWeixinTimeline(@NonNull Activity activity, @NonNull ShareInfoWrapper wrapper, @Nullable ShareCallback shareCb) {
        // Differs from shareWeixin only in passing true as the first argument to
        // WechatShareInfo.create.
        ShareRequest request = WechatShareInfo.create(true, wrapper.title, wrapper.summary, wrapper.targetUrl, wrapper.imgUrl);
        ShareHelper.INSTANCE.shareWechat(activity, request, shareCb);
    }

    private void shareQQ(@NonNull Activity activity, @NonNull ShareInfoWrapper wrapper, @Nullable ShareCallback shareCb) {
        // The QQ builder also takes the app name, with its own argument order: app name, title,
        // image URL, summary, target URL.
        ShareRequest request = QqShareHelper.buildQqParams(wrapper.appName, wrapper.title, wrapper.imgUrl, wrapper.summary, wrapper.targetUrl);
        ShareHelper.INSTANCE.shareQQ(activity, request, shareCb);
    }
}
