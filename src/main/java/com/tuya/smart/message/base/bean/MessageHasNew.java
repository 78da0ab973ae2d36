/*
 * Plain mutable holder of three independent unread flags; each starts false until its setter runs,
 * so a kind never set reads as having nothing new.
 */
package com.tuya.smart.message.base.bean;

/** MessageHasNew: whether each message kind (alarm, family, notification) has unread messages. */
public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;

    public boolean isAlarm() { return alarm; }

    public void setAlarm(boolean alarm) { this.alarm = alarm; }

    public boolean isFamily() { return family; }

    public void setFamily(boolean family) { this.family = family; }

    public boolean isNotification() { return notification; }

    public void setNotification(boolean notification) { this.notification = notification; }
}
