// How a tap on the sweeper map's rooms is taken while editing: SPLIT picks the one room to divide, MERGE picks
// rooms to join.
package com.tuya.reactnativesweeper.bean;

public enum MapSplitEnum {
    SPLIT, MERGE
}
