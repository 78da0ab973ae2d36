/*
 * Backs a talk-mode settings panel for one device. The constructor registers its functions,
 * getDisplayItems rebuilds the rows from the functions that report support, and dispatchOperate
 * routes a command to the first function whose id equals or prefixes it. setTalkMode stores the
 * chosen mode per device under "callmode".
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ITalkModeModel;

import java.util.ArrayList;
import java.util.List;

public class TalkModeModelImpl extends CameraPanelModel implements ITalkModeModel {

    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();


    public TalkModeModelImpl(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // Rebuilding on every call keeps the rows in line with current support; the returned list
        // is the shared field, so its contents change on the next call.
        refreshDisplayItems();
        return displayItems;
    }


    @Override
    public void setTalkMode(int mode) {
        IpcConfigStore ipcConfigStore = new IpcConfigStore(mContext,getDevId());
        ipcConfigStore.putInt("callmode",mode);
    }

    public final void refreshDisplayItems() {
        displayItems.clear();
        for (ICameraFunc func : funcs) {
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        funcs.add(new TalkModeFunc(3003,mContext,getDevId()));
    }

    @Override
    public void dispatchOperate(String cmd, ICameraFunc.OPERATE_TYPE type, boolean isOpen) {
        for (ICameraFunc func : funcs) {
            // Prefix matching lets a command made of an id plus a suffix reach that function; only
            // the first match in list order runs, and an unmatched command is ignored.
            if (func.getId().equals(cmd) || cmd.startsWith(func.getId())) {
                func.onOperate(cmd, type, isOpen, mHandler);
                return;
            }
        }
    }
}
