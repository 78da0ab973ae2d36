// Dialog of the content-dialog kit: keeps its content manager, can be centred or bottom-aligned,
// and receives dp updates (setData) that sub-classes pass to their content.
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

public class CustomDialog extends Dialog {

    /** The content manager (page manager) shown in this dialog. */
    protected Object mContentManager;
    private boolean isCenter = true;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(@NonNull Context context, boolean cancelable,
                        @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setContentViewPagerManager(Object contentManager) {
        this.mContentManager = contentManager;
    }

    public Object getContentManager() {
        return mContentManager;
    }

    /** Centre (true) or bottom (false) of the screen. */
    public void setIsCenter(boolean center) {
        this.isCenter = center;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(center ? Gravity.CENTER : Gravity.BOTTOM);
            if (!center) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public boolean isCenter() {
        return isCenter;
    }

    /** New dp value for the content; the plain dialog has none to update. */
    public void setData(int dpId, Object value, IDpParseBean dpParseBean) {
    }
}
