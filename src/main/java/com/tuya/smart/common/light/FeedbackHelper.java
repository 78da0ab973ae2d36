/*
 * Gathers user and app details for log-upload feedback. It builds Feedback records stamped with
 * the current time and the signed-in user's contact, reads the package version name and code with
 * fallbacks, passes the signed-in user to DotDog on login or logout, and puts the build commit id
 * string into JSON. The methods are static and share no state; those that need the user read it
 * from TuyaHomeSdk at call time.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.loguploader.init.DotDog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.logupload.Feedback;
import com.tuya.smart.logupload.R;

public class FeedbackHelper {

    public static Feedback createFeedback(String content) {
        Feedback feedback = new Feedback();
        feedback.content = content;
        // Time is in whole seconds through integer division, so 12345 ms becomes 12.
        feedback.occurTime = System.currentTimeMillis() / 1000L;
        feedback.contact = getContact();
        return feedback;
    }

    public static String getVersionName(@NonNull Context context) {
        String versionName = "0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null or empty versionName and any lookup exception both leave the result at "0".
            if (TextUtils.isEmpty(versionName)) versionName = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(@NonNull Context context) {
        int versionCode = 0;
        try {
            // Any lookup exception leaves the result at 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void logout(Context context) {
        DotDog.logout(context);
    }

    public static void login(Context context) {
        // Nothing is sent when no user is signed in; otherwise the whole user object goes as JSON,
        // with its uid passed separately.
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            DotDog.login(context, JSON.toJSONString(TuyaHomeSdk.getUserInstance().getUser()),
                    TuyaHomeSdk.getUserInstance().getUser().getUid());
        }
    }

    public static String getContact() {
        String contact = "";
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            contact = TuyaHomeSdk.getUserInstance().getUser().getMobile();
            // Email is used only when mobile is null or empty; with no signed-in user the result
            // stays "".
            if (TextUtils.isEmpty(contact)) {
                contact = TuyaHomeSdk.getUserInstance().getUser().getEmail();
            }
        }
        return contact;
    }

    public static JSONObject getBuildInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("buildCommitId", context.getString(R.string.build_commitid));
        return jsonObject;
    }
}
