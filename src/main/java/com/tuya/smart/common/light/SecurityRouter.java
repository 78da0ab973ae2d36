/*
 * Opens account security screens through PanelRouter dialog requests: gesture password setup, and
 * email binding when the signed-in user has no email. Each method returns true exactly when a
 * request was handed to PanelRouter.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal_gesture_password.R;

public class SecurityRouter {
    /**
     * 打开手势密码设置界面。
     *
     * @param context       上下文。
     * @param requestCode   请求码。
     * @return              操作是否成功。
     */
    public static boolean openGesturePasswordSetting(Context context, int requestCode) {
        boolean success;
        // A null context is the only case that returns false. A non-null context always sends the
        // request, with mode_type set to 4 and the caller's requestCode.
        if (context != null) {
            DialogRequest request = new DialogRequest(context, "check_set_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "4");
            request.putExtras(bundle);
            request.setRequestCode(requestCode);
            PanelRouter.execute(request);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    /**
     * 根据账号是否绑定邮箱决定是否打开绑定邮箱界面。
     *
     * @param activity      Activity。
     * @return              是否已经打开界面。
     */
    public static boolean openBindEmailIfNeeded(Activity activity) {
        boolean openDialog;

        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no signed-in user, nothing opens and false is returned.
        if (user == null) {
            openDialog = false;
        }else {
            String email = user.getEmail();
            // TextUtils.isEmpty treats both a null and an empty email as missing, and only then is
            // the bind screen requested.
            if (TextUtils.isEmpty(email)) {
                DialogRequest request2 = new DialogRequest(activity, "bind_email_style");
                Bundle bundle2 = new Bundle();
                bundle2.putString("phoneOrEmailType", activity.getString(R.string.login_email));
                bundle2.putBoolean("islogin", false);
                request2.putExtras(bundle2);
                // The bind screen's result comes back under the fixed request code 110, not one
                // chosen by the caller.
                request2.setRequestCode(110);
                PanelRouter.execute(request2);
                openDialog = true;
            }else {
                openDialog = false;
            }
        }

        return openDialog;
    }

}
