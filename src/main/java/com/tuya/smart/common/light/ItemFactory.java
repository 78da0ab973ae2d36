/*
 * Maps a group device's type code to a list row. For example, type 1 gives TypeOneItem, 2 gives
 * TypeTwoItem and 3 gives PanelMoreAction.
 */
package com.tuya.smart.common.light;

public class ItemFactory {
    public static ListItem create(GroupDeviceInfo groupDeviceInfo) {
        ListItem item;
        switch (groupDeviceInfo.getDeviceType()) {
            case 1:
                item = new TypeOneItem(groupDeviceInfo);
                break;
            case 2:
                item = new TypeTwoItem(groupDeviceInfo);
                break;
            case 3:
                item = new PanelMoreAction(groupDeviceInfo);
                break;
            // Any other code, including 0 or negatives, falls back to PanelMoreAction2, so this
            // method never returns null.
            default:
                item = new PanelMoreAction2(groupDeviceInfo);
        }
        return item;
    }
}
