package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Cloud reply about the voice-call user of a phone number; the app passes it on unread.
 */
public class VoiceUserBean implements Serializable {
}
