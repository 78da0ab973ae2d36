/*
 * Builds one settings section from the camera's third-party control list: buildItems adds one
 * button row per bean, in list order, with the bean's URL as row id, its name as title and an
 * empty message. The list is kept as given, not copied, and a null list fails when the items are
 * built.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/** Section of the third-party services a camera works with: one row per service, its id the service's page. */
public class ThirdControlItem extends BaseCameraFunc2 {

    public final List<ThirdControlBean> controls;

    public ThirdControlItem(int id, List<ThirdControlBean> controls) {
        super(id);
        this.controls = controls;
    }

    @Override
    public String getId() {
        return "third_control";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        for (ThirdControlBean bean : controls) {
            // Every row sits in the middle position with no check mark.
            items.add(ItemBuilder.buildButtonMessageItem(bean.getUrl(), bean.getName(), "",
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        return items;
    }
}
