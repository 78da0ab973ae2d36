/*
 * Provides a camera panel entry that shows as one button row in the middle position, titled from
 * the subclass's string resource. Operating it posts the constructor's message id to the caller's
 * handler. Subclasses supply only getTitleResId; the row id is that resource id as decimal text,
 * and the entry always reports itself supported.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCameraFunc2 implements ICameraFunc {
    public int messageId;

    public AbstractCameraFunc2(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem itemBean = PanelItemFactory.createButtonMessageItem(getId(),
                context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(itemBean);
        return list;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getId() {
        return getTitleResId() + "";
    }

    @Override
    public void onOperate(String devId, OPERATE_TYPE type, boolean isLowPower, Handler handler) {
        // Only the handler is used; devId, type and isLowPower do not affect the message, so the
        // handler's owner must map messageId to the action.
        handler.sendEmptyMessage(messageId);
    }
}
