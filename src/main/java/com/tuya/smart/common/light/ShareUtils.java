/*
 * Helpers for sharing an invitation text through Wx, SMS, email, the clipboard or a generic
 * chooser. buildShareItems decides which share targets a screen lists, and shareInvitation routes
 * a chosen ShareType to the matching sender. Wx availability depends on a "wxAppKey" string
 * resource, the account type and the manifest "region" meta-data. Wx calls go through an
 * AbsChinaShareService looked up in the service registry and are skipped when none is registered.
 * getDefaultMailPackage and sendEmail use the same brand match, so a listed email item corresponds
 * to the package sendEmail pins.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.family.base.R;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.base.bean.ShareItemBean;
import com.tuya.smart.family.base.constant.ShareType;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.share.api.AbsChinaShareService;

import java.util.ArrayList;
import java.util.Locale;

public class ShareUtils {
    /**
     * Each pair is a mail app package name followed by its compose activity class, chosen by a
     * substring match on Build.BRAND.
     */
    public static final String[] XIAOMI_MAIL_COMPONENTS = {"com.android.email",
            "com.kingsoft.mail.compose.ComposeActivity"};
    public static final String[] SAMSUNG_MAIL_COMPONENTS = {"com.samsung.android.email.provider",
            "com.samsung.android.email.composer.activity.MessageCompose"};
    public static final String[] DEFAULT_MAIL_COMPONENTS = {"com.android.email",
            "com.android.email.activity.MessageCompose"};

    public static void sendSms(Context context, String content) {
        // SENDTO with an empty smsto: URI opens an SMS composer with no recipient; if no app
        // handles it, the exception is swallowed and nothing happens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static String getWxAppKey() {
        // Resolved by name at runtime, so a build without a wxAppKey string resource gets id 0 and
        // this returns null.
        int wxAppKeyId = ServiceLocator3.getApplication().getResources().getIdentifier("wxAppKey", "string", ServiceLocator3.getApplication().getPackageName());
        if (wxAppKeyId > 0) {
            return ServiceLocator3.getApplication().getString(wxAppKeyId);
        } else {
            return null;
        }
    }

    public static void shareNothing(Activity context, String content) {
    }

    public static void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator3.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label; a toast confirms the copy.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
        ToastUtil5.showToast(ServiceLocator3.getApplication(), R.string.ty_copied);
    }


    public static boolean isWxShareAvailable() {
        // All three must hold: a non-empty key, isForeginAccount false, and a region other than
        // "international".
        return !TextUtils.isEmpty(getWxAppKey()) && !TuyaSdk.isForeginAccount() && !"international".equals(getRegion());
    }

    public static void initWxShare() {
        if (!isWxShareAvailable()) {
            return;
        }
        AbsChinaShareService shareService = (AbsChinaShareService) ServiceLocator3.getServiceRegistry().getService(AbsChinaShareService.class.getName());
        if (null != shareService) {
            shareService.wxShareInit(ServiceLocator3.getApplication(), getWxAppKey(), true);
        }
    }

    /**
     * Unlike initWxShare, this does not check isWxShareAvailable; it only needs a registered share
     * service.
     */
    public static void shareTextByWx(String content) {
        AbsChinaShareService shareService = (AbsChinaShareService) ServiceLocator3.getServiceRegistry().getService(AbsChinaShareService.class.getName());
        if (null != shareService) {
            shareService.shareTextByWx(content);
        }
    }

    public static void sendEmail(Context context, String content, boolean isLocal) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        // Local mode pins the intent to a brand-matched mail component; a non-local call lets the
        // chooser list every app that accepts text/plain.
        if (isLocal) {
            try {
                String mBrand = Build.BRAND.toLowerCase(Locale.getDefault());
                if (mBrand.contains("samsung")) {
                    intent.setClassName(SAMSUNG_MAIL_COMPONENTS[0], SAMSUNG_MAIL_COMPONENTS[1]);
                } else if (mBrand.contains("xiaomi")) {
                    intent.setClassName(XIAOMI_MAIL_COMPONENTS[0], XIAOMI_MAIL_COMPONENTS[1]);
                } else {
                    intent.setClassName(DEFAULT_MAIL_COMPONENTS[0], DEFAULT_MAIL_COMPONENTS[1]);
                }
            } catch (Exception e) {
            }
        }
        // A chooser with an empty title is shown in both modes, even when a component was pinned.
        context.startActivity(Intent.createChooser(intent, ""));
    }

    public static String getRegion() {
        // Stays empty if the package lookup fails; otherwise it is whatever the "region" meta-data
        // holds, possibly null.
        String region = "";
        PackageManager packageManager = ServiceLocator3.getApplication().getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(ServiceLocator3.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            region = bundle.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return region;
    }

    public static ArrayList<ShareItemBean> buildShareItems(boolean isCurrentRootFamily) {
        // Order is fixed: Wx, app account, SMS, email, copy, more. For example, a root family
        // without Wx availability or a matching mail app yields [SMS, copy, more].
        ArrayList<ShareItemBean> shareItems = new ArrayList<>(8);
        if (isWxShareAvailable()) {
            AbsChinaShareService shareService = (AbsChinaShareService) ServiceLocator3.getServiceRegistry()
                    .getService(AbsChinaShareService.class.getName());
            if (null != shareService) {
                boolean isInstall = shareService.isWxInstalled();
                if (isInstall) {
                    // Listed only when Wx sharing is available, a share service is registered, and
                    // that service reports the app installed.
                    shareItems.add(new ShareItemBean(R.string.ty_login_wechat,
                            R.drawable.ic_family_share_wechat, ShareType.TYPE_WX));
                }
            }
        }
        // The app-account entry is offered only outside the root family.
        if (!isCurrentRootFamily) {
            shareItems.add(new ShareItemBean(R.string.family_share_app_account,
                    R.mipmap.ic_launcher, ShareType.TYPE_APP));
        }
        shareItems.add(new ShareItemBean(R.string.ty_sms, R.drawable.ic_family_share_sms, ShareType.TYPE_SMS));
        if (isPackageInstalled(getDefaultMailPackage())) {
            shareItems.add(new ShareItemBean(R.string.login_email,
                    R.drawable.ic_family_share_email, ShareType.TYPE_EMAIL));
        }
        ShareItemBean copyItem = new ShareItemBean(R.string.ty_copy, R.drawable.ic_family_share_copy, ShareType.TYPE_COPY);
        // Only copy and more are marked to follow the theme.
        copyItem.setFollowByTheme(true);
        ShareItemBean moreItem = new ShareItemBean(R.string.action_more, R.drawable.ic_family_share_more, ShareType.TYPE_MORE);
        moreItem.setFollowByTheme(true);
        shareItems.add(copyItem);
        shareItems.add(moreItem);
        return shareItems;
    }

    public static void shareInvitation(Activity activity, ShareType shareType, InviteMessageBean invitation) {
        // A null type returns before the invitation is read.
        if (shareType == null) {
            return;
        }
        String content = invitation.getInvitationMsgContent();
        switch (shareType) {
            case TYPE_WX:
                shareTextByWx(content);
                break;
            case TYPE_QQ:
                shareNothing(activity, content);
                break;
            case TYPE_SMS:
                sendSms(activity, content);
                break;
            // EMAIL pins the brand mail app, while MORE sends the same text through an unpinned
            // chooser.
            case TYPE_EMAIL:
                sendEmail(activity, content, true);
                break;
            case TYPE_MORE:
                sendEmail(activity, content, false);
                break;
            case TYPE_COPY:
                copyToClipboard(content);
                break;
        }
    }

    public static boolean hasInvitation(MemberBean memberBean) {
        // True only for a non-null member with a positive invitation id.
        return memberBean != null && memberBean.getInvitationId() > 0;
    }

    public static boolean isPackageInstalled(String fullPackage) {
        if (TextUtils.isEmpty(fullPackage)) {
            return false;
        }

        try {
            // GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept, so those
            // count as installed.
            ServiceLocator3.getApplication().getPackageManager().getApplicationInfo(fullPackage,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDefaultMailPackage() {
        // Mirrors the brand checks in sendEmail, in the same order, and falls back to the default
        // mail package.
        String mBrand = Build.BRAND.toLowerCase(Locale.getDefault());
        if (mBrand.contains("samsung")) {
            return SAMSUNG_MAIL_COMPONENTS[0];
        } else if (mBrand.contains("xiaomi")) {
            return XIAOMI_MAIL_COMPONENTS[0];
        }
        return DEFAULT_MAIL_COMPONENTS[0];
    }
}
