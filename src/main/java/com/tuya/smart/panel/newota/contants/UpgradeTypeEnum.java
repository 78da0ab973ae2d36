/*
 * Integer codes for OTA upgrade states: reminder, forced and check results use 0, 2 and 3, and the
 * start-to-timeout states use 10 to 14. to() scans values() and returns null for any other code,
 * such as 1 or 15.
 */
package com.tuya.smart.panel.newota.contants;

public enum UpgradeTypeEnum {
    /**
     * 有升级，但不强制
     */
    HAS_REMIND_UPGRADE(0),
    /**
     * 有升级，而且强制升级
     */
    HAS_FORCE_UPGRADE(2),
    /**
     * 检查是否有升级
     */
    HAS_CHECK_UPGRADE(3),
    /**
     * 开始升级
     */
    OTA_START(10),
    /**
     * 升级中
     */
    OTA_PROGRESS(11),
    /**
     * 成功
     */
    OTA_SUCCESS(12),
    /**
     * 失败
     */
    OTA_FAILED(13),
    /**
     * 超时
     */
    OTA_TIMEOUT(14),
    ;

    public int type;

    UpgradeTypeEnum(int type) {
        this.type = type;
    }

    public static UpgradeTypeEnum to(int type) {
        for (UpgradeTypeEnum enumType : UpgradeTypeEnum.values()) {
            if (enumType.type == type) {
                return enumType;
            }
        }
        return null;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Enum constants are shared, so changing type here changes what to() matches for that constant
     * everywhere.
     */
    public void setType(int type) {
        this.type = type;
    }
}
