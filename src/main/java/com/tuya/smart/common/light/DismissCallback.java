/*
 * Result callback for a group dismiss request: on success it shows a confirmation toast and
 * reports the dissolved group through the helper that opened the dialog, and on error it toasts
 * the error message.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.R;

import java.util.Map;

public class DismissCallback implements ITuyaResultCallback<Map> {
    public final DismissConfirmListener listener;

    public DismissCallback(DismissConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Map map) {
        ToastUtil5.showToast(GroupDeleteHelper.getContext(listener.helper), GroupDeleteHelper.getContext(listener.helper).getString(R.string.group_dismiss_success));
        // The group id comes from the listener that sent the request.
        GroupDeleteHelper.notifyGroupDissolvedFor(listener.helper, listener.groupId);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        ToastUtil5.showToast(GroupDeleteHelper.getContext(listener.helper), errorMsg);
    }
}
