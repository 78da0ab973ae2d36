package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/** In-memory cache of the groups the cloud returned, by group id. */
public interface ITuyaGroupCacheManager {
    GroupRespBean getGroupRespBean(long groupId);

    GroupBean getGroupBean(long groupId);

    void addGroup(GroupRespBean groupRespBean);

    void addGroupList(List<GroupRespBean> groupRespBeans);

    void removeGroup(long groupId);
}
