/*
 * Queues navigator-component actions (title, toolbar colour, right button) through
 * ComponentContext.post, so each dispatch runs when the posted runnable runs. A null context is
 * ignored; setTitle also ignores empty titles, but colour and URL go through unchecked. The
 * right-button action sends the URL and listener together as a two-element Object array.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.jsbridge.R;

public class NavigatorHelper {
    public static void setTitle(final ComponentContext componentContext, final String title) {
        if (componentContext != null && !TextUtils.isEmpty(title)) {
            componentContext.post(new Runnable() {
                @Override
                public void run() {
                    componentContext.getManager().dispatch(R.id.navigator_component, R.id.navigator_set_title_action, title);
                }
            });
        }
    }

    public static void setToolbarBgColor(final ComponentContext componentContext, final String color) {
        if (componentContext != null) {
            componentContext.post(new Runnable() {
                @Override
                public void run() {
                    componentContext.getManager().dispatch(R.id.navigator_component, R.id.navigator_set_toolbar_bg_color_action, color);
                }
            });
        }
    }

    public static void setRightButton(final ComponentContext componentContext, final String url, final View.OnClickListener onClickListener) {
        if (componentContext != null) {
            componentContext.post(new Runnable() {
                @Override
                public void run() {
                    componentContext.getManager().dispatch(R.id.navigator_component, R.id.navigator_set_righturl_clickurl_action, new Object[] {
                            url, onClickListener
                    });
                }
            });
        }
    }
}
