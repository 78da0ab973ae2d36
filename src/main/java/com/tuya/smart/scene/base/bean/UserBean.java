package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Cloud reply about the SMS notice user of a phone number; the app passes it on unread.
 */
public class UserBean implements Serializable {
}
