// Shows the checked state of a check-mark image in list rows (the image's drawable is a selector
// on the selected state).
package com.tuya.smart.common.light;

import android.widget.ImageView;

public final class CheckViewUtil {

    private CheckViewUtil() {
    }

    public static void setChecked(ImageView view, boolean checked) {
        if (view != null) {
            view.setSelected(checked);
        }
    }
}
