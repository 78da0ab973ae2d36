/*
 * Registers a callback with the native security library that shows a toast when the app signature
 * check reports failure. Registration happens only in the main process. The main-process test
 * compares the current process name with the package name, and an empty name also counts as main.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.text.TextUtils;

import com.tuya.smart.security.callback.ICheckCallback;
import com.tuya.smart.security.jni.JNICLibrary;

/**
 * 签名校验类
 */

public final class SignatureChecker {
    public static boolean isMainProcess(Application application) {
        String processName = PipeLineClassLoader.getProcessName(application);
        // An empty process name is treated as the main process.
        return TextUtils.equals(processName, application.getPackageName()) || TextUtils.isEmpty(processName);
    }

    public static void registerSignatureCheck(final Application application) {
        // In other processes no callback is added, so they never show the toast.
        if (isMainProcess(application)) {
            JNICLibrary.addCheckCallback(new ICheckCallback() {
                @Override
                public void onCheck(CheckStatus checkStatus) {
                    if (checkStatus == CheckStatus.CHECK_FAILED) {
                        // Looks the message string up by name at runtime. getIdentifier returns 0
                        // when no such resource exists, which the next check catches so the toast
                        // is skipped.
                        int resId = application.getResources().getIdentifier("ty_app_siganature_illegal", "string", application.getPackageName());
                        if (resId != 0) {
                            ToastUtils.showToast(application,resId);
                        }
                    }
                }
            });
        }
    }
}
