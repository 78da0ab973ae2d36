package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera settings model made of setting funcs: its rows are a space row and the rows of each supported func,
 * a row tap goes to the func whose id the row id starts with, and a device answer to this model's own request
 * posts refreshWhat (with the answered data) to the handler so the screen redraws the rows.
 */
public abstract class FuncListCameraModel extends BaseCameraModel {

    protected final List<ICameraFunc> funcs = new ArrayList<>();
    protected final List<IDisplayableItem> items = new ArrayList<>();
    private final int refreshWhat;

    public FuncListCameraModel(Context context, String devId, SafeHandler handler, int refreshWhat) {
        super(context, devId, handler);
        this.refreshWhat = refreshWhat;
    }

    /** The rows of the supported funcs, rebuilt on each call into the same list. */
    public List<IDisplayableItem> buildRows() {
        items.clear();
        items.add(new SpaceItem());
        for (ICameraFunc func : funcs) {
            if (func.isSupported()) {
                items.addAll(func.buildItems(mContext));
            }
        }
        return items;
    }

    /** Passes a row operation to the first func whose id is the row id or a prefix of it. */
    public void operateRow(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        if (id == null) {
            return;
        }
        for (ICameraFunc func : funcs) {
            if (id.startsWith(func.getId())) {
                func.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (model != null && model.getIdentityCode() == System.identityHashCode(this)) {
            resultSuccess(refreshWhat, model.getData());
        }
    }
}
