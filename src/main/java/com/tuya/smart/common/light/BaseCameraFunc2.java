package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a camera settings entry that opens another screen: one button row titled by the entry's title; a tap
 * sends the entry's message code to the panel's handler, which opens the screen.
 */
public abstract class BaseCameraFunc2 implements ICameraFunc {

    /** Message code sent to the handler when the row is tapped. */
    protected final int messageCode;

    public BaseCameraFunc2(int messageCode) {
        this.messageCode = messageCode;
    }

    /** The id is the title resource id as text. */
    @Override
    public String getId() {
        return String.valueOf(getTitleResId());
    }

    /** An entry that builds its own rows and id has no title of its own: 0. */
    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        ButtonMessageItem item = new ButtonMessageItem();
        item.setId(getId());
        item.setTitle(context.getString(getTitleResId()));
        item.setSubTitle("");
        item.setLocate(NormaItem.LOCATE.MIDDLE);
        item.setCheckStatus(CheckClickItem.CHECK_STATUS.NONE);
        item.setClickable(true);
        items.add(item);
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(messageCode);
        }
    }
}
