package com.tuya.smart.common.light;

import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the light home page's tiles into the rows its list shows: the tiles in their order, or a
 * single empty-list row when there are none.
 */
public final class HomeUIItemConverter {

    private HomeUIItemConverter() {
    }

    public static List<IHomeUIItem> convert(List<HomeItemUIBean> beans) {
        List<IHomeUIItem> items = new ArrayList<>();
        if (beans == null || beans.isEmpty()) {
            items.add(new HomeUIEmpty());
        } else {
            items.addAll(beans);
        }
        return items;
    }
}
