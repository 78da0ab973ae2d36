/*
 * Part of the vendor's cloud stand-in: binding an e-mail address or a phone number to the signed-in
 * account, or changing it (its code, then the bind; the notifications left), as the SDK's UserBusiness and the app's UserBusiness2 post them.
 */
package com.syteno.cloud;

final class AccountBindApis {
    /** The code type under which CloudStore keeps a bind code (CloudStore.verifyCode reads it). */
    static final int TYPE_BIND = 10;

    private AccountBindApis() {
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.user.bind.code.send", (r, s) -> {
            CloudStandIn.signedIn(r, s);
            s.sendVerifyCode(r.string("account"), TYPE_BIND);
            return true;
        });
        CloudStandIn.Handler bind = (r, s) -> {
            CloudStore.User user = CloudStandIn.signedIn(r, s);
            String account = r.string("account");
            s.useVerifyCode(account, r.string("code"));
            if (account.contains("@")) {
                user.boundEmail = account;
            } else {
                user.boundMobile = account;
            }
            return true;
        };
        cloud.register("tuya.m.user.account.bind", bind);
        // a change binds the new address in place of the old one
        cloud.register("tuya.m.user.account.rebind", bind);
        // the phone-call and SMS notifications left, which a change of the phone number asks about first
        cloud.register("tuya.m.user.notify.quota.get", (r, s) -> {
            CloudStore.User user = CloudStandIn.signedIn(r, s);
            com.alibaba.fastjson.JSONObject quota = new com.alibaba.fastjson.JSONObject();
            quota.put("phone_notify_serve", java.util.Map.of("remainingTimes", user.phoneNotifyLeft));
            quota.put("sms_notification", java.util.Map.of("remainingTimes", user.smsNotifyLeft));
            return quota;
        });
    }
}
