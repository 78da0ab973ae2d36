/*
 * A camera settings function that adds one middle-positioned check-click row, titled with the
 * share string and showing the current value. Its id is the title resource id as a string, and it
 * always reports itself as supported.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class ShareFunc implements ICameraFunc {
    /**
     * The same list instance is cleared and returned by every buildItems call, so lists returned
     * earlier change as well.
     */
    public List<IDisplayableItem> items = new ArrayList<>();
    /**
     * Starts empty. Call setValue before buildItems to show a value, because the value is read
     * only when items are built.
     */
    public String value = "";

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getId() {
        return String.valueOf(getTitleResId());
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_share_beshared;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        items.clear();
        CheckClickItem item = PanelItemFactory.createCheckClickItem(getId(),
                context.getString(getTitleResId()),
                value,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                false);
        items.add(item);
        return items;
    }

    @Override
    public void onOperate(String messageID, OPERATE_TYPE operateType, boolean isUnbind, Handler callback) {

    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
