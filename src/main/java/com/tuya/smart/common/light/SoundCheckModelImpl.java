// Model of the sound-detection screen (C11, SoundCheckPresenter): the sound-detection switch row and, while
// detection is on, the sensitivity rows; a row operation goes to its func, and the camera's answer for sound
// switch or sensitivity comes back as messages 1678 (list changed), then 1679 (success) or 1680 (failure).
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ISoundCheckModel;

import java.util.ArrayList;
import java.util.List;

public class SoundCheckModelImpl extends BaseCameraModel implements ISoundCheckModel {

    /**
     * The order is significant: getSettingList treats index 0 as the sound-detection switch.
     */
    private final List<ICameraFunc> funcs = new ArrayList<>();
    /**
     * This list is reused: each getSettingList call clears and refills it, so callers always get
     * the same instance back.
     */
    private final List<IDisplayableItem> items = new ArrayList<>();

    public SoundCheckModelImpl(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        funcs.add(new SoundCheckFunc(deviceManager));
        funcs.add(new SoundSensitivityFunc(deviceManager));
    }

    @Override
    public List<IDisplayableItem> getSettingList() {
        // If the switch at index 0 is unsupported, the returned list stays empty. Otherwise the
        // switch's rows always appear, and each other supported func adds rows only while
        // deviceManager reports detection as open. With detection off, only the switch rows are
        // returned.
        items.clear();
        ICameraFunc soundSwitch = funcs.get(0);
        if (soundSwitch.isSupported()) {
            for (ICameraFunc func : funcs) {
                if (func.isSupported() && (func == soundSwitch || deviceManager.isSoundDetectOpen())) {
                    items.addAll(func.buildItems(mContext));
                }
            }
        }
        return items;
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : funcs) {
            // A func matches on an exact id or an id prefix, so row ids that extend a func's id
            // reach that func. The first match wins, and an unmatched id is dropped. id must be
            // non-null.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, value, mHandler);
                return;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        // Only events stamped with this instance's identity hash are handled; the parent call
        // above still sees every event.
        if (event.getIdentityCode() != System.identityHashCode(this)) {
            return;
        }
        if (event.getAction() == CameraNotifyModel.ACTION.SOUND_SWITCH
                || event.getAction() == CameraNotifyModel.ACTION.SOUND_SENSITIVITY) {
            // 1678 is sent before the result message, so the list is redrawn first. A status of 1
            // gives 1679, and any other status gives 1680.
            mHandler.sendEmptyMessage(1678);
            mHandler.sendEmptyMessage(event.getStatus() == 1 ? 1679 : 1680);
        }
    }
}
