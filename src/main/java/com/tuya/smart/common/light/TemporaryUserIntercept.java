/*
 * Blocks selected camera panel actions for temporary users. When a tag is in the blocked set and
 * the login service reports a temporary user, it prompts login and never calls the callback. In
 * every other case the callback proceeds.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.camera.base.R;
import com.tuya.smart.camera.base.intercept.IPanelActionIntercept;
import com.tuya.smart.camera.base.intercept.InterceptCallback;

import java.util.HashSet;

public class TemporaryUserIntercept implements IPanelActionIntercept {
    /**
     * Tags are matched as strings, and the two resource entries are stored as the decimal text of
     * their resource ids, so callers must pass String.valueOf(id) to match.
     */
    public HashSet<String> blockedActions = new HashSet<>();

    public TemporaryUserIntercept() {
        blockedActions.add(String.valueOf(R.string.menu_title_share));
        blockedActions.add(String.valueOf(R.string.help_and_feedback));
        blockedActions.add("onThirdSupportClick");
    }

    @Override
    public void interceptAction(String actionTag, InterceptCallback callback) {
        boolean reject = false;
        String log = "isInterceptClick: " + actionTag;
        if (!TextUtils.isEmpty(actionTag) && blockedActions.contains(actionTag)) {
            LoginUserService loginUserService = (LoginUserService) ServiceLocator.getInstance().getService(LoginUserService.class.getName());
            // If no login service is registered, the blocked action is allowed through.
            if (loginUserService != null) {
                reject = loginUserService.isTemporaryUser();
                String userLog = "isTemporaryUser: " + reject;
                if (reject) {
                    // temporary users are sent to login instead of running the action
                    loginUserService.promptLogin(AppInfoUtils.getContext());
                    return;
                }
            }
        }
        // Reached for empty or unlisted tags, a missing login service, or a user who is not
        // temporary.
        callback.proceed();
    }
}
