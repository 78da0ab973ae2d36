package com.tuya.smart.common.light;

/** FamilyJoinEventModel: posted on the event bus after the user joins a family (accepts an invitation). */
public class FamilyJoinEventModel {
}
