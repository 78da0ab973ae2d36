package com.tuya.smart.common.light;

/** Event posted on the event bus when the login screens must close (e.g. after a login). */
public class LoginCloseEventModel {
}
