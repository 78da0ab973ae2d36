/*
 * Stand-in for the vendor's cloud, written from the app's callers (the Business subclasses and the
 * beans they parse): the in-memory data that the stand-in server (CloudStandIn) answers from.
 * Homes, rooms (areas), devices, groups, light scenes, smart scenes and their runs, schedules,
 * timers, members, messages and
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
        /** The gateway a sub-device is linked through (a BLE sub-device of a Wi-Fi gateway). */
        public String parentId;
        /** How the device is reached: 5 for a BLE device. */
        public int ability;
        public String localKey;
        public String uuid;
        /** Sub-device kinds a gateway takes: bit 1 SIG mesh, 2 Zigbee, 4 sub-pieces (433). */
        public long protocolAttribute;
        public boolean online = true;
        public long roomId;
        public int displayOrder;
        /** The place's order of all its devices and groups (higher first); null until sorted. */
        public Integer homeDisplayOrder;
        public long activeTime;
        /** BLE devices: MAC address, firmware/protocol/MCU versions, last reported phone location. */
        public String mac;
        public String dv;
        public String pv;
        public String mv;
        public String lon;
        public String lat;
        /** Capability bits (the panel "more" menu's link and multi-control rows; devAttribute bit 12: network row). */
        public long attribute;
        public long devAttribute;
        /** baseAttribute bit 10: the network check row. */
        public long baseAttribute;
        /** A gateway's Zigbee module version (its lights' more screen offers groups from 1.0.2 on). */
        public String gatewayVerCAD;
        /** The device's address on the internet (the network check shows it). */
        public String ip;
        public final Map<String, Object> dps = new LinkedHashMap<>();
        /** What the device can do (a camera's "p2pType": 1 a doorbell that is woken first, 2 one that connects at once). */
        public final Map<String, Object> skills = new LinkedHashMap<>();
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
        /** The group's address inside its mesh (mesh groups only). */
        public String localId;
        public long roomId;
        public int displayOrder;
        public Integer homeDisplayOrder;
        public long time;
        /** Shared with this user by another (a test sets it). */
        public boolean share;
        /** A Wi-Fi group of a standard light product (made so by the group add API). */
        public boolean standard;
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
        public String headPic;
        /** The rooms and scenes the member may use (MemberApis). */
        public final Set<Long> roomIds = new LinkedHashSet<>();
        public final Set<String> sceneIds = new LinkedHashSet<>();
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
        /** Where a tap on the message leads (a test sets it), e.g. {@code tuyaSmart://panel?devId=...}. */
        public String actionURL;
    }

    public static class User {
        public long uid;
        public String username;
        /** The plain password a test gave addUser (null for accounts registered through the API). */
        public String password;
        /** Hex MD5 of the password, as the app sends it (before its RSA encryption). */
        public String passwordHash;
        public String countryCode;
        public String region;
        public String nickName;
        /** The profile's time zone, temperature unit (1 Celsius, 2 Fahrenheit) and avatar URL. */
        public String timezoneId;
        public int tempUnit;
        public String headPic;
        /** Set for experience (guest) accounts. */
        public boolean experience;
        /** The e-mail address and phone number bound to the account (tuya.m.user.account.bind). */
        public String boundEmail;
        public String boundMobile;
        /** Phone-call and SMS alarm notifications the account has left (tuya.m.user.notify.quota.get). */
        public int phoneNotifyLeft;
        public int smsNotifyLeft;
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

    /** Shared by all stores of a process, so a new store's homes, rooms and groups never take an id that the app still caches. */
    private static final AtomicLong ids = new AtomicLong(1000);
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
    private final List<JSONObject> statEvents = new ArrayList<>();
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
        user.passwordHash = password == null ? null : md5Hex(password);
        users.put(username, user);
        return user.uid;
    }

    /** Checks the password against the stored user and opens a session; answers the session id. */
    public synchronized String login(String username, String password) {
        return loginWithHash(username, password == null ? null : md5Hex(password));
    }

    /** Checks the password's hex MD5 (as the app sends it) and opens a session; answers its id. */
    public synchronized String loginWithHash(String username, String passwordHash) {
        User user = users.get(username);
        if (user == null || passwordHash == null || user.passwordHash == null
                || !passwordHash.equalsIgnoreCase(user.passwordHash)) {
            throw new ApiError(CloudStandIn.ERROR_LOGIN_FAILED, "wrong user name or password");
        }
        return openSession(user.uid);
    }

    /** Opens a session of user uid; answers the session id. */
    public synchronized String openSession(long uid) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, uid);
        return sid;
    }

    /** The account of a user name, or null. */
    public synchronized User user(String username) {
        return username == null ? null : users.get(username);
    }

    /** The account of a uid, or null. */
    public synchronized User userByUid(long uid) {
        for (User user : users.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    /** The account of a user name; an unknown name is an error. */
    public synchronized User existingUser(String username) {
        User user = user(username);
        if (user == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no user " + username);
        }
        return user;
    }

    /** Adds an account registered through the API (password known only as its hex MD5). */
    public synchronized User registerUser(String username, String passwordHash, String countryCode, String region) {
        if (username == null || username.isEmpty()) {
            throw new ApiError(CloudStandIn.ERROR_MISSING_PARAM, "missing parameter username");
        }
        if (users.containsKey(username)) {
            throw new ApiError(CloudStandIn.ERROR_USER_EXISTS, "user exists: " + username);
        }
        User user = new User();
        user.uid = nextId();
        user.username = username;
        user.passwordHash = passwordHash;
        user.countryCode = countryCode;
        user.region = region == null || region.isEmpty() ? tokenRegion : region;
        users.put(username, user);
        return user;
    }

    /** Sets a user's password from its hex MD5. */
    public synchronized void setPasswordHash(String username, String passwordHash) {
        existingUser(username).passwordHash = passwordHash;
    }

    /** The user as the app's User bean reads it, with the session id sid. */
    public synchronized JSONObject userJson(User user, String sid) {
        JSONObject o = new JSONObject(true);
        o.put("uid", String.valueOf(user.uid));
        o.put("username", user.username);
        boolean email = user.username != null && user.username.contains("@");
        o.put("email", user.boundEmail != null || !email ? user.boundEmail : user.username);
        o.put("mobile", user.boundMobile != null || email || user.experience ? user.boundMobile : user.username);
        o.put("phoneCode", user.countryCode);
        o.put("nickName", user.nickName);
        o.put("timezoneId", user.timezoneId);
        o.put("tempUnit", user.tempUnit);
        o.put("headPic", user.headPic);
        o.put("sid", sid);
        o.put("userType", user.experience ? 2 : 1);
        JSONObject domain = new JSONObject(true);
        domain.put("regionCode", user.region == null ? tokenRegion : user.region);
        o.put("domain", domain);
        return o;
    }

    // ---------------------------------------------------------------- login tokens (RSA)

    /** A login token: the user name it was asked for; used once by a login, register or reset. */
    private final Map<String, String> loginTokens = new LinkedHashMap<>();
    private java.security.KeyPair rsaKeys;

    /** The key pair whose public half encrypts the passwords the app sends (made on first use). */
    public synchronized java.security.KeyPair rsaKeys() {
        if (rsaKeys == null) {
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                rsaKeys = generator.generateKeyPair();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return rsaKeys;
    }

    /**
     * A new login token for a user name, with the RSA public key as the app's TokenBean reads it:
     * token, publicKey (the modulus, decimal) and exponent (decimal).
     */
    public synchronized JSONObject newLoginToken(String username) {
        String token = md5Hex("login-token:" + username + ":" + nextId() + ":" + System.nanoTime());
        loginTokens.put(token, username == null ? "" : username);
        java.security.interfaces.RSAPublicKey key = (java.security.interfaces.RSAPublicKey) rsaKeys().getPublic();
        JSONObject o = new JSONObject(true);
        o.put("token", token);
        o.put("publicKey", key.getModulus().toString());
        o.put("exponent", key.getPublicExponent().toString());
        return o;
    }

    /**
     * Uses up a login token of the user name and answers the password's hex MD5: the password
     * itself when encrypted is false, else its RSA decryption (the app sends hex cipher text).
     */
    public synchronized String passwordHashOf(String username, String token, String password, boolean encrypted) {
        String owner = token == null ? null : loginTokens.get(token);
        if (owner == null || !owner.equals(username == null ? "" : username)) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "token is not valid for " + username);
        }
        loginTokens.remove(token);
        if (password == null || password.isEmpty()) {
            throw new ApiError(CloudStandIn.ERROR_MISSING_PARAM, "missing parameter passwd");
        }
        if (!encrypted) {
            return password;
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, rsaKeys().getPrivate());
            return new String(cipher.doFinal(hexToBytes(password)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "passwd cannot be decrypted");
        }
    }

    private static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** The hex MD5 of a password, as the app hashes it before sending. */
    public static String passwordHash(String password) {
        return md5Hex(password);
    }

    // ---------------------------------------------------------------- verification codes

    /** Codes sent to a user name, by code type; a test reads them with verifyCode. */
    private final Map<String, Map<Integer, String>> verifyCodes = new LinkedHashMap<>();

    /** Sends (stores) a new 6-digit code of a type to a user name; answers it. */
    public synchronized String sendVerifyCode(String username, int type) {
        if (username == null || username.isEmpty()) {
            throw new ApiError(CloudStandIn.ERROR_MISSING_PARAM, "missing parameter username");
        }
        String hex = md5Hex("code:" + username + ":" + type + ":" + nextId());
        String code = String.format("%06d", Long.parseLong(hex.substring(0, 12), 16) % 1_000_000L);
        verifyCodes.computeIfAbsent(username, u -> new LinkedHashMap<>()).put(type, code);
        return code;
    }

    /** The last code of a type sent to a user name, or null. */
    public synchronized String verifyCode(String username, int type) {
        Map<Integer, String> codes = verifyCodes.get(username);
        return codes == null ? null : codes.get(type);
    }

    /** Whether code is the last code of the type sent to the user name. */
    public synchronized boolean checkVerifyCode(String username, int type, String code) {
        return code != null && code.equals(verifyCode(username, type));
    }

    /** Uses up a code sent to the user name (of any type); a wrong code is an error. */
    public synchronized void useVerifyCode(String username, String code) {
        Map<Integer, String> codes = verifyCodes.get(username);
        if (code == null || codes == null || !codes.containsValue(code)) {
            throw new ApiError(CloudStandIn.ERROR_WRONG_CODE, "the verification code is not valid");
        }
        codes.values().remove(code);
    }

    // ---------------------------------------------------------------- experience accounts

    private final Map<String, Long> experienceCodes = new LinkedHashMap<>();

    /** The guest account of an experience key (a uid or a code), made on first use. */
    public synchronized User experienceUser(String key) {
        String username = "experience:" + key;
        User user = users.get(username);
        if (user == null) {
            user = new User();
            user.uid = nextId();
            user.username = username;
            user.experience = true;
            user.region = tokenRegion;
            users.put(username, user);
        }
        return user;
    }

    /** Makes a code that logs in a guest account (tuya.m.user.mobile.experience.login); answers its uid. */
    public synchronized long addExperienceCode(String code) {
        User user = experienceUser("code:" + code);
        experienceCodes.put(code, user.uid);
        return user.uid;
    }

    /** The guest account of an experience code; an unknown code is an error. */
    public synchronized User experienceUserOfCode(String code) {
        Long uid = code == null ? null : experienceCodes.get(code);
        if (uid == null) {
            throw new ApiError(CloudStandIn.ERROR_LOGIN_FAILED, "unknown experience code");
        }
        return userByUid(uid);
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
                addRoomScenes(addRoom(home.id, roomName, null));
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

    /** An area's all-on and all-off scenes (sceneType 1 and 2, region the room), as the cloud makes them for an area it adds. */
    public synchronized void addRoomScenes(long roomId) {
        Room room = room(roomId);
        for (int type = 1; type <= 2; type++) {
            saveScene(room.homeId, new JSONObject(true).fluentPut("name", type == 1 ? "All on" : "All off")
                    .fluentPut("sceneType", type).fluentPut("parentRegionId", String.valueOf(roomId)));
        }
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
        scenes.entrySet().removeIf(e -> e.getValue().getIntValue("sceneType") != 0
                && String.valueOf(roomId).equals(e.getValue().getString("parentRegionId")));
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
        o.put("categoryCode", product == null ? null : product.getString("categoryCode"));
        o.put("iconUrl", d.iconUrl);
        o.put("meshId", d.meshId);
        o.put("nodeId", d.nodeId);
        o.put("parentId", d.parentId);
        o.put("ability", d.ability);
        o.put("localKey", d.localKey);
        o.put("uuid", d.uuid);
        o.put("protocolAttribute", d.protocolAttribute);
        o.put("mac", d.mac);
        o.put("cloudOnline", d.online);
        o.put("isOnline", d.online);
        o.put("roomId", d.roomId);
        o.put("displayOrder", d.displayOrder);
        o.put("homeDisplayOrder", d.homeDisplayOrder != null ? d.homeDisplayOrder : d.displayOrder);
        o.put("activeTime", d.activeTime);
        o.put("attribute", d.attribute);
        o.put("devAttribute", d.devAttribute);
        o.put("baseAttribute", d.baseAttribute);
        o.put("gatewayVerCAD", d.gatewayVerCAD);
        o.put("ip", d.ip);
        o.put("dps", new JSONObject(new LinkedHashMap<>(d.dps)));
        o.put("skills", new JSONObject(new LinkedHashMap<>(d.skills)));
        o.put("otaInfo", OtaCloudApis.otaInfo(this, d.devId));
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

    /** A dp query to a device: it reports the current values of the dps asked for (empty: all) over MQTT. */
    public void reportDps(String devId, List<String> dpIds) {
        synchronized (this) {
            Map<String, Object> dps = new LinkedHashMap<>(device(devId).dps);
            if (!dpIds.isEmpty()) {
                dps.keySet().retainAll(dpIds);
            }
            applyDps(devId, dps);
        }
        flushReports();
    }

    /** Applies dps to a group and to each of its devices (reports queued: the group's {"groupId", "dps"}, then each device's). */
    public synchronized void applyGroupDps(long groupId, Map<String, Object> dps) {
        Group group = group(groupId);
        group.dps.putAll(dps);
        JSONObject data = new JSONObject(true);
        data.put("groupId", groupId);
        data.put("dps", new JSONObject(new LinkedHashMap<>(dps)));
        outbox.add(new Outgoing(MqttStandIn.PROTOCOL_DP_REPORT, null, data));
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
        device.ability = 5;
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

    // ---------------------------------------------------------------- pairing tokens

    /**
     * A pairing token of a home: the devices that paired with it (activated) and those the cloud
     * refused (already bound, ...). A device stand-in that pairs with a token calls markActivated.
     */
    public static class PairingToken {
        public String token;
        public String secret;
        public String region;
        public long homeId;
        public final Set<String> activated = new LinkedHashSet<>();
        public final List<JSONObject> refused = new ArrayList<>();
        /** The gateways the app handed this token to (tuya.m.device.token.bind). */
        public final Set<String> gateways = new LinkedHashSet<>();

        public JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("token", token);
            o.put("secret", secret);
            o.put("region", region);
            return o;
        }
    }

    private final Map<String, PairingToken> pairingTokens = new LinkedHashMap<>();
    private final Map<Long, String> homeTokens = new LinkedHashMap<>();
    private String tokenRegion = "AY";

    /** The region the token answers carry (2 letters, default "AY"). */
    public synchronized void setTokenRegion(String region) {
        tokenRegion = region;
    }

    /** The token stored for the home: made on first ask (8 characters, secret 4), then the same. */
    public synchronized PairingToken pairingToken(long homeId) {
        home(homeId);
        String known = homeTokens.get(homeId);
        if (known != null) {
            return pairingTokens.get(known);
        }
        PairingToken t = new PairingToken();
        String hex = md5Hex("token:" + homeId + ":" + nextId());
        t.token = hex.substring(0, 8);
        t.secret = hex.substring(8, 12);
        t.region = tokenRegion;
        t.homeId = homeId;
        pairingTokens.put(t.token, t);
        homeTokens.put(homeId, t.token);
        return t;
    }

    public synchronized PairingToken token(String token) {
        PairingToken t = token == null ? null : pairingTokens.get(token);
        if (t == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no token " + token);
        }
        return t;
    }

    /** Marks a device of the token's home as activated with the token. */
    public synchronized void markActivated(String token, String devId) {
        PairingToken t = token(token);
        if (device(devId).homeId != t.homeId) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, devId + " is not in the token's home");
        }
        t.activated.add(devId);
    }

    /** Marks a device (by uuid) as refused for the token, with the cloud's code and message. */
    public synchronized void markRefused(String token, String uuid, String name, String errorCode, String errorMsg) {
        JSONObject o = new JSONObject(true);
        o.put("id", uuid);
        o.put("uuid", uuid);
        o.put("name", name);
        o.put("errorCode", errorCode);
        o.put("errorMsg", errorMsg);
        token(token).refused.add(o);
    }

    /** {successDevices: the activated devices, errorDevices: the refused ones} of a token. */
    public synchronized JSONObject devicesOfToken(String token) {
        PairingToken t = token(token);
        JSONArray success = new JSONArray();
        for (String devId : t.activated) {
            if (!hasDevice(devId)) {
                continue;
            }
            Device d = device(devId);
            JSONObject o = new JSONObject(true);
            o.put("id", d.devId);
            o.put("gwId", d.meshId != null && !d.meshId.equals(d.devId) ? d.meshId : null);
            o.put("name", d.name);
            o.put("iconUrl", d.iconUrl);
            o.put("uuid", d.uuid);
            o.put("productId", d.productId);
            o.put("online", d.online);
            success.add(o);
        }
        JSONArray errors = new JSONArray();
        for (JSONObject o : t.refused) {
            errors.add(o.clone());
        }
        JSONObject out = new JSONObject(true);
        out.put("successDevices", success);
        out.put("errorDevices", errors);
        return out;
    }

    /** Records that the gateways were handed the tokens; unknown tokens or devices fail. */
    public synchronized void bindTokens(List<String> tokens, List<String> devIds) {
        for (String devId : devIds) {
            device(devId);
        }
        for (String token : tokens) {
            token(token).gateways.addAll(devIds);
        }
    }

    /**
     * Binds devices that paired with a pairing token into a home (the app's own call): a device that paired
     * joined the token's home here, so each must be a device of this home; others fail.
     */
    public synchronized void bindNewDevices(long homeId, List<String> devIds) {
        home(homeId);
        for (String devId : devIds) {
            if (device(devId).homeId != homeId) {
                throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, devId + " is bound in another home");
            }
        }
    }

    /** The product of each cellular (NB, GPRS) or QR-code device's hid (uuid), as its maker registered it (a test puts them). */
    public final Map<String, String> hidProducts = new LinkedHashMap<>();

    /**
     * Binds a cellular (NB, GPRS) or QR-code device, known by its hid, to a home: the device whose uuid is
     * the hid, or a new one of the hid's product, named after it (else name). A hid bound in another home fails.
     */
    public synchronized Device bindByHid(long homeId, String hid, String name) {
        if (hid == null || hid.isEmpty()) {
            throw new ApiError(CloudStandIn.ERROR_MISSING_PARAM, "missing parameter hid");
        }
        home(homeId);
        Device device = deviceByUuid(hid);
        if (device != null && device.homeId != homeId) {
            throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "hid " + hid + " is bound in another home");
        }
        if (device == null) {
            JSONObject product = product(hidProducts.get(hid));
            device = addDevice(homeId, null, product != null && product.getString("name") != null
                    ? product.getString("name") : name, hidProducts.get(hid));
            device.uuid = hid;
        }
        return device;
    }

    /** The stored product of the id, or null. */
    public synchronized JSONObject product(String productId) {
        JSONObject product = productId == null ? null : products.get(productId);
        return product == null ? null : product.clone();
    }

    /** The device of a mac, or null. */
    public synchronized Device deviceByMac(String mac) {
        for (Device device : devices.values()) {
            if (mac != null && mac.equalsIgnoreCase(device.mac)) {
                return device;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- products

    /**
     * Stores a product (the JSON of the app's product bean: category, schemaInfo, ...); its "id"
     * is set to productId. A device's category comes from its product when the device has none.
     */
    public synchronized void putProduct(String productId, JSONObject product) {
        JSONObject copy = product == null ? new JSONObject(true) : product.clone();
        copy.put("id", productId);
        products.put(productId, copy);
    }

    /** The stored products among the ids, in the order asked; unknown ids are left out. */
    public synchronized List<JSONObject> products(List<String> productIds) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : productIds) {
            JSONObject product = products.get(id);
            if (product != null) {
                list.add(product.clone());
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
        o.put("localId", g.localId);
        o.put("roomId", g.roomId);
        o.put("displayOrder", g.displayOrder);
        o.put("homeDisplayOrder", g.homeDisplayOrder != null ? g.homeDisplayOrder : g.displayOrder);
        o.put("deviceNum", g.devIds.size());
        o.put("devIds", new JSONArray(new ArrayList<>(g.devIds)));
        o.put("dps", new JSONObject(new LinkedHashMap<>(g.dps)));
        o.put("time", g.time);
        o.put("resptime", System.currentTimeMillis() / 1000);
        o.put("share", g.share);
        o.put("standard", g.standard);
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
            list.add(icon.clone());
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
            // a group made in no room (a Zigbee group from a light's "more") goes in its first light's room
            group.roomId = group.roomId == 0 ? device.roomId : group.roomId;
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
        JSONObject scene = sceneExpr.clone();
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
        return scene.clone();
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
            list.add(e.getValue().clone());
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
        int type = scene.getIntValue("sceneType");
        if (type == 1 || type == 2) {
            // an area's all on / all off: the light switch (switch_led) of each device and group in the area
            long roomId = parseId(scene.getString("parentRegionId"));
            for (Device device : devicesOfRoom(roomId)) {
                applyDps(device.devId, switchLed(device.productId, type == 1));
            }
            for (Group group : groupsOfRoom(roomId)) {
                applyGroupDps(group.id, switchLed(group.productId, type == 1));
            }
            return;
        }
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

    /** {dp id of switch_led: on} for a product that has it, else nothing. */
    Map<String, Object> switchLed(String productId, boolean on) {
        JSONObject product = productId == null ? null : products.get(productId);
        JSONObject schema = product == null ? null : product.getJSONObject("schemaInfo");
        JSONObject codes = schema == null ? null : schema.getJSONObject("dpCodeSchemaMap");
        JSONObject dp = codes == null ? null : codes.getJSONObject("switch_led");
        Map<String, Object> dps = new LinkedHashMap<>();
        if (dp != null && dp.getString("id") != null) {
            dps.put(dp.getString("id"), on);
        }
        return dps;
    }

    public synchronized JSONObject saveSchedule(long homeId, JSONObject scheduleExpr) {
        home(homeId);
        JSONObject schedule = scheduleExpr.clone();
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
        return schedule.clone();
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
            list.add(e.getValue().clone());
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

    // ---------------------------------------------------------------- smart scenes (linkage rules)

    // Smart scenes: {id, name, background, coverIcon, displayColor, enabled, stickyOnTop,
    // matchType, conditions, preConditions, actions, sort} as the app's SceneBean is sent.
    private final Map<String, JSONObject> smartScenes = new LinkedHashMap<>();
    private final Map<String, Long> smartSceneHome = new LinkedHashMap<>();
    /** Runs of scenes, oldest first: {eventId, ruleId, ruleName, homeId, execTime (ms), execResult ("1" ran, "0" failed), execResultMsg, failureCause, failureCode, details}. */
    private final List<JSONObject> sceneLogs = new ArrayList<>();
    /** Non-device actions of runs (push, SMS, call, delay), oldest first: {ruleId, actionExecutor, executorProperty}. */
    private final List<JSONObject> sceneNotices = new ArrayList<>();
    /** Condition kinds offered by "tuya.m.linkage.condition.list" ({id, name, newIcon, entityType, entitySubId}). */
    private final List<JSONObject> conditionKinds = new ArrayList<>();
    /** Weather places: {cityId, city, province, area, pinyin, lat, lon, countryCode}. */
    private final Map<Long, JSONObject> cities = new LinkedHashMap<>();
    /** Recommended scenes by recommend id: the scene (as a smart scene) and its home. */
    private final Map<Long, JSONObject> recommendations = new LinkedHashMap<>();
    private final Map<Long, Long> recommendationHome = new LinkedHashMap<>();

    /**
     * Saves a smart scene. An id naming a stored smart scene replaces it (keeping its home and,
     * when absent, its sort); otherwise a new scene of homeId (required) gets a new id, enabled
     * unless it says otherwise. Answers the stored scene.
     */
    public synchronized JSONObject saveSmartScene(Long homeId, JSONObject sceneExpr) {
        JSONObject scene = sceneExpr.clone();
        String id = scene.getString("id");
        if (id != null && smartScenes.containsKey(id)) {
            if (!scene.containsKey("sort")) {
                scene.put("sort", smartScenes.get(id).getIntValue("sort"));
            }
        } else {
            if (homeId == null || homeId == 0) {
                throw new ApiError(CloudStandIn.ERROR_MISSING_PARAM, "missing parameter gid");
            }
            home(homeId);
            id = "rule" + nextId();
            scene.put("id", id);
            scene.put("sort", smartScenesOf(homeId).size());
            if (!scene.containsKey("enabled")) {
                scene.put("enabled", true);
            }
            smartSceneHome.put(id, homeId);
        }
        if (scene.getString("code") == null) {
            scene.put("code", id);
        }
        smartScenes.put(id, scene);
        return scene.clone();
    }

    public synchronized JSONObject smartScene(String id) {
        JSONObject scene = id == null ? null : smartScenes.get(id);
        if (scene == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no smart scene " + id);
        }
        return scene;
    }

    public synchronized boolean hasSmartScene(String id) {
        return id != null && smartScenes.containsKey(id);
    }

    /** The smart scenes of a home, by sort. */
    public synchronized List<JSONObject> smartScenesOf(long homeId) {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : smartScenes.entrySet()) {
            if (smartSceneHome.get(e.getKey()) == homeId) {
                out.add(e.getValue());
            }
        }
        out.sort(Comparator.comparingInt(o -> o.getIntValue("sort")));
        return out;
    }

    public synchronized void removeSmartScene(String id) {
        smartScene(id);
        smartScenes.remove(id);
        smartSceneHome.remove(id);
    }

    /** Gives the named smart scenes the sort order of the list. */
    public synchronized void sortSmartScenes(List<String> ids) {
        int sort = 0;
        for (String id : ids) {
            smartScene(id).put("sort", sort++);
        }
    }

    /** Switches a smart scene (or a light scene, by code) on or off. */
    public synchronized void enableSmartScene(String id, boolean enabled) {
        JSONObject scene = smartScenes.containsKey(id) ? smartScenes.get(id) : scene(id);
        scene.put("enabled", enabled);
        if (!enabled) {
            scene.put("disableTime", System.currentTimeMillis());
        }
    }

    /**
     * Runs a smart scene (or a light scene, by code) and records the run: device and group
     * actions publish their dps (reports queued), toggle flips a boolean dp, dpStep moves a
     * number dp up ("high") or down ("low") by step, ruleTrigger / ruleLightTrigger run another
     * scene, ruleEnable / ruleDisable switch one; other actions (push, SMS, call, delay) are kept
     * in sceneNotices(). An action whose device, group or scene is unknown fails; the run fails
     * when any action does. Answers the log record.
     */
    public synchronized JSONObject runSmartScene(String id) {
        return runSmartScene(id, 0);
    }

    private JSONObject runSmartScene(String id, int depth) {
        JSONObject log = new JSONObject(true);
        log.put("eventId", "event" + nextId());
        log.put("ruleId", id);
        log.put("execTime", System.currentTimeMillis());
        JSONArray details = new JSONArray();
        int failed = 0;
        if (!smartScenes.containsKey(id)) {
            JSONObject light = scene(id);
            log.put("ruleName", light.getString("name"));
            log.put("homeId", sceneHome.get(id));
            applyScene(id);
        } else {
            JSONObject scene = smartScenes.get(id);
            log.put("ruleName", scene.getString("name"));
            log.put("homeId", smartSceneHome.get(id));
            JSONArray actions = scene.getJSONArray("actions");
            for (int i = 0; actions != null && i < actions.size(); i++) {
                JSONObject action = actions.getJSONObject(i);
                if (action == null) {
                    continue;
                }
                String error = runAction(id, action, depth);
                JSONObject one = new JSONObject(true);
                one.put("actionId", action.getString("id") != null ? action.getString("id") : String.valueOf(i));
                one.put("actionEntityName", action.getString("entityName"));
                one.put("execStatus", error == null ? "1" : "0");
                JSONObject d = new JSONObject(true);
                d.put("code", error == null ? "SUCCESS" : "FAILED");
                d.put("msg", error == null ? "" : error);
                d.put("detailId", action.getString("entityId"));
                d.put("detailName", action.getString("entityName"));
                d.put("status", error == null ? 1 : 0);
                JSONArray list = new JSONArray();
                list.add(d);
                one.put("detail", list);
                details.add(one);
                if (error != null) {
                    failed++;
                }
            }
        }
        log.put("execResult", failed == 0 ? "1" : "0");
        log.put("execResultMsg", failed == 0 ? "" : failed + " action(s) failed");
        log.put("failureCause", failed == 0 ? null : "action failed");
        log.put("failureCode", failed == 0 ? 0 : 1);
        log.put("details", details);
        sceneLogs.add(log);
        return log.clone();
    }

    /** Runs one action; answers null, or why it failed. */
    private String runAction(String ruleId, JSONObject action, int depth) {
        String executor = String.valueOf(action.getString("actionExecutor"));
        String entityId = action.getString("entityId");
        JSONObject props = action.getJSONObject("executorProperty");
        switch (executor) {
            case "dpIssue":
            case "deviceGroupDpIssue":
            case "lightGroup": {
                if (props == null || props.isEmpty()) {
                    return "no dps";
                }
                if (devices.containsKey(entityId) && !"deviceGroupDpIssue".equals(executor)) {
                    applyDps(entityId, props);
                    return null;
                }
                Long groupId = entityId == null ? null : toLongOrNull(entityId);
                if (groupId != null && groups.containsKey(groupId)) {
                    applyGroupDps(groupId, props);
                    return null;
                }
                return "no device or group " + entityId;
            }
            case "toggle":
            case "dpStep": {
                Device device = devices.get(entityId);
                if (device == null || props == null) {
                    return "no device " + entityId;
                }
                Map<String, Object> dps = new LinkedHashMap<>();
                if ("toggle".equals(executor)) {
                    for (String dpId : props.keySet()) {
                        Object now = device.dps.get(dpId);
                        dps.put(dpId, !(now instanceof Boolean && (Boolean) now));
                    }
                } else {
                    String dpId = props.getString("dpId");
                    Object now = device.dps.get(dpId);
                    long value = now instanceof Number ? ((Number) now).longValue() : 0;
                    long step = props.getLongValue("step");
                    dps.put(dpId, "low".equals(props.getString("type")) ? value - step : value + step);
                }
                applyDps(entityId, dps);
                return null;
            }
            case "ruleTrigger":
            case "ruleLightTrigger":
                if (depth > 4 || ruleId.equals(entityId)) {
                    return "scene loop";
                }
                if (!smartScenes.containsKey(entityId) && !scenes.containsKey(entityId)) {
                    return "no scene " + entityId;
                }
                return "1".equals(runSmartScene(entityId, depth + 1).getString("execResult")) ? null : "scene failed";
            case "ruleEnable":
            case "ruleDisable":
                if (!smartScenes.containsKey(entityId) && !scenes.containsKey(entityId)) {
                    return "no scene " + entityId;
                }
                enableSmartScene(entityId, "ruleEnable".equals(executor));
                return null;
            default: {
                JSONObject notice = new JSONObject(true);
                notice.put("ruleId", ruleId);
                notice.put("actionExecutor", executor);
                notice.put("executorProperty", props);
                sceneNotices.add(notice);
                return null;
            }
        }
    }

    private static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The runs of a home's scenes with execTime in [startTime, endTime], newest first, at most
     * size (0: all); when lastId names a run of that list, the page after it. {totalCount, datas}.
     */
    public synchronized JSONObject sceneLogsOf(long homeId, long startTime, long endTime, int size, String lastId) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = sceneLogs.size() - 1; i >= 0; i--) {
            JSONObject log = sceneLogs.get(i);
            long t = log.getLongValue("execTime");
            Long home = log.getLong("homeId");
            if (home != null && home == homeId && t >= startTime && (endTime <= 0 || t <= endTime)) {
                all.add(log);
            }
        }
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (lastId.equals(all.get(i).getString("eventId"))) {
                    from = i + 1;
                    break;
                }
            }
        }
        JSONArray datas = new JSONArray();
        for (int i = from; i < all.size() && (size <= 0 || datas.size() < size); i++) {
            JSONObject o = all.get(i).clone();
            o.remove("details");
            datas.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("totalCount", all.size());
        out.put("datas", datas);
        return out;
    }

    /** The action details of one run. */
    public synchronized JSONArray sceneLogDetail(String eventId) {
        for (JSONObject log : sceneLogs) {
            if (log.getString("eventId").equals(eventId)) {
                return (JSONArray) log.getJSONArray("details").clone();
            }
        }
        throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no scene run " + eventId);
    }

    public synchronized List<JSONObject> sceneNotices() {
        return new ArrayList<>(sceneNotices);
    }

    /** Adds a condition kind (weather, time, ...) offered to the scene editor; answers its id. */
    public synchronized long addConditionKind(String name, int entityType, String entitySubId, String icon) {
        JSONObject o = new JSONObject(true);
        long id = nextId();
        o.put("id", id);
        o.put("name", name);
        o.put("newIcon", icon);
        o.put("entityType", entityType);
        o.put("entitySubId", entitySubId);
        conditionKinds.add(o);
        return id;
    }

    public synchronized List<JSONObject> conditionKinds() {
        return new ArrayList<>(conditionKinds);
    }

    /** Adds a weather place; answers its city id. */
    public synchronized long addCity(String countryCode, String city, String province, String area, double lat, double lon) {
        JSONObject o = new JSONObject(true);
        long id = nextId();
        o.put("cityId", id);
        o.put("city", city);
        o.put("province", province);
        o.put("area", area);
        o.put("lat", lat);
        o.put("lon", lon);
        o.put("countryCode", countryCode);
        cities.put(id, o);
        return id;
    }

    public synchronized JSONObject city(long cityId) {
        JSONObject o = cities.get(cityId);
        if (o == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no city " + cityId);
        }
        return o;
    }

    public synchronized List<JSONObject> citiesOf(String countryCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : cities.values()) {
            if (countryCode == null || countryCode.isEmpty() || countryCode.equalsIgnoreCase(o.getString("countryCode"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The stored place nearest to lat/lon. */
    public synchronized JSONObject nearestCity(double lat, double lon) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JSONObject o : cities.values()) {
            double dLat = o.getDoubleValue("lat") - lat;
            double dLon = o.getDoubleValue("lon") - lon;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = o;
            }
        }
        if (best == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no city near " + lat + "," + lon);
        }
        return best;
    }

    /** Adds a recommended scene (conditions and actions as a smart scene) to a home; answers its id. */
    public synchronized long addRecommendation(long homeId, JSONObject scene) {
        home(homeId);
        long id = nextId();
        JSONObject o = scene.clone();
        o.put("id", String.valueOf(id));
        recommendations.put(id, o);
        recommendationHome.put(id, homeId);
        return id;
    }

    public synchronized JSONObject recommendation(long recommendId) {
        JSONObject o = recommendations.get(recommendId);
        if (o == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no recommended scene " + recommendId);
        }
        return o;
    }

    public synchronized List<JSONObject> recommendationsOf(long homeId) {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Long, JSONObject> e : recommendations.entrySet()) {
            if (recommendationHome.get(e.getKey()) == homeId) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    public synchronized void removeRecommendation(long recommendId) {
        recommendation(recommendId);
        recommendations.remove(recommendId);
        recommendationHome.remove(recommendId);
    }

    /** Runs the actions of a recommended scene once (it is saved for that run only). */
    public synchronized JSONObject runRecommendation(long recommendId) {
        JSONObject scene = saveSmartScene(recommendationHome.get(recommendId), withoutId(recommendation(recommendId)));
        String id = scene.getString("id");
        JSONObject log = runSmartScene(id);
        removeSmartScene(id);
        return log;
    }

    /** Saves a recommended scene (sceneExpr: as edited, or null) as the home's own; the recommendation goes. */
    public synchronized JSONObject saveRecommendation(long recommendId, JSONObject sceneExpr) {
        JSONObject scene = sceneExpr != null ? sceneExpr : recommendation(recommendId);
        Long homeId = recommendationHome.get(recommendId);
        recommendation(recommendId);
        JSONObject saved = saveSmartScene(homeId, withoutId(scene));
        removeRecommendation(recommendId);
        return saved;
    }

    private static JSONObject withoutId(JSONObject scene) {
        JSONObject o = scene.clone();
        o.remove("id");
        o.remove("code");
        return o;
    }

    // ---------------------------------------------------------------- timers

    public synchronized Timer addTimer(int bizType, String bizId, String category, String loops, int status,
                                       String actions, boolean appPush, String aliasName) {
        checkTimerOwner(bizType, bizId);
        Timer timer = new Timer();
        timer.id = nextId();
        timer.bizType = bizType;
        timer.bizId = bizId;
        // a timer saved without a category is in the default one, which the list asks for as ""
        timer.category = category == null ? "" : category;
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

    // ---------------------------------------------------------------- homes of a user

    /**
     * The homes a user sees: the ones the user owns (or nobody owns) and the ones the user is a
     * member of; a pending invitation gives homeStatus 1. A null uid (no session) sees every home.
     */
    public synchronized List<JSONObject> homesOf(Long uid) {
        List<JSONObject> list = new ArrayList<>();
        for (Home home : homes.values()) {
            Member membership = uid == null ? null : membershipOf(home.id, uid);
            boolean owner = uid == null || home.ownerUid == 0 || home.ownerUid == uid;
            if (!owner && membership == null) {
                continue;
            }
            JSONObject o = home.toJson();
            o.put("admin", owner || membership.admin);
            o.put("role", owner ? 2 : membership.role);
            o.put("homeStatus", !owner && membership.dealStatus == 1 ? 1 : 2);
            list.add(o);
        }
        return list;
    }

    /** The member record of user uid in a home, or null. */
    public synchronized Member membershipOf(long homeId, long uid) {
        for (Member member : members.values()) {
            if (member.homeId == homeId && member.uid == uid) {
                return member;
            }
        }
        return null;
    }

    /**
     * User uid leaves a home: a member loses the membership; the owner (or anybody, for a home
     * without owner, or a null uid) dismisses the home with all it holds.
     */
    public synchronized void leaveHome(long homeId, Long uid) {
        Home home = home(homeId);
        Member membership = uid == null ? null : membershipOf(homeId, uid);
        if (membership != null && home.ownerUid != uid) {
            members.remove(membership.id);
            return;
        }
        if (uid != null && home.ownerUid != 0 && home.ownerUid != uid) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "user " + uid + " is not in home " + homeId);
        }
        removeHome(homeId);
    }

    /** Removes a home with its groups, devices, rooms, members, scenes and schedules. */
    public synchronized void removeHome(long homeId) {
        home(homeId);
        for (Group group : new ArrayList<>(groups.values())) {
            if (group.homeId == homeId) {
                removeGroup(group.id);
            }
        }
        for (Device device : new ArrayList<>(devices.values())) {
            if (device.homeId == homeId) {
                removeDevice(device.devId);
            }
        }
        rooms.values().removeIf(room -> room.homeId == homeId);
        members.values().removeIf(member -> member.homeId == homeId);
        for (Map.Entry<String, Long> entry : new ArrayList<>(sceneHome.entrySet())) {
            if (entry.getValue() == homeId) {
                removeScene(entry.getKey());
            }
        }
        for (Map.Entry<String, Long> entry : new ArrayList<>(scheduleHome.entrySet())) {
            if (entry.getValue() == homeId) {
                removeSchedule(entry.getKey());
            }
        }
        homes.remove(homeId);
    }

    /** Orders all devices (type 1) and groups (type 2) of a home as listed: the first gets the highest homeDisplayOrder. */
    public synchronized void sortDevicesInHome(long homeId, List<Object[]> typeAndIds) {
        int order = typeAndIds.size();
        for (Object[] item : typeAndIds) {
            order--;
            if (((Number) item[0]).intValue() == TYPE_GROUP) {
                Group group = group(Long.parseLong(String.valueOf(item[1])));
                if (group.homeId != homeId) {
                    throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "group " + item[1] + " is not in home " + homeId);
                }
                group.homeDisplayOrder = order;
            } else {
                Device device = device(String.valueOf(item[1]));
                if (device.homeId != homeId) {
                    throw new ApiError(CloudStandIn.ERROR_INVALID_PARAM, "device " + item[1] + " is not in home " + homeId);
                }
                device.homeDisplayOrder = order;
            }
        }
    }

    /** Removes member memberId of home homeId. */
    public synchronized void removeMember(long homeId, long memberId) {
        Member member = members.get(memberId);
        if (member == null || member.homeId != homeId) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no member " + memberId + " in home " + homeId);
        }
        members.remove(memberId);
    }

    /** User uid accepts (the membership becomes active) or refuses (it goes) the invitation to a home. */
    public synchronized void processInvitation(long homeId, long uid, boolean accept) {
        home(homeId);
        Member membership = membershipOf(homeId, uid);
        if (membership == null || membership.dealStatus != 1) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no invitation of user " + uid + " to home " + homeId);
        }
        if (accept) {
            membership.dealStatus = 2;
        } else {
            members.remove(membership.id);
        }
    }

    // ---------------------------------------------------------------- home detail

    /**
     * A home with all it holds, in the shapes the app parses: the home's fields (as in the home
     * list of user uid), its rooms, its devices (deviceList), its groups (groupList) and the
     * stored products of those devices and groups (products).
     */
    public synchronized JSONObject homeDetailJson(long homeId, Long uid) {
        Home home = home(homeId);
        JSONObject o = null;
        for (JSONObject h : homesOf(uid)) {
            if (h.getLongValue("homeId") == homeId) {
                o = h;
            }
        }
        if (o == null) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "user " + uid + " is not in home " + homeId);
        }
        JSONArray roomList = new JSONArray();
        for (Room room : rooms(home.id)) {
            roomList.add(room.toJson());
        }
        Set<String> productIds = new LinkedHashSet<>();
        JSONArray deviceList = new JSONArray();
        for (Device device : devicesOfHome(home.id)) {
            deviceList.add(deviceJson(device.devId));
            if (device.productId != null) {
                productIds.add(device.productId);
            }
        }
        JSONArray groupList = new JSONArray();
        for (Group group : groupsOfHome(home.id)) {
            groupList.add(groupJson(group.id));
            if (group.productId != null) {
                productIds.add(group.productId);
            }
        }
        o.put("rooms", roomList);
        o.put("deviceList", deviceList);
        o.put("groupList", groupList);
        o.put("products", new JSONArray(new ArrayList<>(products(new ArrayList<>(productIds)))));
        return o;
    }

    // ---------------------------------------------------------------- app content

    /** Groups of the discover tab (tuya.m.light.more.lead.list): name -> entries {name, icon, url}. */
    private final Map<String, List<JSONObject>> discoverGroups = new LinkedHashMap<>();
    /** Guide banners of the smart tab (tuya.m.linkage.banner.lead.list): {context, iconUrl}. */
    private final List<JSONObject> bannerLeads = new ArrayList<>();
    /** Homes that this app version may not open (tuya.m.light.app.validate): {content, downloadUrl}. */
    private final Map<Long, JSONObject> invalidHomes = new LinkedHashMap<>();
    /** Device categories whose devices can be door-lock member conditions (tuya.m.linkage.lock.dev.list). */
    private final Set<String> lockCategories = new LinkedHashSet<>(List.of("ms"));

    /** Adds an entry to a group of the discover tab (the group is made on first use). */
    public synchronized void addDiscoverItem(String group, String name, String icon, String url) {
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("icon", icon);
        item.put("url", url);
        discoverGroups.computeIfAbsent(group, g -> new ArrayList<>()).add(item);
    }

    /** The discover tab's groups as the app's Discover bean reads them: {name, item: [...]}. */
    public synchronized JSONArray discoverList() {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : discoverGroups.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("name", e.getKey());
            JSONArray items = new JSONArray();
            for (JSONObject item : e.getValue()) {
                items.add(item.clone());
            }
            o.put("item", items);
            list.add(o);
        }
        return list;
    }

    public synchronized void addBannerLead(String context, String iconUrl) {
        JSONObject o = new JSONObject(true);
        o.put("context", context);
        o.put("iconUrl", iconUrl);
        bannerLeads.add(o);
    }

    /** {bannerLeadList: [...]} as the app's BannerLeadListWrapper reads it. */
    public synchronized JSONObject bannerLeadsJson() {
        JSONArray list = new JSONArray();
        for (JSONObject o : bannerLeads) {
            list.add(o.clone());
        }
        JSONObject out = new JSONObject(true);
        out.put("bannerLeadList", list);
        return out;
    }

    /** Marks a home as needing a newer app: the answer of app.validate says so with content and URL. */
    public synchronized void setHomeNeedsUpgrade(long homeId, String content, String downloadUrl) {
        home(homeId);
        JSONObject o = new JSONObject(true);
        o.put("content", content);
        o.put("downloadUrl", downloadUrl);
        invalidHomes.put(homeId, o);
    }

    /** {validate, content, downloadUrl} of a home as the app's ValidateInfo reads it. */
    public synchronized JSONObject validateJson(long homeId) {
        home(homeId);
        JSONObject upgrade = invalidHomes.get(homeId);
        JSONObject o = new JSONObject(true);
        o.put("validate", upgrade == null);
        o.put("content", upgrade == null ? null : upgrade.getString("content"));
        o.put("downloadUrl", upgrade == null ? null : upgrade.getString("downloadUrl"));
        return o;
    }

    public synchronized void addLockCategory(String category) {
        lockCategories.add(category);
    }

    /** Ids of a home's devices whose category (or product's category) is a lock category. */
    public synchronized List<String> lockDeviceIds(long homeId) {
        List<String> ids = new ArrayList<>();
        for (Device device : devicesOfHome(homeId)) {
            String category = deviceJson(device.devId).getString("category");
            if (category != null && lockCategories.contains(category)) {
                ids.add(device.devId);
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- analytics events

    /** Keeps one analytics event (id, dimensions, time, uid of the session or null). */
    public synchronized void addStatEvent(String eventId, JSONObject params, Long uid) {
        JSONObject event = new JSONObject(true);
        event.put("eventId", eventId);
        event.put("params", params == null ? new JSONObject() : params);
        event.put("uid", uid);
        event.put("time", System.currentTimeMillis());
        statEvents.add(event);
    }

    /** The analytics events received so far, oldest first. */
    public synchronized List<JSONObject> statEvents() {
        return new ArrayList<>(statEvents);
    }

    private Message message(long id, int msgType) {
        Message message = messages.get(id);
        if (message == null || message.msgType != msgType) {
            throw new ApiError(CloudStandIn.ERROR_NOT_FOUND, "no message " + id + " of type " + msgType);
        }
        return message;
    }
}
