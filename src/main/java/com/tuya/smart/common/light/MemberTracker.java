/*
 * Posts member-management events to the SDK event bus. Each method packs its arguments into a
 * Bundle, tags the Bundle with an "action" string naming the operation, and posts it wrapped in a
 * BundleHolder. Subscribers tell events apart only by that action value and read the other keys
 * accordingly. The methods keep no state and return nothing, so results reach the receiving side
 * only through the posted Bundle.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;

public final class MemberTracker {

    /** 添加成员
     * @param spaceId:空间ID
     * @param nickName:昵称
     * @param role:角色
     * @param memberId:成员ID
     * @param headPic:头像
     * @param account:成员账号
     */
    public static void postAddMember(long spaceId, String nickName, int role, long memberId, String headPic, String account) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "addMember");
        // The spaceId argument is stored under the key "homeId", so receivers must read "homeId",
        // not a space key.
        bundle.putLong("homeId", spaceId);
        bundle.putLong("memberId", memberId);
        bundle.putString("nickName", nickName);
        bundle.putInt("role", role);
        bundle.putString("headPic", headPic);
        bundle.putString("account", account);

        // Null strings such as headPic or account are allowed by Bundle and are posted as null
        // values.
        TuyaSmartSdk.getEventBus().post(new BundleHolder(bundle));
    }

    /** 修改成员角色
     * @param switchValue:是否成功
     * @param memberId:成员ID
     */
    public static void postResetMemberRole(boolean switchValue, long memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "resetMemberRole");
        // switchValue is carried under the key "success".
        bundle.putBoolean("success", switchValue);
        bundle.putLong("memberId", memberId);

        TuyaSmartSdk.getEventBus().post(new BundleHolder(bundle));
    }

    /** 修改成员昵称
     * @param switchValue:是否成功
     * @param memberId:成员ID
     */
    public static void postResetMemberName(boolean switchValue, long memberId){
        Bundle bundle = new Bundle();
        bundle.putString("action", "resetMemberName");
        // This uses the same key layout as resetMemberRole; only the action string distinguishes
        // the two events.
        bundle.putBoolean("success", switchValue);
        bundle.putLong("memberId", memberId);

        TuyaSmartSdk.getEventBus().post(new BundleHolder(bundle));
    }

    /** 关联成员账号
     * @param memberId:成员ID
     * @param countryCode:国家代码
     * @param userAccount:成员账号
     * @param role:角色
     */
    public static void postAssociateMember(long memberId, String countryCode, String userAccount, int role) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "associateMember");
        bundle.putLong("memberId", memberId);
        // Unlike addMember, this event carries no homeId, so a receiver must identify the member
        // by memberId alone.
        bundle.putString("countryCode", countryCode);
        bundle.putString("userAccount", userAccount);
        bundle.putInt("role", role);

        TuyaSmartSdk.getEventBus().post(new BundleHolder(bundle));
    }

    /** 删除成员
     * @param switchValue:是否成功
     * @param memberId:成员ID
     */
    public static void postRemoveMember(boolean switchValue, long memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "removeMember");
        // Receivers see the same success and memberId keys as the two reset events.
        bundle.putBoolean("success", switchValue);
        bundle.putLong("memberId", memberId);

        TuyaSmartSdk.getEventBus().post(new BundleHolder(bundle));
    }
}
