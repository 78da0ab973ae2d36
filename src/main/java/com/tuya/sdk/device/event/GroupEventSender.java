package com.tuya.sdk.device.event;

import com.tuya.smart.android.base.event.BaseEventSender;
import com.tuya.smart.common.light.GroupDpEvent;

/** Posts group events on the SDK event bus. */
public class GroupEventSender extends BaseEventSender {

    /** Posts a GroupDpEvent with the group id and the dps (JSON) just sent to the group locally. */
    public static void groupDpUpdate(long groupId, String dps) {
        GroupDpEvent event = new GroupDpEvent();
        event.setGroupId(groupId);
        event.setLocal(true);
        event.setDpJson(dps);
        send(event);
    }
}
