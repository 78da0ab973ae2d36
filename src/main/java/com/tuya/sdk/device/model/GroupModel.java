package com.tuya.sdk.device.model;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;

/** Base of the group models: a model bound to the application, for one group id (-1 when none). */
public class GroupModel extends BaseModel {

    public final long groupId;

    public GroupModel() {
        this(-1L);
    }

    public GroupModel(long groupId) {
        super(TuyaSdk.getApplication());
        this.groupId = groupId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
