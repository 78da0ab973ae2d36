package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One feature of the new camera settings list: its id, title, whether the device supports it, the rows it shows
 * and the handling of a user action on one of those rows (results go to the given handler).
 */
public interface ICameraFunc {

    /** Kind of user action on a row. */
    enum OPERATE_TYPE {
        CLICK, SWITCH, CHECK, SEEK
    }

    /** Id of the func; row ids of the func are this id or start with it. */
    String getId();

    /** Whether the device supports the feature, i.e. whether its rows are shown. */
    boolean isSupported();

    /** String resource id of the feature's title. */
    int getTitleResId();

    /** The rows of this feature. */
    List<IDisplayableItem> buildItems(Context context);

    /** Handles a user action on the row with this id. */
    void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler);
}
