/*
 * Model for a camera's settings page. The constructor builds a list of function providers once,
 * and each request turns the supported providers into displayable list items. Item operations are
 * routed by message type to the first provider whose id equals or prefixes it, and that provider
 * acts through the shared handler. The chosen call mode is saved per device through IpcConfigStore
 * under the key "callmode".
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraTalkModeModel;

import java.util.ArrayList;
import java.util.List;

public class CameraMoreModel extends BaseModel implements ICameraTalkModeModel {

    public String devId;
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public CameraMoreModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        this.devId = devId;
        // initFuncs must run after devId is set, because the provider is built with it.
        initFuncs();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.destroy();
            mHandler = null;
        }
    }

    public final void rebuildItems() {
        // Clearing first keeps repeated getDisplayableItems calls from duplicating entries;
        // callers get this same list field back, not a new list.
        displayItems.clear();
        for (ICameraFunc holder : cameraFuncs) {
            if (!holder.isSupported()) {
                continue;
            }
            displayItems.addAll(holder.buildItems(mContext));
        }
    }

    public final void initFuncs() {
        cameraFuncs.add(new TalkModeItemProvider(3003, mContext, devId));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItems() {
        rebuildItems();
        return displayItems;
    }

    @Override
    public void onItemOperate(String msgType, ICameraFunc.OPERATE_TYPE operateType, boolean checked) {
        for (ICameraFunc holder : cameraFuncs) {
            // Prefix matching lets a message type that starts with a provider id reach that
            // provider; only the first matching provider handles it.
            if (holder.getId().equals(msgType) || msgType.startsWith(holder.getId())) {
                holder.onOperate(msgType, operateType, checked, mHandler);
                break;
            }
        }
    }


    @Override
    public void saveCallMode(int callMode) {
        IpcConfigStore store = new IpcConfigStore(mContext, devId);
        store.putInt("callmode", callMode);
    }
}
