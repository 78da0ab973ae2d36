/*
 * Two independent quotas, each a `NotifyQuota`, both null until their setter is called. A caller
 * must check for null before `getRemainingTimes`.
 */
package com.tuya.smart.login.base.bean;

/** Remaining send quota of the phone-call notification and of the SMS notification services. */
public class NotifyInfoBean {

    /** Quota of one notification service. */
    public static class NotifyQuota {
        /**
         * This is 0 on a fresh quota until set; 0 and "never set" read the same.
         */
        private int remainingTimes;

        public int getRemainingTimes() {
            return remainingTimes;
        }

        public void setRemainingTimes(int remainingTimes) {
            this.remainingTimes = remainingTimes;
        }
    }

    private NotifyQuota phone_notify_serve;
    private NotifyQuota sms_notification;

    public NotifyQuota getPhone_notify_serve() {
        return phone_notify_serve;
    }

    public void setPhone_notify_serve(NotifyQuota phone_notify_serve) {
        this.phone_notify_serve = phone_notify_serve;
    }

    public NotifyQuota getSms_notification() {
        return sms_notification;
    }

    public void setSms_notification(NotifyQuota sms_notification) {
        this.sms_notification = sms_notification;
    }
}
