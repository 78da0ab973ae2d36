/*
 * A camera menu function that shows the share title with an icon resource chosen by the caller.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

public class ShareMenuItem2 extends BaseCameraFunc2 {
    @Override
    public int getTitleResId() {
        return R.string.menu_title_share;
    }

    public ShareMenuItem2(int imgResId) {
        super(imgResId);
    }
}
