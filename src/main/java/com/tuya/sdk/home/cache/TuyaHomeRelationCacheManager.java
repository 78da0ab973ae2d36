package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.interior.enums.BizParentTypeEnum;

/**
 * Entry point of the home relation cache (which home holds which rooms, groups, devices and
 * meshes) and the kinds of node in that tree. The cache itself is LightTuyaHomeRelationCacheManager.
 */
public class TuyaHomeRelationCacheManager {

    /**
     * Kind of a node in the relation tree; getType() is the int kept in the node. Device, group and
     * room use the numbers of BizParentTypeEnum, so room move lists built with either compare equal.
     */
    public enum HomeDataType {
        PERSONAL(0),
        DEVICE(BizParentTypeEnum.DEVICE.getType()),
        GROUP(BizParentTypeEnum.GROUP.getType()),
        ROOM(BizParentTypeEnum.ROOM.getType()),
        HOME(4),
        MESH(5),
        SHARED(6);

        private final int type;

        HomeDataType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static IHomeCacheManager getInstance() {
        return LightTuyaHomeRelationCacheManager.getInstance();
    }
}
