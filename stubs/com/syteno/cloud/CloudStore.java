/*
 * Stand-in for the vendor's cloud, written from the app's callers (the Business subclasses and the
 * beans they parse): the in-memory data that the stand-in server (CloudStandIn) answers from.
 * Homes, rooms (areas), devices, groups, light scenes, schedules, timers, members, messages and
 * users live in plain maps; every answer of the server is computed from them.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The cloud's data. Tests seed it (addHome, addRoom, addDevice, addMember, addMessage, addUser,
 * ...) and read it back; the server changes it through the same methods. All methods are
 * synchronized on the store. Device reports that a change causes (a DP publish) are queued and
 * sent through the MQTT stand-in by flushReports(), outside the store's lock.
 */
public class CloudStore {

    /** Relation types as the app posts them (bizType / parentType). */
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_ROOM = 3;

    /** Timer owner types (bizType of the timer calls). */
    public static final int TIMER_DEVICE = 0;
    public static final int TIMER_GROUP = 1;

    /** Message types (msgType of the message calls). */
    public static final int MSG_ALARM = 1;
    public static final int MSG_FAMILY = 2;
    public static final int MSG_NOTIFICATION = 3;

    /** Room-change messages that the cloud pushes (protocol and eType values read by the app). */
    public static final int PROTOCOL_ROOM_CHANGE = 69;

