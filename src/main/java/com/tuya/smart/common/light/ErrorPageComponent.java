/*
 * Native component that shows or hides the error page of a ComponentContext in response to the two
 * error-page action ids; any other action is ignored, and every call returns null.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

/**
 * 错误页面的native组件
 */
public class ErrorPageComponent implements INativeComponent {
    @Override
    public int getId() {
        return R.id.error_page_component;
    }

    @Override
    public Object handleAction(ComponentContext context, int action, Object obj) {
        if (action == R.id.error_page_show_action) {
            // For the show action the payload is cast to String, so a non-String object throws
            // ClassCastException.
            showPage(context, (String) obj);
        } else if (action == R.id.error_page_hide_action) {
            hidePage(context);
        }
        return null;
    }

    public void hidePage(ComponentContext context) {
        if (context != null) {
            context.getErrorPage().hideErrorPage();
        }
    }

    public void showPage(ComponentContext context, String s) {
        if (context != null) {
            context.getErrorPage().showErrorPage(s, context);
        }
    }
}
