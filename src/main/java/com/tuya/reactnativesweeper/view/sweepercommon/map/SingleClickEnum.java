/*
 * Two single-click modes, CLICKTORN and EDITORDER, with no attached data.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

public enum SingleClickEnum {
    CLICKTORN, EDITORDER
}
