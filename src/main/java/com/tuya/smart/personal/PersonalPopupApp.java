// Route handler of "show_popup_window": the personal-centre popup over the calling screen.
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.personal.weiget.popupwindow.PersonalCenterView;

/**
 * Shows PersonalCenterView (the user's name, contact and avatar, and the message, feedback,
 * more-service and settings rows) in a PopupWindow at the top left of the calling activity.
 */
public class PersonalPopupApp extends RouteHandler {

    public static final String ROUTE_POPUP = "show_popup_window";

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        PersonalCenterView view = new PersonalCenterView(activity, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
    }
}