    /** An answer with success false: error code and message. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Home {
        public long id;
        public String name;
        public double lat;
        public double lon;
        public String geoName;
        public long ownerUid;

        public JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("gid", id);
            o.put("homeId", id);
            o.put("name", name);
            o.put("lat", lat);
            o.put("lon", lon);
            o.put("geoName", geoName);
            return o;
        }
    }

    public static class Room {
        public long id;
        public long homeId;
        public String name;
        public String background;
        public int displayOrder;

        public JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("roomId", id);
            o.put("name", name);
            o.put("background", background);
            o.put("displayOrder", displayOrder);
            return o;
        }
    }

    public static class Device {
        public String devId;
        public long homeId;
        public String name;
        public String productId;
        public String category;
        public String iconUrl;
        public String meshId;
        public String nodeId;
        public String localKey;
        public String uuid;
        public boolean online = true;
        public long roomId;
        public int displayOrder;
        public long activeTime;
        /** BLE devices: MAC address, firmware/protocol/MCU versions, last reported phone location. */
        public String mac;
        public String dv;
        public String pv;
        public String mv;
        public String lon;
        public String lat;
        public final Map<String, Object> dps = new LinkedHashMap<>();
    }

    public static class Group {
        public long id;
        public long homeId;
        public String name;
        public String iconUrl;
        public String productId;
        public int groupType;
        public String gwId;
        public String meshId;
        public long roomId;
        public int displayOrder;
        public long time;
        public final Set<String> devIds = new LinkedHashSet<>();
        public final Map<String, Object> dps = new LinkedHashMap<>();
    }

    public static class Timer {
        public long id;
        public int bizType;
        public String bizId;
        public String category;
        public String loops;
        public int status;
        public String actions;
        public boolean appPush;
        public String aliasName;
    }

    public static class Member {
        public long id;
        public long homeId;
        public long uid;
        public String name;
        public String account;
        public int role;
        public boolean admin;
        public long invitationId;
        public String invitationCode;
        public int dealStatus;
        public long validTime;
    }

    public static class Message {
        public long id;
        public int msgType;
        public String msgSrcId;
        public String title;
        public String content;
        public boolean read;
        public long time;
        public long homeId;
    }

    public static class User {
        public long uid;
        public String username;
        public String password;
    }

    /** A DP report waiting to be sent over the MQTT stand-in. */
    private static final class Outgoing {
        final int protocol;
        final String devId;
        final JSONObject data;

        Outgoing(int protocol, String devId, JSONObject data) {
            this.protocol = protocol;
            this.devId = devId;
            this.data = data;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, Home> homes = new LinkedHashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<String, JSONObject> scenes = new LinkedHashMap<>();
    private final Map<String, Long> sceneHome = new LinkedHashMap<>();
    private final Map<String, JSONObject> schedules = new LinkedHashMap<>();
    private final Map<String, Long> scheduleHome = new LinkedHashMap<>();
    private final Map<Long, Timer> timers = new LinkedHashMap<>();
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<Long, Message> messages = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new LinkedHashMap<>();
    private final List<JSONObject> groupIcons = new ArrayList<>();
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, String> bleAuthKeys = new LinkedHashMap<>();
    private final Map<String, String> bleRandoms = new LinkedHashMap<>();
    private final List<Outgoing> outbox = new ArrayList<>();
    private final MqttStandIn mqtt;
    private boolean sessionCheck;

    public CloudStore(MqttStandIn mqtt) {
        this.mqtt = mqtt;
    }

    public MqttStandIn mqtt() {
        return mqtt;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    // ---------------------------------------------------------------- users and sessions

    /** Adds an account; answers its uid. */
    public synchronized long addUser(String username, String password) {
        if (users.containsKey(username)) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "user exists: " + username);
        }
        User user = new User();
        user.uid = nextId();
        user.username = username;
        user.password = password;
        users.put(username, user);
        return user.uid;
    }

    /** Checks the password against the stored user and opens a session; answers the session id. */
    public synchronized String login(String username, String password) {
        User user = users.get(username);
        if (user == null || password == null || !password.equals(user.password)) {
            throw new ApiError(CloudStandIn.ERROR_LOGIN_FAILED, "wrong user name or password");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.uid);
        return sid;
    }

    public synchronized void logout(String sid) {
        sessions.remove(sid);
    }

    /** The uid of a live session, or null. */
    public synchronized Long sessionUid(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** When on, a request that carries a session id must carry a live one (off by default). */
    public synchronized void setSessionCheck(boolean on) {
        sessionCheck = on;
    }

    public synchronized boolean isSessionCheck() {
        return sessionCheck;
    }

    // ---------------------------------------------------------------- homes and rooms

    public synchronized long addHome(String name, double lat, double lon, String geoName, List<String> roomNames) {
        Home home = new Home();
        home.id = nextId();
        home.name = name;
        home.lat = lat;
        home.lon = lon;
        home.geoName = geoName;
        homes.put(home.id, home);
        if (roomNames != null) {
            for (String roomName : roomNames) {
                addRoom(home.id, roomName, null);
            }
        }
        return home.id;
    }

    public synchronized long addHome(String name) {
        return addHome(name, 0, 0, null, null);
    }

    public synchronized Home home(long homeId) {
        Home home = homes.get(homeId);
        if (home == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no home " + homeId);
        }
        return home;
    }

    public synchronized List<Home> homes() {
        return new ArrayList<>(homes.values());
    }

    public synchronized long addRoom(long homeId, String name, String background) {
        home(homeId);
        Room room = new Room();
        room.id = nextId();
        room.homeId = homeId;
        room.name = name;
        room.background = background;
        room.displayOrder = rooms(homeId).size();
        rooms.put(room.id, room);
        roomChanged(room, "ROOM_CREATE");
        return room.id;
    }

    public synchronized Room room(long roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no room " + roomId);
        }
        return room;
    }

    /** The rooms of a home in display order. */
    public synchronized List<Room> rooms(long homeId) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.homeId == homeId) {
                list.add(room);
            }
        }
        list.sort(Comparator.comparingInt(r -> r.displayOrder));
        return list;
    }

    public synchronized void renameRoom(long roomId, String name) {
        Room room = room(roomId);
        room.name = name;
        roomChanged(room, "ROOM_NAME_UPDATE");
    }

    /** Puts the rooms of a home in the given order (ids not named keep their place after them). */
    public synchronized void sortRooms(long homeId, List<Long> roomIds) {
        int order = 0;
        for (Long id : roomIds) {
            Room room = room(id);
            if (room.homeId != homeId) {
                throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "room " + id + " is not in home " + homeId);
            }
            room.displayOrder = order++;
        }
        for (Room room : rooms(homeId)) {
            if (!roomIds.contains(room.id)) {
                room.displayOrder = order++;
            }
        }
        Room first = roomIds.isEmpty() ? null : room(roomIds.get(0));
        if (first != null) {
            roomChanged(first, "ROOM_SORT");
        }
    }

    /** Removes a room; its devices and groups stay in the home without a room. */
    public synchronized void removeRoom(long roomId) {
        Room room = room(roomId);
        rooms.remove(roomId);
        for (Device device : devices.values()) {
            if (device.roomId == roomId) {
                device.roomId = 0;
            }
        }
        for (Group group : groups.values()) {
            if (group.roomId == roomId) {
                group.roomId = 0;
            }
        }
        roomChanged(room, "ROOM_DELETE");
    }

    private void roomChanged(Room room, String eType) {
        JSONObject data = new JSONObject(true);
        data.put("eType", eType);
        data.put("roomId", room.id);
        data.put("homeId", room.homeId);
        data.put("name", room.name);
        outbox.add(new Outgoing(PROTOCOL_ROOM_CHANGE, null, data));
    }

    // ---------------------------------------------------------------- devices

    /** Adds a device to a home (no room); answers it so a test can set more fields. */
    public synchronized Device addDevice(long homeId, String devId, String name, String productId) {
        home(homeId);
        if (devId == null || devId.isEmpty()) {
            devId = "dev" + nextId();
        }
        if (devices.containsKey(devId)) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "device exists: " + devId);
        }
        Device device = new Device();
        device.devId = devId;
        device.homeId = homeId;
        device.name = name;
        device.productId = productId;
        device.localKey = Long.toHexString(nextId() * 7919L);
        device.uuid = devId;
        device.activeTime = System.currentTimeMillis() / 1000;
        device.displayOrder = devicesOfHome(homeId).size();
        devices.put(devId, device);
        return device;
    }

    public synchronized Device device(String devId) {
        Device device = devId == null ? null : devices.get(devId);
        if (device == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no device " + devId);
        }
        return device;
    }

    public synchronized boolean hasDevice(String devId) {
        return devId != null && devices.containsKey(devId);
    }

    public synchronized List<Device> devicesOfHome(long homeId) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.homeId == homeId) {
                list.add(device);
            }
        }
        return list;
    }

    public synchronized List<Device> devicesOfRoom(long roomId) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.roomId == roomId) {
                list.add(device);
            }
        }
        list.sort(Comparator.comparingInt(d -> d.displayOrder));
        return list;
    }

    /** The devices of a mesh (same meshId), the mesh itself left out. */
    public synchronized List<Device> subDevices(String meshId) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (meshId != null && meshId.equals(device.meshId) && !meshId.equals(device.devId)) {
                list.add(device);
            }
        }
        return list;
    }

    public synchronized void renameDevice(String devId, String name) {
        device(devId).name = name;
    }

    /** Removes a device from the cloud: from its groups, and its timers go too. */
    public synchronized void removeDevice(String devId) {
        device(devId);
        devices.remove(devId);
        for (Group group : groups.values()) {
            group.devIds.remove(devId);
        }
        timers.values().removeIf(t -> t.bizType == TIMER_DEVICE && devId.equals(t.bizId));
    }

    public synchronized JSONObject deviceJson(String devId) {
        Device d = device(devId);
        JSONObject o = new JSONObject(true);
        o.put("devId", d.devId);
        o.put("name", d.name);
        o.put("productId", d.productId);
        JSONObject product = d.productId == null ? null : products.get(d.productId);
        o.put("category", d.category != null ? d.category : product == null ? null : product.getString("category"));
        o.put("iconUrl", d.iconUrl);
        o.put("meshId", d.meshId);
        o.put("nodeId", d.nodeId);
        o.put("localKey", d.localKey);
        o.put("uuid", d.uuid);
        o.put("cloudOnline", d.online);
        o.put("isOnline", d.online);
        o.put("roomId", d.roomId);
        o.put("displayOrder", d.displayOrder);
        o.put("homeDisplayOrder", d.displayOrder);
        o.put("activeTime", d.activeTime);
        o.put("dps", new JSONObject(new LinkedHashMap<>(d.dps)));
        Group first = null;
        for (Group group : groups.values()) {
            if (group.devIds.contains(d.devId)) {
                first = group;
                break;
            }
        }
        o.put("belongGroupId", first == null ? 0 : first.id);
        o.put("resptime", System.currentTimeMillis() / 1000);
        return o;
    }

    /**
     * Applies dps to a device as the device would report them back; queues the report. Call
     * flushReports() afterwards (outside any lock) to send it.
     */
    public synchronized void applyDps(String devId, Map<String, Object> dps) {
        Device device = device(devId);
        device.dps.putAll(dps);
        JSONObject data = new JSONObject(true);
        data.put("devId", devId);
        data.put("dps", new JSONObject(new LinkedHashMap<>(dps)));
        outbox.add(new Outgoing(MqttStandIn.PROTOCOL_DP_REPORT, devId, data));
    }

    /** A DP publish to a device: stores the dps and sends the device's report over MQTT. */
    public void publishDps(String devId, Map<String, Object> dps) {
        applyDps(devId, dps);
        flushReports();
    }

    /** Applies dps to a group and to each of its devices (reports queued). */
    public synchronized void applyGroupDps(long groupId, Map<String, Object> dps) {
        Group group = group(groupId);
        group.dps.putAll(dps);
        for (String devId : group.devIds) {
            if (devices.containsKey(devId)) {
                applyDps(devId, dps);
            }
        }
    }

    /** A DP publish to a group: stores the dps on the group and its devices; sends the reports. */
    public void publishGroupDps(long groupId, Map<String, Object> dps) {
        applyGroupDps(groupId, dps);
        flushReports();
    }

    /** Sends the queued reports through the MQTT stand-in, outside the store's lock. */
    public void flushReports() {
        List<Outgoing> out;
        synchronized (this) {
            out = new ArrayList<>(outbox);
            outbox.clear();
        }
        if (mqtt == null) {
            return;
        }
        for (Outgoing o : out) {
            mqtt.publish(o.protocol, o.devId, o.data);
        }
    }

    // ---------------------------------------------------------------- BLE devices

    /**
     * The auth key (32 hex digits) of a BLE uuid: MD5 of "ble-auth:" + uuid, stored on first use. A
     * device stand-in is given the same key (bleAuthKey(uuid)) to read the app's first frame.
     */
    public synchronized String bleAuthKey(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            throw new ApiError(CloudStandIn.ERROR_MISSING_PARAM, "missing parameter uuid");
        }
        return bleAuthKeys.computeIfAbsent(uuid, u -> md5Hex("ble-auth:" + u));
    }

    /** A new random (32 hex digits) for the uuid's next first frame; the last one is kept. */
    public synchronized String newBleRandom(String uuid) {
        String random = md5Hex("ble-random:" + uuid + ":" + nextId() + ":" + System.nanoTime());
        bleRandoms.put(uuid, random);
        return random;
    }

    public synchronized String bleRandom(String uuid) {
        return bleRandoms.get(uuid);
    }

    /** The device of a uuid, or null. */
    public synchronized Device deviceByUuid(String uuid) {
        for (Device device : devices.values()) {
            if (uuid != null && uuid.equals(device.uuid)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Registers a BLE device in a home: the device of the same uuid if the home has it, else a new
     * one named after its product (or "BLE device").
     */
    public synchronized Device registerBle(long homeId, String uuid, String productId, String mac) {
        home(homeId);
        bleAuthKey(uuid);
        Device device = deviceByUuid(uuid);
        if (device != null && device.homeId != homeId) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "uuid " + uuid + " is bound in another home");
        }
        if (device == null) {
            JSONObject product = productId == null ? null : products.get(productId);
            String name = product != null && product.getString("name") != null ? product.getString("name") : "BLE device";
            device = addDevice(homeId, null, name, productId);
            device.uuid = uuid;
        }
        device.mac = mac;
        return device;
    }

    /** Activates a registered BLE device: stores its versions and answers it. */
    public synchronized Device activateBle(String devId, String pv, String dv, String mv) {
        Device device = device(devId);
        device.pv = pv;
        device.dv = dv;
        device.mv = mv;
        device.activeTime = System.currentTimeMillis() / 1000;
        return device;
    }

    /** The beacon key of a device: MD5 of "ble-beacon:" + devId. */
    public static String bleBeaconKey(String devId) {
        return md5Hex("ble-beacon:" + devId);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- products

    /**
     * Stores a product (the JSON of the app's product bean: category, schemaInfo, ...); its "id"
     * is set to productId. A device's category comes from its product when the device has none.
     */
    public synchronized void putProduct(String productId, JSONObject product) {
        JSONObject copy = product == null ? new JSONObject(true) : (JSONObject) product.clone();
        copy.put("id", productId);
        products.put(productId, copy);
    }

    /** The stored products among the ids, in the order asked; unknown ids are left out. */
    public synchronized List<JSONObject> products(List<String> productIds) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : productIds) {
            JSONObject product = products.get(id);
            if (product != null) {
                list.add((JSONObject) product.clone());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- groups

    public synchronized Group addGroup(long homeId, long roomId, String name, String productId, int groupType) {
        home(homeId);
        if (roomId != 0 && room(roomId).homeId != homeId) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "room " + roomId + " is not in home " + homeId);
        }
        Group group = new Group();
        group.id = nextId();
        group.homeId = homeId;
        group.roomId = roomId;
        group.name = name;
        group.productId = productId;
        group.groupType = groupType;
        group.time = System.currentTimeMillis() / 1000;
        group.displayOrder = groupsOfHome(homeId).size();
        groups.put(group.id, group);
        return group;
    }

    public synchronized Group group(long groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no group " + groupId);
        }
        return group;
    }

    public synchronized boolean hasGroup(long groupId) {
        return groups.containsKey(groupId);
    }

    public synchronized List<Group> groupsOfHome(long homeId) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.homeId == homeId) {
                list.add(group);
            }
        }
        return list;
    }

    public synchronized List<Group> groupsOfRoom(long roomId) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.roomId == roomId) {
                list.add(group);
            }
        }
        list.sort(Comparator.comparingInt(g -> g.displayOrder));
        return list;
    }

    /** Dismisses a group; its timers go too. Answers the ids of the devices it held. */
    public synchronized List<String> removeGroup(long groupId) {
        Group group = group(groupId);
        groups.remove(groupId);
        String id = String.valueOf(groupId);
        timers.values().removeIf(t -> t.bizType == TIMER_GROUP && id.equals(t.bizId));
        return new ArrayList<>(group.devIds);
    }

    public synchronized JSONObject groupJson(long groupId) {
        Group g = group(groupId);
        JSONObject o = new JSONObject(true);
        o.put("id", g.id);
        o.put("name", g.name);
        o.put("iconUrl", g.iconUrl);
        o.put("productId", g.productId);
        o.put("groupType", g.groupType);
        o.put("type", g.groupType);
        o.put("meshId", g.meshId);
        o.put("roomId", g.roomId);
        o.put("displayOrder", g.displayOrder);
        o.put("homeDisplayOrder", g.displayOrder);
        o.put("deviceNum", g.devIds.size());
        o.put("devIds", new JSONArray(new ArrayList<>(g.devIds)));
        o.put("dps", new JSONObject(new LinkedHashMap<>(g.dps)));
        o.put("time", g.time);
        o.put("resptime", System.currentTimeMillis() / 1000);
        o.put("share", false);
        return o;
    }

    /** Icons offered for groups (group.icon.list); a test adds them. */
    public synchronized void addGroupIcon(String url, boolean isDefault) {
        JSONObject icon = new JSONObject(true);
        icon.put("url", url);
        icon.put("cloudKey", url);
        icon.put("openUrl", url);
        icon.put("isDefault", isDefault);
        icon.put("default", isDefault);
        groupIcons.add(icon);
    }

    public synchronized List<JSONObject> groupIcons() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject icon : groupIcons) {
            list.add((JSONObject) icon.clone());
        }
        return list;
    }

    // ---------------------------------------------------------------- relations

    /**
     * Links a device or group to a parent: a room (it leaves its former room) or, for a device, a
     * group. displayOrder is applied when not null.
     */
    public synchronized void saveRelation(String bizId, int bizType, long parentId, int parentType, Integer displayOrder) {
        if (parentType == TYPE_ROOM) {
            Room room = room(parentId);
            if (bizType == TYPE_DEVICE) {
                Device device = device(bizId);
                checkSameHome(device.homeId, room.homeId);
                device.roomId = room.id;
                if (displayOrder != null) {
                    device.displayOrder = displayOrder;
                }
            } else if (bizType == TYPE_GROUP) {
                Group group = group(parseId(bizId));
                checkSameHome(group.homeId, room.homeId);
                group.roomId = room.id;
                if (displayOrder != null) {
                    group.displayOrder = displayOrder;
                }
            } else {
                throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "bizType " + bizType);
            }
        } else if (parentType == TYPE_GROUP) {
            if (bizType != TYPE_DEVICE) {
                throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "only devices join groups");
            }
            Group group = group(parentId);
            Device device = device(bizId);
            checkSameHome(device.homeId, group.homeId);
            group.devIds.add(device.devId);
        } else {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "parentType " + parentType);
        }
    }

    /** Unlinks a device or group from a parent; answers whether the link existed. */
    public synchronized boolean deleteRelation(String bizId, int bizType, long parentId, int parentType) {
        if (parentType == TYPE_ROOM) {
            room(parentId);
            if (bizType == TYPE_DEVICE) {
                Device device = device(bizId);
                if (device.roomId != parentId) {
                    return false;
                }
                device.roomId = 0;
                return true;
            } else if (bizType == TYPE_GROUP) {
                Group group = group(parseId(bizId));
                if (group.roomId != parentId) {
                    return false;
                }
                group.roomId = 0;
                return true;
            }
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "bizType " + bizType);
        } else if (parentType == TYPE_GROUP) {
            if (bizType != TYPE_DEVICE) {
                throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "only devices are in groups");
            }
            Group group = group(parentId);
            device(bizId);
            return group.devIds.remove(bizId);
        }
        throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "parentType " + parentType);
    }

    private static void checkSameHome(long a, long b) {
        if (a != b) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "not in the same home");
        }
    }

    static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "not a number: " + id);
        }
    }

    // ---------------------------------------------------------------- light scenes and schedules

    /**
     * Saves a light scene (sceneExpr as the app sends it). A code naming a stored scene updates
     * it; otherwise a new scene gets a new code. Answers the stored scene.
     */
    public synchronized JSONObject saveScene(long homeId, JSONObject sceneExpr) {
        home(homeId);
        JSONObject scene = (JSONObject) sceneExpr.clone();
        String code = scene.getString("code");
        if (code == null || code.isEmpty() || !scenes.containsKey(code)) {
            code = "scene" + nextId();
            scene.put("code", code);
            if (!scene.containsKey("sort")) {
                scene.put("sort", scenesOf(homeId, null).size());
            }
        } else if (!scene.containsKey("sort")) {
            scene.put("sort", scenes.get(code).getIntValue("sort"));
        }
        if (scene.getString("sceneId") == null) {
            scene.put("sceneId", code);
        }
        scenes.put(code, scene);
        sceneHome.put(code, homeId);
        return (JSONObject) scene.clone();
    }

    public synchronized JSONObject scene(String code) {
        JSONObject scene = code == null ? null : scenes.get(code);
        if (scene == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no scene " + code);
        }
        return scene;
    }

    /** The scenes of a home (and of one region when parentRegionId is not empty), by sort. */
    public synchronized List<JSONObject> scenesOf(long homeId, String parentRegionId) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : scenes.entrySet()) {
            if (sceneHome.get(e.getKey()) != homeId) {
                continue;
            }
            if (parentRegionId != null && !parentRegionId.isEmpty()
                    && !parentRegionId.equals(e.getValue().getString("parentRegionId"))) {
                continue;
            }
            list.add((JSONObject) e.getValue().clone());
        }
        list.sort(Comparator.comparingInt(s -> s.getIntValue("sort")));
        return list;
    }

    public synchronized void removeScene(String code) {
        scene(code);
        scenes.remove(code);
        sceneHome.remove(code);
    }

    /** Gives the named scenes the sort order of the list. */
    public synchronized void sortScenes(List<String> codes) {
        int sort = 0;
        for (String code : codes) {
            scene(code).put("sort", sort++);
        }
    }

    /**
     * Runs a scene: each action's executorProperty is published as dps to its entity (a group for
     * the group executors, a device otherwise). Unknown entities are skipped. Reports are queued.
     */
    public synchronized void applyScene(String code) {
        JSONObject scene = scene(code);
        JSONArray actions = scene.getJSONArray("actions");
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            JSONObject action = actions.getJSONObject(i);
            if (action == null) {
                continue;
            }
            String entityId = action.getString("entityId");
            JSONObject props = action.getJSONObject("executorProperty");
            if (entityId == null || props == null || props.isEmpty()) {
                continue;
            }
            String executor = action.getString("actionExecutor");
            boolean toGroup = "lightGroup".equals(executor) || "deviceGroupDpIssue".equals(executor);
            if (toGroup) {
                try {
                    long groupId = Long.parseLong(entityId);
                    if (groups.containsKey(groupId)) {
                        applyGroupDps(groupId, props);
                    }
                } catch (NumberFormatException ignored) {
                    // not a group id: nothing to run
                }
            } else if (devices.containsKey(entityId)) {
                applyDps(entityId, props);
            }
        }
    }

    public synchronized JSONObject saveSchedule(long homeId, JSONObject scheduleExpr) {
        home(homeId);
        JSONObject schedule = (JSONObject) scheduleExpr.clone();
        String code = schedule.getString("code");
        if (code == null || code.isEmpty() || !schedules.containsKey(code)) {
            code = "schedule" + nextId();
            schedule.put("code", code);
        }
        String sceneCode = schedule.getString("sceneCode");
        if (sceneCode != null && scenes.containsKey(sceneCode) && schedule.getString("sceneName") == null) {
            schedule.put("sceneName", scenes.get(sceneCode).getString("name"));
        }
        if (!schedule.containsKey("enabled")) {
            schedule.put("enabled", 1);
        }
        schedules.put(code, schedule);
        scheduleHome.put(code, homeId);
        return (JSONObject) schedule.clone();
    }

    public synchronized JSONObject schedule(String code) {
        JSONObject schedule = code == null ? null : schedules.get(code);
        if (schedule == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no schedule " + code);
        }
        return schedule;
    }

    public synchronized List<JSONObject> schedulesOf(long homeId, String parentRegionId) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : schedules.entrySet()) {
            if (scheduleHome.get(e.getKey()) != homeId) {
                continue;
            }
            if (parentRegionId != null && !parentRegionId.isEmpty()
                    && !parentRegionId.equals(e.getValue().getString("parentRegionId"))) {
                continue;
            }
            list.add((JSONObject) e.getValue().clone());
        }
        return list;
    }

    public synchronized void enableSchedule(String code, boolean enabled) {
        schedule(code).put("enabled", enabled ? 1 : 0);
    }

    public synchronized void removeSchedule(String code) {
        schedule(code);
        schedules.remove(code);
        scheduleHome.remove(code);
    }

    /** Whether a schedule runs the scene. */
    public synchronized boolean sceneHasSchedule(String sceneCode) {
        scene(sceneCode);
        for (JSONObject schedule : schedules.values()) {
            if (sceneCode.equals(schedule.getString("sceneCode"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- timers

    public synchronized Timer addTimer(int bizType, String bizId, String category, String loops, int status,
                                       String actions, boolean appPush, String aliasName) {
        checkTimerOwner(bizType, bizId);
        Timer timer = new Timer();
        timer.id = nextId();
        timer.bizType = bizType;
        timer.bizId = bizId;
        timer.category = category;
        timer.loops = loops;
        timer.status = status;
        timer.actions = actions;
        timer.appPush = appPush;
        timer.aliasName = aliasName;
        timers.put(timer.id, timer);
        return timer;
    }

    public synchronized Timer timer(long id) {
        Timer timer = timers.get(id);
        if (timer == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no timer " + id);
        }
        return timer;
    }

    /** The timers of an owner in one category (all categories when category is null). */
    public synchronized List<Timer> timersOf(int bizType, String bizId, String category) {
        List<Timer> list = new ArrayList<>();
        for (Timer timer : timers.values()) {
            if (timer.bizType == bizType && timer.bizId.equals(bizId)
                    && (category == null || category.equals(timer.category))) {
                list.add(timer);
            }
        }
        return list;
    }

    public synchronized void removeTimer(long id) {
        timer(id);
        timers.remove(id);
    }

    private void checkTimerOwner(int bizType, String bizId) {
        if (bizType == TIMER_DEVICE) {
            device(bizId);
        } else if (bizType == TIMER_GROUP) {
            group(parseId(bizId));
        } else {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "bizType " + bizType);
        }
    }

    /** A timer as the app's Timer bean reads it: time and dps (value) come from the actions. */
    public synchronized JSONObject timerJson(Timer t) {
        JSONObject o = new JSONObject(true);
        o.put("timerId", String.valueOf(t.id));
        o.put("id", t.id);
        o.put("loops", t.loops);
        o.put("status", t.status);
        o.put("appPush", t.appPush);
        o.put("isAppPush", t.appPush);
        o.put("aliasName", t.aliasName);
        o.put("remark", t.aliasName);
        Object actions = null;
        try {
            actions = t.actions == null ? null : JSON.parse(t.actions);
        } catch (RuntimeException ignored) {
            // not JSON: time and value stay unset
        }
        JSONObject first = null;
        if (actions instanceof JSONObject) {
            first = (JSONObject) actions;
        } else if (actions instanceof JSONArray && !((JSONArray) actions).isEmpty()) {
            first = ((JSONArray) actions).getJSONObject(0);
        }
        if (first != null) {
            o.put("time", first.getString("time"));
            Object dps = first.get("dps");
            o.put("value", dps == null ? null : JSON.toJSONString(dps));
        }
        return o;
    }

    // ---------------------------------------------------------------- members

    /** Adds an accepted member of a home. */
    public synchronized Member addMember(long homeId, String name, String account, int role, boolean admin) {
        home(homeId);
        Member member = new Member();
        member.id = nextId();
        member.homeId = homeId;
        member.uid = nextId();
        member.name = name;
        member.account = account;
        member.role = role;
        member.admin = admin;
        member.dealStatus = 2;
        members.put(member.id, member);
        return member;
    }

    /** Adds a member invited by code, not yet accepted (dealStatus 1); valid for validDays. */
    public synchronized Member invite(long homeId, String name, int role, int validDays) {
        Member member = addMember(homeId, name, null, role, false);
        member.invitationId = nextId();
        member.invitationCode = Long.toString(member.invitationId * 31L + 7L, 36).toUpperCase();
        member.dealStatus = 1;
        member.validTime = System.currentTimeMillis() + validDays * 86_400_000L;
        return member;
    }

    public synchronized List<Member> membersOf(long homeId) {
        List<Member> list = new ArrayList<>();
        for (Member member : members.values()) {
            if (member.homeId == homeId) {
                list.add(member);
            }
        }
        return list;
    }

    public synchronized Member memberByInvitation(long invitationId) {
        for (Member member : members.values()) {
            if (member.invitationId != 0 && member.invitationId == invitationId) {
                return member;
            }
        }
        throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no invitation " + invitationId);
    }

    public synchronized void removeMember(long memberId) {
        if (members.remove(memberId) == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no member " + memberId);
        }
    }

    public synchronized JSONObject invitationJson(Member m) {
        JSONObject o = new JSONObject(true);
        o.put("invitationId", m.invitationId);
        o.put("invitationCode", m.invitationCode);
        o.put("name", m.name);
        o.put("role", m.role);
        o.put("uid", m.uid);
        o.put("gid", m.homeId);
        o.put("dealStatus", m.dealStatus);
        o.put("validTime", m.validTime);
        o.put("admin", m.admin);
        return o;
    }

    // ---------------------------------------------------------------- messages

    public synchronized Message addMessage(long homeId, int msgType, String msgSrcId, String title, String content) {
        Message message = new Message();
        message.id = nextId();
        message.homeId = homeId;
        message.msgType = msgType;
        message.msgSrcId = msgSrcId;
        message.title = title;
        message.content = content;
        message.time = System.currentTimeMillis() / 1000;
        messages.put(message.id, message);
        return message;
    }

    public synchronized List<Message> messages(int msgType) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages.values()) {
            if (message.msgType == msgType) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized boolean hasUnread(int msgType) {
        for (Message message : messages.values()) {
            if (!message.read && (msgType == 0 || message.msgType == msgType)) {
                return true;
            }
        }
        return false;
    }

    /** Marks messages read; unknown ids are an error. */
    public synchronized void markRead(int msgType, List<Long> ids) {
        for (Long id : ids) {
            message(id, msgType).read = true;
        }
    }

    public synchronized void markAllRead(int msgType) {
        for (Message message : messages(msgType)) {
            message.read = true;
        }
    }

    /** Removes messages by id and/or by source id; answers how many went. */
    public synchronized int removeMessages(int msgType, List<Long> ids, List<String> srcIds) {
        for (Long id : ids) {
            message(id, msgType);
        }
        int before = messages.size();
        messages.values().removeIf(m -> m.msgType == msgType
                && (ids.contains(m.id) || (m.msgSrcId != null && srcIds.contains(m.msgSrcId))));
        return before - messages.size();
    }

    private Message message(long id, int msgType) {
        Message message = messages.get(id);
        if (message == null || message.msgType != msgType) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no message " + id + " of type " + msgType);
        }
        return message;
    }
}
