/*
 * Maps route link strings to the family-member screens: adding a member (a native entry and two RN
 * entries), linking a member, member details and the member list. The add and link entries first
 * check login and open the login flow instead when no one is logged in. Native callers pass homeId
 * as a long, while RN callers pass it as a string that is parsed first. Member details are opened
 * asynchronously: openMemberDetail queries the home's member list, converts the matching member,
 * and navigates from the success callback.
 */
package com.tuya.smart.familymember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.LoginHelper;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.util.List;

public class FamilyMemberApp extends RouteHandler {


    /**
     * Also used as the log tag when the member-list query fails.
     */
    public static final String moduleName = "FamilyMemberApp";

    public static String getModuleName() {
        return moduleName;
    }

    @Override
    public void route(final Context context, String linkUrl, Bundle bundle, int requestCode) {


        // TextUtils.equals tolerates a null linkUrl, which matches no branch, so nothing happens.
        if (TextUtils.equals(linkUrl, "add_member")) {
            // 添加家庭成员
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.startLogin(context);
            } else {
                Intent intent = new Intent(context, AddMemberActivity.class);

                // A missing homeId key yields 0L. familyName and role are copied only when
                // present, so the activity sees no extra rather than a default value.
                intent.putExtra("homeId", bundle.getLong("homeId"));
                if (bundle.containsKey("familyName")) {
                    intent.putExtra("familyName", bundle.getString("familyName"));
                }
                if (bundle.containsKey("role")) {
                    intent.putExtra("role", bundle.getInt("role"));
                }
                ActivityNavigator.navigateTo(((Activity) context), intent, requestCode, 3, false);
            }

        } else if (TextUtils.equals(linkUrl, "rn_add_member") || TextUtils.equals(linkUrl, "tysh_family_add_member_rn")) {
            // 添加家庭成员 ,RN 入口
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.startLogin(context);
            } else {
                // RN callers send homeId as a string. Long.valueOf throws NumberFormatException
                // for both null and non-numeric text, so a bad id prints the trace and opens
                // nothing.
                String homeId = bundle.getString("homeId");
                try {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    intent.putExtra("rn", true);
                    intent.putExtra("homeId", Long.valueOf(homeId));
                    ActivityNavigator.navigateTo(((Activity) context), intent, requestCode, 3, false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


        } else if (TextUtils.equals(linkUrl, "tysh_family_link_member_rn")) {

            // 关联家庭成员, RN 入口
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.startLogin(context);
            } else {
                // Unlike the add entry, a failed parse here does not stop navigation. It only
                // leaves out the homeId extra.
                String homeId = bundle.getString("homeId");
                Long homeIdLong = null;
                try {
                    homeIdLong = Long.parseLong(homeId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // An absent memberId or isAdmin falls back to the Bundle defaults, 0 and false.
                long memberId = bundle.getLong("memberId");
                boolean isAdmin = bundle.getBoolean("isAdmin");

                Intent intent = new Intent();
                if (homeIdLong != null) {
                    intent.putExtra("homeId", homeIdLong);
                }
                intent.putExtra("memberId", memberId);
                intent.putExtra("isAdmin", isAdmin);
                intent.putExtra("rn", true);
                ActivityNavigator.navigateTo(((Activity) context), intent, 0, false);
            }

        } else if (TextUtils.equals(linkUrl, "member_info")) {
            // 成员详情界面
            String memberId = bundle.getString("memberId");
            // All three values arrive as strings. Any parse failure, including a null string, is
            // caught below, and the detail screen is not opened.
            String homeId = bundle.getString("homeId");
            String role = bundle.getString("role");
            try {
                openMemberDetail(context, Long.parseLong(homeId), Long.parseLong(memberId), Integer.parseInt(role));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(linkUrl, "family_member")) {
            // 家庭成员列表
            Intent intent = new Intent(context, FamilyMemberActivity.class);
            // The whole incoming bundle is passed through unchanged.
            intent.putExtras(bundle);
            ActivityNavigator.navigateTo(((Activity) context), intent, 0, 0,false);
        }
    }

    /**
     * Navigation happens only inside the async success callback, so it runs later. A failed query,
     * or a list with no member whose id equals memberId, opens nothing.
     */
    public final void openMemberDetail(final Context context, final long homeId, final long memberId, final int role) {
        TuyaLightSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> bizBeanList) {
                User user = TuyaLightSdk.getUserInstance().getUser();
                int newRole = role;
                for (MemberBean bean : bizBeanList) {
                    if (user != null && TextUtils.equals(user.getUid(), bean.getUid())) {
                        bean.isAdmin();
                        break;
                    }
                }
                for (MemberBean bean : bizBeanList) {
                    // The first bean with a matching memberId is converted into the family-base
                    // MemberBean. Its fields are copied one by one and then sent as a
                    // Serializable.
                    if (memberId == bean.getMemberId()) {
                        com.tuya.smart.family.base.bean.MemberBean memberBean = new com.tuya.smart.family.base.bean.MemberBean();
                        memberBean.setMemberName(bean.getNickName());
                        memberBean.setAccount(bean.getAccount());
                        memberBean.setAdmin(bean.isAdmin());
                        memberBean.setHomeId(bean.getHomeId());
                        memberBean.setMemberId(bean.getMemberId());
                        memberBean.setHeadUrl(bean.getHeadPic());
                        memberBean.setUid(bean.getUid());
                        memberBean.setMemberStatus(bean.getMemberStatus());
                        memberBean.setRole(bean.getRole());
                        memberBean.setInvitationId(bean.getInvitationId());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("member", memberBean);
                        // The role extra is the caller's role argument, not the member's own role.
                        // That role is already stored in the bean.
                        bundle.putInt("role", role);
                        Intent intent = new Intent(context, FamilyMemberActivity.class);
                        intent.putExtras(bundle);
                        ActivityNavigator.navigateTo(((Activity) context), intent, 0, 0,false);
                        break;
                    }
                }

            }

            @Override
            public void onError(String bizCode, String bizMessage) {
                getModuleName();
                // Only logs, for example "query family member list error 1001 timeout". The user
                // sees no screen.
                String message = "query family member list error " + bizCode + " " + bizMessage;
                Log.e(getModuleName(), message);
            }
        });
    }
}
