package com.tuya.smart.homepage.view.api;

import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import java.util.List;

/** IDpControlView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDpControlView {
    void showBottomSheetDpDialog(List<ContentViewPagerBean> arg0, String arg1);
    void showToast(int arg0);
}
