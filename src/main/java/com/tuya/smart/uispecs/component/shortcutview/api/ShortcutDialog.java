/*
 * A dialog that passes countdown settings and data-point updates on to its content manager. It
 * does so only when the manager is of the type each call needs. Otherwise both calls do nothing.
 * The constructors only pass through to CustomDialog.
 */
package com.tuya.smart.uispecs.component.shortcutview.api;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.common.light.ShortcutViewpagerManager;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;

public class ShortcutDialog extends CustomDialog {
    public ShortcutDialog(@NonNull Context context) {
        super(context);
    }

    public ShortcutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShortcutDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 设置倒计时
     *
     * @param totalTime    倒计时总时长
     * @param intervalTime 倒计时间隔
     */
    public void setCountDownTimer(int totalTime, int intervalTime) {
        // No-op unless the content manager is a ContentViewpagerManager.
        if (mContentManager instanceof ContentViewpagerManager) {
            ((ContentViewpagerManager) mContentManager).setCountDownTimer(totalTime, intervalTime);
        }
    }

    @Override
    public void setData(int dpId, Object value, IDpParseBean dpParseBean) {
        // Needs a ShortcutViewpagerManager in particular. The superclass setData is not called, so
        // other manager types ignore the update.
        if (mContentManager instanceof ShortcutViewpagerManager) {
            ((ShortcutViewpagerManager) mContentManager).setData(dpId, value, dpParseBean);
        }

    }
}
