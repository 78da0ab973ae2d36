package com.tuya.smart.common.light;

import java.util.Map;

/**
 * New dp values of a group: the group id, whether they came over the local network, whether the
 * group is a standard one, the changed dps as JSON and (standard groups) as a map.
 */
public class GroupDpEvent {

    private long groupId;
    private boolean local;
    private boolean standard;
    private String dpJson;
    private Map<String, Object> dpMap;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public String getDpJson() {
        return dpJson;
    }

    public void setDpJson(String dpJson) {
        this.dpJson = dpJson;
    }

    public Map<String, Object> getDpMap() {
        return dpMap;
    }

    public void setDpMap(Map<String, Object> dpMap) {
        this.dpMap = dpMap;
    }
}
