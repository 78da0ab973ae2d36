/*
 * Builds, sizes and shows a centred CustomDialog around a view supplied by a content provider.
 * DialogBuilder.create pairs a fresh helper with a builder that sets the width percent and
 * provider. showDialog asks the provider for its view and passes widthPercent to a pre-show hook.
 * It then sets and stretches the view, shows the dialog, calls a post-show hook and applies the
 * cancel flags.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.SceneLightingManager;
import com.tuya.smart.uispecs.component.lighting.R;

public class DialogHelper2 {

    /**
     * Both flags default to false and the builder has no setters for them, so a builder-made
     * dialog can't be dismissed by back or an outside touch unless these fields are set directly.
     */
    public boolean cancelOnTouchOutside = false;
    public boolean cancelable = false;
    public ContentProvider contentProvider;

    /**
     * Only handed to the provider's pre-show hook; the helper's own sizing ignores it.
     */
    public int widthPercent = 80;


    public final void sizeToScreen(View view) {
        // Stretches the view to the full screen width and height; the view must already carry
        // MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(view.getContext());
        layoutParams.height = ScreenUtil.getScreenHeight(view.getContext());
        view.setLayoutParams(layoutParams);
    }

    public CustomDialog showDialog(Context mContext) {
        // A finishing activity can't host a dialog, so null is returned and callers must check for
        // it.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return null;
        }
        CustomDialog customDialog = new CustomDialog(mContext, R.style.FamilyDialog);

        if (contentProvider != null) {
            View view = contentProvider.createView(customDialog);
            // SceneLightingManager is tested first, so a provider that also implements
            // DialogLifecycleListener gets only updateProgress and never onPreShow.
            if (contentProvider instanceof SceneLightingManager) {
                ((SceneLightingManager) contentProvider).updateProgress(widthPercent);
            } else if (contentProvider instanceof DialogLifecycleListener) {
                ((DialogLifecycleListener) contentProvider).onPreShow(widthPercent);
            }
            customDialog.setContentView(view);
            // Runs after setContentView so that the view is attached and has layout params to
            // adjust.
            sizeToScreen(view);
        }
        customDialog.getWindow().setGravity(Gravity.CENTER);
        customDialog.getWindow().setWindowAnimations(R.style.dialogAlphaAnimation);
        customDialog.setIsCenter(true);
        customDialog.show();
        // Post-show hooks run only after show(), so an entry animation starts on a visible dialog;
        // the same precedence as the pre-show check applies.
        if (contentProvider instanceof SceneLightingManager) {
            ((SceneLightingManager) contentProvider).startEntryAnimation();
        } else if (contentProvider instanceof DialogLifecycleListener) {
            ((DialogLifecycleListener) contentProvider).onPostShow();
        }
        customDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        customDialog.setCancelable(cancelable);
        return customDialog;
    }


    public static class DialogBuilder {

        public DialogHelper2 dialog;

        public DialogBuilder() {

        }

        /**
         * Use this instead of the bare constructor, which leaves dialog null so that every setter
         * would throw.
         */
        public static DialogBuilder create() {
            DialogHelper2 dialog = new DialogHelper2();
            DialogBuilder builder = new DialogBuilder();
            builder.setDialog(dialog);
            return builder;
        }

        public final void setDialog(DialogHelper2 dialog) {
            this.dialog = dialog;
        }

        public DialogBuilder setWidthPercent(int widthPer) {
            dialog.widthPercent = widthPer;
            return this;
        }

        public DialogBuilder setContentProvider(ContentProvider contentProvider) {
            dialog.contentProvider = contentProvider;
            return this;
        }

        public DialogHelper2 getDialog() {
            return dialog;
        }
    }

}
