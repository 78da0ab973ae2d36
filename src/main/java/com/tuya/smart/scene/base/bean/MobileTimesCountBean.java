package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Cloud reply with the remaining phone-call or SMS notice quota; the app passes it on unread.
 */
public class MobileTimesCountBean implements Serializable {
}
