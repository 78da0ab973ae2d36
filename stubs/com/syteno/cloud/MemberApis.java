/*
 * Part of the vendor's cloud stand-in: the API names of a home's members (list, add, update, room and scene
 * rights, their devices, invitation codes), as the app's HomeMemberBusiness posts them.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MemberApis {

    private MemberApis() {
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.member.list", (r, s) -> {
            JSONArray list = new JSONArray();
            for (CloudStore.Member m : s.membersOf(s.home(r.gid()).id)) {
                list.add(json(m));
            }
            return list;
        });
        cloud.register("tuya.m.member.add", (r, s) -> {
            String account = r.optString("account");
            if (account != null && account.isEmpty()) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "empty account");
            }
            CloudStore.Member m = s.addMember(r.gid(), r.optString("name"), account,
                    (int) r.number("role"), r.optBoolean("admin", false));
            m.headPic = r.optString("headPic");
            CloudStore.User user = s.user(account);
            if (user != null) {
                // the account of that name is the member, who then sees the place when signed in
                m.uid = user.uid;
            }
            return json(m);
        });
        cloud.register("tuya.m.member.update", (r, s) -> {
            CloudStore.Member m = member(r, s);
            if (r.has("name")) {
                m.name = r.string("name");
            }
            if (r.has("headPic")) {
                m.headPic = r.string("headPic");
            }
            m.role = (int) r.number("role");
            m.admin = r.optBoolean("admin", m.admin);
            return true;
        });
        cloud.register("tuya.m.member.room.auth.list", (r, s) -> {
            CloudStore.Member m = member(r, s);
            JSONArray list = new JSONArray();
            for (CloudStore.Room room : s.rooms(m.homeId)) {
                JSONObject o = new JSONObject(true);
                o.put("roomId", room.id);
                o.put("name", room.name);
                o.put("auth", m.roomIds.contains(room.id));
                list.add(o);
            }
            return list;
        });
        cloud.register("tuya.m.member.room.auth.save", (r, s) -> {
            CloudStore.Member m = member(r, s);
            m.roomIds.clear();
            for (String id : r.list("roomIds")) {
                m.roomIds.add(s.room(CloudStore.parseId(id)).id);
            }
            return true;
        });
        cloud.register("tuya.m.member.scene.auth.list", (r, s) -> {
            CloudStore.Member m = member(r, s);
            JSONArray list = new JSONArray();
            for (JSONObject scene : s.scenesOf(m.homeId, null)) {
                JSONObject o = new JSONObject(true);
                o.put("id", scene.getString("code"));
                o.put("name", scene.getString("name"));
                o.put("background", scene.getString("background"));
                o.put("displayColor", scene.getString("displayColor"));
                o.put("auth", m.sceneIds.contains(scene.getString("code")));
                list.add(o);
            }
            return list;
        });
        cloud.register("tuya.m.member.scene.auth.save", (r, s) -> {
            CloudStore.Member m = member(r, s);
            m.sceneIds.clear();
            m.sceneIds.addAll(r.list("sceneIds"));
            return true;
        });
        cloud.register("tuya.m.member.device.list", (r, s) -> {
            JSONObject map = new JSONObject(true);
            for (CloudStore.Member m : s.membersOf(s.home(r.gid()).id)) {
                JSONArray devices = new JSONArray();
                for (Long roomId : m.roomIds) {
                    for (CloudStore.Device d : s.devicesOfRoom(roomId)) {
                        JSONObject o = new JSONObject(true);
                        o.put("devId", d.devId);
                        o.put("name", d.name);
                        devices.add(o);
                    }
                }
                map.put(String.valueOf(m.id), devices);
            }
            return map;
        });
        cloud.register("tuya.m.group.invitation.create", (r, s) -> invitation(s.invite(r.gid(), null, 0, 3)));
        cloud.register("tuya.m.group.invitation.reinvite", (r, s) -> {
            CloudStore.Member m = s.memberByInvitation(r.number("invitationId"));
            m.validTime = System.currentTimeMillis() + 3 * 86_400_000L;
            m.dealStatus = 1;
            return invitation(m);
        });
        cloud.register("tuya.m.group.invitation.cancel", (r, s) -> {
            s.removeMember(s.memberByInvitation(r.number("invitationId")).id);
            return true;
        });
    }

    /** The member memberId of home gid. */
    private static CloudStore.Member member(CloudStandIn.Request r, CloudStore s) {
        long memberId = r.number("memberId");
        // The member screens' update names only the member (no home): then it is looked up in every home.
        List<CloudStore.Member> members = new ArrayList<>();
        Long gid = r.optGid();
        for (CloudStore.Home home : gid == null || gid == 0 ? s.homes() : List.of(s.home(gid))) {
            members.addAll(s.membersOf(home.id));
        }
        for (CloudStore.Member m : members) {
            if (m.id == memberId) {
                return m;
            }
        }
        throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no member " + memberId);
    }

    private static JSONObject json(CloudStore.Member m) {
        JSONObject o = new JSONObject(true);
        o.put("memberId", m.id);
        o.put("homeId", m.homeId);
        o.put("uid", String.valueOf(m.uid));
        o.put("account", m.account);
        o.put("nickName", m.name);
        o.put("headPic", m.headPic);
        o.put("role", m.role);
        o.put("memberStatus", m.dealStatus);
        o.put("invitationId", m.invitationId);
        o.put("admin", m.admin);
        return o;
    }

    private static JSONObject invitation(CloudStore.Member m) {
        JSONObject o = new JSONObject(true);
        o.put("invitationId", m.invitationId);
        o.put("invitationCode", m.invitationCode);
        o.put("invitationMsgContent", "Join my home with the code " + m.invitationCode);
        return o;
    }
}
