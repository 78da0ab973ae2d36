/*
 * Keeps one static ProgressView. Each call to show creates a new view, and cancelling that view
 * posts a default event through EventBusHelper. dismiss and setProgress act only when the context
 * is non-null and is not a finishing Activity. release and forceDismiss both close and free the
 * view, but only release clears the field.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.uispecs.component.ProgressView;

/**
 * Static holder for a single shared ProgressView.
 */
public final class ProgressDialogHelper2 {
    public static ProgressView progressView;

    public static void show(Context context) {
        progressView = new ProgressView(context);
        // Only cancelling the dialog posts the default event; close calls do not.
        progressView.show(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBusHelper.postDefaultEvent();
            }
        });
    }

    public static void dismiss(Context context) {
        // A context that is not an Activity passes this check; an Activity passes only while it is
        // not finishing.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (null != progressView)
                progressView.close();
        }
    }

    public static void showWithAnimation(Context context, @Deprecated int full, @Deprecated int bottom, @Deprecated int duration, String finalWord, String doneWord, ProgressView.OnAnimationFinishListener finishListener) {
        // show must run first so that progressView refers to the new view before the setters
        // below.
        show(context);
        progressView.setFinalWord(finalWord);
        progressView.setDoneWord(doneWord);
        progressView.setOnAnimationFinishListener(finishListener);
    }

    public static void release() {
        if (progressView != null) {
            progressView.closeAndRelease();
            // Clearing the field makes later dismiss and setProgress calls do nothing until show
            // runs again.
            progressView = null;
        }
    }

    public static void setProgress(Context context, int process) {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing()) && progressView != null) {
            progressView.setProgress(process);
        }
    }

    /**
     * Unlike dismiss, this skips the context check and ignores any exception from closing. Unlike
     * release, it keeps the reference to the view.
     */
    public static void forceDismiss() {
        try {
            if (progressView != null) {
                progressView.closeAndRelease();
            }
        } catch (Exception e) {
        }
    }
}
