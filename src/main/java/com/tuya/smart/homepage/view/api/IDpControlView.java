package com.tuya.smart.homepage.view.api;

import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialog;

import java.util.List;

/** IDpControlView: written from its callers in this repo; holds only the members they use. */
public interface IDpControlView {
    /** Shows the dp pages of a tile (devId null for a group); answers the dialog shown, or null. */
    ShortcutDialog showBottomSheetDpDialog(List<ContentViewPagerBean> arg0, String arg1);
    void showToast(int arg0);
}
