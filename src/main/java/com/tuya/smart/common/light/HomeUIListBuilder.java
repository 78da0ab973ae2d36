/*
 * Turns home item beans into the list the home page shows, splitting own from shared items and
 * adding tip rows.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

public final class HomeUIListBuilder {


    /**
     * Own items keep their order and come first, then a share tip and the shared items only if any
     * exist; an empty input yields a single empty placeholder, and a last tip always ends the
     * list. Example: [own A, shared B, own C] gives [A, C, share tip, B, last tip]. The input must
     * not be null.
     */
    public static List<IHomeUIItem> buildHomeItemList(List<HomeItemUIBean> originHomeUIitemList) {
        List<IHomeUIItem> uiItemList = new ArrayList<>();

        if (!originHomeUIitemList.isEmpty()) {
            List<HomeItemUIBean> ownDeviceItemList = new ArrayList<>();
            List<HomeItemUIBean> shareDeviceItemList = new ArrayList<>();

            for (HomeItemUIBean itemUIBean : originHomeUIitemList) {
                if (itemUIBean.isShared()) {
                    shareDeviceItemList.add(itemUIBean);
                } else {
                    ownDeviceItemList.add(itemUIBean);
                }
            }

            uiItemList.addAll(ownDeviceItemList);
            if (!shareDeviceItemList.isEmpty()) {
                uiItemList.add(new HomeUIShareTip());
                uiItemList.addAll(shareDeviceItemList);
            }
        } else {
            uiItemList.add(new HomeUIEmpty());
        }

        uiItemList.add(new HomeUILastTip());

        return uiItemList;
    }

    public static boolean isActiveWithoutMonitor(HomeItemUIBean homeItemUIBean) {

        // True only when the switch status is non-zero and no monitor bean is attached.
        return homeItemUIBean.getSwitchStatus() != 0 &&
                homeItemUIBean.getMonitorUIBean() == null;
    }

}
