/*
 * Native component that maps action ids from the jsbridge to toolbar operations on the
 * ComponentContext passed with each call. handleAction casts the data object to the type each
 * action expects and delegates to one helper, and every helper does nothing when the context is
 * null. currentTitle is shared state: setTitle and startTitlePage record it, and restTitleByPage
 * only applies its title while no title is recorded.
 */
package com.tuya.smart.common.light;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

public class NavigatorComponent implements INativeComponent {

    /**
     * Last explicit title; null means none is recorded, which is the only case in which
     * restTitleByPage changes the toolbar.
     */
    public String currentTitle;

    @Override
    public int getId() {
        return R.id.navigator_component;
    }

    @Override
    public Object handleAction(ComponentContext environment, int action, Object data) {
        // For the single-value actions the data must already be the expected type (String or
        // non-null Boolean); a mismatch throws out of handleAction, since only the two array
        // actions catch exceptions.
        if (action == R.id.navigator_set_title_action) {
            setTitle(environment, (String) data);
        } else if (action == R.id.navigator_show_toolbar_action) {
            showToolbar(environment);
        } else if (action == R.id.navigator_hide_toolbar_action) {
            hideToolbar(environment);
        } else if (action == R.id.navigator_rest_title_by_page_action) {
            restTitleByPage(environment, (String) data);
        } else if (action == R.id.navigator_close_icon_display_action) {
            setCloseIconVisible(environment, (boolean) data);
        } else if (action == R.id.navigator_set_righturl_clickurl_action) {
            // Data must be exactly [title, listener]; any other length is ignored, a wrong element
            // type is caught and dropped, and toGone is fixed to false.
            try {
                Object[] dataList = (Object[]) data;
                if (dataList != null && dataList.length == 2) {
                    setRightButton(environment, (String) dataList[0], false, (View.OnClickListener) dataList[1]);
                }
            } catch (Exception e) {
                // malformed arguments are ignored
            }
        } else if (action == R.id.navigator_set_toolbar_bg_color_action) {
            setToolbarBgColor(environment, (String) data);
        } else if (action == R.id.navigator_start_title_page_action) {
            startTitlePage(environment, (String) data);
        } else if (action == R.id.navigator_set_righturl_notification_clickurl_action) {
            // Three-element form [title, toGone, listener]; the same length and type rules apply.
            try {
                Object[] dataList = (Object[]) data;
                if (dataList != null && dataList.length == 3) {
                    setRightButton(environment, (String) dataList[0], (boolean) dataList[1], (View.OnClickListener) dataList[2]);
                }
            } catch (Exception e) {
                // malformed arguments are ignored
            }
        }
        // Every action falls through to here, so callers always receive null.
        return null;
    }

    public final void setToolbarBgColor(ComponentContext environment, String color) {
        if (environment != null) {
            environment.getToolbarController().setBackgroundColor(color);
        }

    }

    public final void setTitle(ComponentContext environment, String title) {
        if (environment != null) {
            currentTitle = title;
            environment.getToolbarController().setTitle(title);
        }
    }

    public final void startTitlePage(ComponentContext environment, String url) {
        if (environment != null) {
            // Only URLs with a query string are examined; for example "page?_ty_navTitle=Home"
            // sets the title "Home".
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getQuery())) {
                String title = uri.getQueryParameter("_ty_navTitle");
                // currentTitle is overwritten even when the parameter is missing, which clears it
                // to null and re-enables restTitleByPage; the toolbar itself only changes when a
                // title exists.
                currentTitle = title;
                if (title != null) {
                    environment.getToolbarController().setTitle(title);
                }
            }
        }
    }

    public final void showToolbar(ComponentContext environment) {
        if (environment != null) {
            environment.getToolbarController().showToolbar();
        }
    }

    public final void restTitleByPage(ComponentContext environment, String title) {
        // The page title is only a fallback: it is ignored once setTitle or startTitlePage has
        // recorded a title.
        if (environment != null && currentTitle == null) {
            environment.getToolbarController().setTitle(title);
        }
    }

    public final void hideToolbar(ComponentContext environment) {
        if (environment != null) {
            environment.getToolbarController().hideToolbar();
        }
    }

    public final void setRightButton(ComponentContext environment, String title, boolean toGone, View.OnClickListener listener) {
        if (environment != null) {
            // A null or empty title sets the flag to false and is replaced by "", so the
            // controller never receives null.
            boolean success = !TextUtils.isEmpty(title);
            if (!success) title = "";
            environment.getToolbarController().setRightButton(success, title, toGone, listener);
        }
    }

    public final void setCloseIconVisible(ComponentContext environment, boolean visible) {
        if (environment != null) {
            // false maps to GONE rather than INVISIBLE, so the hidden icon frees its layout space.
            environment.getToolbarController().getCloseIcon().setVisibility(visible == true ? View.VISIBLE : View.GONE);
        }
    }
}
