/*
 * Keeps one SDK group instance for a GroupBean and relays its data-point and info updates to an
 * OnGroupStatusListener. The constructor creates the instance and registers groupListener, and
 * publishDps sends commands through the current instance. updateData replaces the instance when
 * the device count changes, and onDestroy unregisters and destroys it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

public class GroupPresenter extends BaseDataPresenter<GroupBean> {

    public ITuyaGroup group;

    public OnGroupStatusListener statusListener;

    /**
     * This is a field initializer, so the listener already exists when the constructor calls
     * initGroup. Code-based updates and removal are not forwarded, and a null statusListener drops
     * every event.
     */
    public IGroupListener groupListener = new IGroupListener() {

        @Override
        public void onDpUpdate(long groupId, String dpStr) {
            if (statusListener != null) {
                statusListener.onDpUpdate(groupId, dpStr);
            }
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeStr) {

        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            if (statusListener != null) {
                statusListener.onGroupInfoUpdate(groupId);
            }
        }

        @Override
        public void onGroupRemoved(long groupId) {

        }
    };

    public GroupPresenter(GroupBean groupBean, OnGroupStatusListener statusListener) {
        super(groupBean);
        this.statusListener = statusListener;
        initGroup(groupBean);
    }

    @Override
    public void register(GroupBean groupBean) {
        // Uses the current group field and ignores the argument, so initGroup must assign group
        // before calling this.
        group.registerGroupListener(groupListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the instance is destroyed, the same order updateData
        // uses.
        group.unRegisterGroupListener();
        group.onDestroy();
    }

    /**
     * Null device lists count as zero. A cached bean with three devices against a new bean with
     * null gives 3 versus 0, so the group is rebuilt; equal counts keep the instance even if the
     * members differ.
     */
    public final boolean hasSameDeviceCount(GroupBean groupBean) {
        return (mDataCache.getDeviceBeans() == null ? 0 : mDataCache.getDeviceBeans().size() ) ==
                (groupBean.getDeviceBeans() == null ? 0 : groupBean.getDeviceBeans().size());
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        group.publishDps(dps, callback);
    }

    @Override
    public void updateData(GroupBean groupBean) {
        // The current instance is rebuilt only when the device counts differ. The old listener is
        // unregistered and the instance destroyed before a new one is created.
        if (!hasSameDeviceCount(groupBean)) {
            group.unRegisterGroupListener();
            group.onDestroy();
            initGroup(groupBean);
        }
    }

    public final void initGroup(GroupBean groupBean) {
        group = TuyaHomeSdk.newGroupInstance(groupBean.getId());
        register(groupBean);
    }
}
