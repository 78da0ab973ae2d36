package com.tuya.smart.video.bean;

/**
 * Kind of media attached to a message: none, picture, video, audio, or an encrypted picture or
 * video.
 */
public enum MediaType {
    NA,
    PIC,
    VIDEO,
    AUDIO,
    ENCRYPT_PIC,
    ENCRYPT_VIDEO
}
