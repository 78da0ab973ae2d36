package com.tuya.smart.personal.base.bean;

/** MessageHasNew. */
public class MessageHasNew {
}
