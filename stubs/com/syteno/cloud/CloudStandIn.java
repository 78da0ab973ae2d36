/*
 * Stand-in for the vendor's cloud, written from the app's callers (the Business subclasses, the
 * parameters they post and the beans they parse): a small HTTP server on 127.0.0.1 that answers
 * the API names the app calls from the data of a CloudStore.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app posts {"a": api, "v": version, "postData": {...}, "sid": ..., "gid": ...} and reads
 * {"success", "errorCode", "errorMsg", "result", "t"}. Bad input (unknown api, missing or bad
 * parameter, unknown id, dead session) gives success false with one of the ERROR_ codes.
 *
 * <pre>
 * CloudStandIn server = CloudStandIn.start(0);   // 0: any free port
 * TuyaSmartNetWork.setApiUrl(server.url());
 * server.store().addHome("Home");
 * ...
 * server.stop();
 * </pre>
 */
public final class CloudStandIn {

    public static final String ERROR_UNKNOWN_API = "UNKNOWN_API";
    public static final String ERROR_MISSING_PARAM = "MISSING_PARAM";
    public static final String ERROR_INVALID_PARAM = "INVALID_PARAM";
    public static final String ERROR_NOT_FOUND = "NOT_FOUND";
    public static final String ERROR_BAD_REQUEST = "BAD_REQUEST";
    public static final String ERROR_LOGIN_FAILED = "LOGIN_FAILED";
    public static final String ERROR_USER_EXISTS = "IS_EXISTS";
    public static final String ERROR_WRONG_CODE = "WRONG_CODE";
    /** Same code as the app's Business.ERROR_NOT_LOGGED_IN. */
    public static final String ERROR_SESSION_INVALID = "USER_SESSION_INVALID";

    /** The path the server answers on; url() names it. */
    public static final String PATH = "/api.json";

    /** One API call as the server received it. */
    public static final class Request {
        public final String api;
        public final String version;
        public final JSONObject postData;
        public final JSONObject body;

        Request(JSONObject body) {
            this.body = body;
            this.api = body.getString("a");
            this.version = body.getString("v");
            JSONObject data = body.getJSONObject("postData");
            this.postData = data == null ? new JSONObject() : data;
        }

        public boolean has(String key) {
            return postData.get(key) != null;
        }

        public String string(String key) {
            Object value = postData.get(key);
            if (value == null) {
                throw missing(key);
            }
            return value instanceof String ? (String) value : JSON.toJSONString(value);
        }

        public String optString(String key) {
            Object value = postData.get(key);
            return value == null ? null : value instanceof String ? (String) value : JSON.toJSONString(value);
        }

        public long number(String key) {
            Object value = postData.get(key);
            if (value == null) {
                throw missing(key);
            }
            return toLong(key, value);
        }

        public Long optNumber(String key) {
            Object value = postData.get(key);
            return value == null ? null : toLong(key, value);
        }

        public double optDouble(String key, double fallback) {
            Object value = postData.get(key);
            if (value == null) {
                return fallback;
            }
            try {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
            } catch (NumberFormatException e) {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, key + " is not a number");
            }
        }

        public boolean optBoolean(String key, boolean fallback) {
            Object value = postData.get(key);
            if (value == null) {
                return fallback;
            }
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            return Boolean.parseBoolean(value.toString()) || "1".equals(value.toString());
        }

        /** An object parameter, sent as an object or as JSON text. */
        public JSONObject object(String key) {
            Object value = postData.get(key);
            if (value == null) {
                throw missing(key);
            }
            try {
                JSONObject o = value instanceof JSONObject ? (JSONObject) value
                        : value instanceof String ? JSON.parseObject((String) value)
                        : JSON.parseObject(JSON.toJSONString(value));
                if (o == null) {
                    throw missing(key);
                }
                return o;
            } catch (RuntimeException e) {
                if (e instanceof CloudStore.ApiError) {
                    throw e;
                }
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, key + " is not an object");
            }
        }

        /** A list parameter: a JSON array, JSON array text, or comma-separated text. Empty if absent. */
        public List<String> list(String key) {
            Object value = postData.get(key);
            List<String> out = new ArrayList<>();
            if (value == null) {
                return out;
            }
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.startsWith("[")) {
                    value = JSON.parseArray(text);
                } else {
                    for (String part : text.split(",")) {
                        if (!part.trim().isEmpty()) {
                            out.add(part.trim());
                        }
                    }
                    return out;
                }
            }
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        out.add(item instanceof String ? (String) item : String.valueOf(item));
                    }
                }
                return out;
            }
            out.add(String.valueOf(value));
            return out;
        }

        /** The home of the call: the body's gid (setGid) or a "gid" parameter. */
        public long gid() {
            Long gid = optGid();
            if (gid == null) {
                throw missing("gid");
            }
            return gid;
        }

        public Long optGid() {
            Object value = body.get("gid");
            if (value == null) {
                value = postData.get("gid");
            }
            return value == null ? null : toLong("gid", value);
        }

        private static long toLong(String key, Object value) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, key + " is not a number: " + value);
            }
        }

        private CloudStore.ApiError missing(String key) {
            return new CloudStore.ApiError(ERROR_MISSING_PARAM, "missing parameter " + key + " of " + api);
        }
    }

    /** Answers one API name; the result becomes the answer's "result". */
    public interface Handler {
        Object handle(Request request, CloudStore store);
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final CloudStore store;
    private final MqttStandIn mqtt;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private MqttStandIn.DeviceHandler deviceHandler;

    private CloudStandIn(HttpServer server, CloudStore store, MqttStandIn mqtt) {
        this.server = server;
        this.store = store;
        this.mqtt = mqtt;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        registerAll();
        feedback = FeedbackApis.register(this);
        push = PushApis.register(this);
        timerNotices = TimerNoticeApis.register(this);
        categories = CategoryApis.register(this);
        qrCodes = QrCodeApis.register(this);
        zigbeeGroups = ZigbeeGroupCloud.register(this);
        BleCertApis.register(this);
        warnings = WarnCloud.register(this);
        dnd = DndCloud.register(this);
        thirdParty = ThirdPartyApis.register(this);
        shares = ShareCloud.register(this);
        links = LinkCloud.register(this);
        meshes = MeshCloudApis.register(this);
        qrLogin = QrLoginApis.register(this);
        alexaLink = AlexaLinkApis.register(this);
        googleLink = GoogleLinkApis.register(this);
        privacyNotice = PrivacyNoticeApis.register(this);
        geoFences = GeoFenceCloud.register(this);
        appUpgrade = AppUpgradeApis.register(this);
        language = LanguageApis.register(this);
        splash = SplashApis.register(this);
    }

    /** The splash APIs' data (ads, experience state and send-code whitelist a test sets). */
    public final SplashApis splash;

    /** The geofence APIs' data (fences a test adds, transitions reported). */
    public final GeoFenceCloud geoFences;

    /** The multi-control and linked-switch APIs' data. */
    public final LinkCloud links;

    /** The device share APIs' data (relations a test adds). */
    public final ShareCloud shares;

    /** The meshes the app created and the nodes paired into them. */
    public final MeshCloudApis meshes;

    /** The privacy notice the cloud answers. */
    public final PrivacyNoticeApis privacyNotice;

    /** The newest app version the cloud's update check answers. */
    public final AppUpgradeApis appUpgrade;

    /** The language file the cloud names for the language debug page. */
    public final LanguageApis language;

    /** The codes the Alexa account linking handed out. */
    public final AlexaLinkApis alexaLink;

    /** The Google Home link info the cloud answers. */
    public final GoogleLinkApis googleLink;

    /** The codes of the QR-code login (a device shows one, the app authorizes it). */
    public final QrLoginApis qrLogin;

    /** The pairing categories (add-device tabs, groups, categories) a test adds. */
    public final CategoryApis categories;

    /** The QR codes (their actions) a test adds. */
    public final QrCodeApis qrCodes;
    public final ZigbeeGroupCloud zigbeeGroups;

    /** The do-not-disturb APIs' data. */
    public final DndCloud dnd;

    /** The device warning APIs' data. */
    public final WarnCloud warnings;

    /** The third-party service list's data (services a test adds). */
    public final ThirdPartyApis thirdParty;

    /** The push switch APIs' data. */
    public final PushApis push;

    /** The feedback APIs' data (conversations a test adds). */
    public final FeedbackApis feedback;

    /** The timer-notice check's data (devices a test marks). */
    public final TimerNoticeApis timerNotices;

    /** Starts a server on 127.0.0.1 (port 0: any free one) with a new store, on the shared MQTT channel. */
    public static CloudStandIn start(int port) {
        return start(port, MqttStandIn.shared());
    }

    public static CloudStandIn start(int port, MqttStandIn mqtt) {
        try {
            // Listens only on the loopback address and speaks plain HTTP, unlike the vendor's
            // cloud, which serves its API over HTTPS on public hosts.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            CloudStore store = new CloudStore(mqtt);
            CloudStandIn standIn = new CloudStandIn(http, store, mqtt);
            http.createContext(PATH, standIn::serve);
            MediaStorage.register(standIn, http);
            http.setExecutor(standIn.executor);
            http.start();
            if (mqtt != null) {
                standIn.deviceHandler = new MqttStandIn.DeviceHandler() {
                    @Override
                    public boolean onDps(String devId, Map<String, Object> dps) {
                        if (!store.hasDevice(devId)) {
                            return false;
                        }
                        store.publishDps(devId, dps);
                        return true;
                    }

                    @Override
                    public boolean onGroupDps(long groupId, Map<String, Object> dps) {
                        if (!store.hasGroup(groupId)) {
                            return false;
                        }
                        store.publishGroupDps(groupId, dps);
                        return true;
                    }

                    @Override
                    public boolean onDpQuery(String devId, List<String> dpIds) {
                        if (!store.hasDevice(devId)) {
                            return false;
                        }
                        store.reportDps(devId, dpIds);
                        return true;
                    }
                };
                mqtt.setDeviceHandler(standIn.deviceHandler);
            }
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the cloud stand-in on port " + port, e);
        }
    }

    /** The API URL to give the app (TuyaSmartNetWork.setApiUrl or -Dapp.cloud.api.url). */
    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public CloudStore store() {
        return store;
    }

    public MqttStandIn mqtt() {
        return mqtt;
    }

    /** The bodies received so far, oldest first. */
    public List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    /** The API names this server answers. */
    public List<String> apiNames() {
        List<String> names = new ArrayList<>(handlers.keySet());
        Collections.sort(names);
        return names;
    }

    /** Adds or replaces the handler of an API name. */
    public void register(String api, Handler handler) {
        handlers.put(api, handler);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        // Calls still waiting on this cloud would hold the app client's slots for this host until they time out.
        com.tuya.smart.android.network.TuyaSmartNetWork.cancelAllNetwork();
        if (mqtt != null && deviceHandler != null && mqtt.getDeviceHandler() == deviceHandler) {
            mqtt.setDeviceHandler(null);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                answer = error(ERROR_BAD_REQUEST, "POST only");
            } else {
                answer = answer(readBody(exchange.getRequestBody()));
            }
        } catch (RuntimeException e) {
            answer = error(ERROR_BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The answer to one request body (also usable without HTTP). */
    public JSONObject answer(String text) {
        JSONObject body;
        try {
            body = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return error(ERROR_BAD_REQUEST, "body is not JSON");
        }
        if (body == null) {
            return error(ERROR_BAD_REQUEST, "empty body");
        }
        requests.add(body);
        Request request;
        try {
            request = new Request(body);
        } catch (RuntimeException e) {
            return error(ERROR_BAD_REQUEST, "bad body: " + e.getMessage());
        }
        if (request.api == null || request.api.isEmpty()) {
            return error(ERROR_BAD_REQUEST, "no api name (a)");
        }
        Handler handler = handlers.get(request.api);
        if (handler == null) {
            return error(ERROR_UNKNOWN_API, "unknown api " + request.api);
        }
        String sid = body.getString("sid");
        if (sid != null && store.isSessionCheck() && store.sessionUid(sid) == null) {
            return error(ERROR_SESSION_INVALID, "session is not valid");
        }
        try {
            Object result;
            synchronized (store) {
                result = handler.handle(request, store);
            }
            JSONObject ok = new JSONObject(true);
            ok.put("success", true);
            ok.put("result", result);
            ok.put("t", System.currentTimeMillis());
            return ok;
        } catch (CloudStore.ApiError e) {
            return error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            return error(ERROR_INVALID_PARAM, request.api + ": " + e);
        } finally {
            // Device reports and room changes caused by the call go out once the store is free.
            store.flushReports();
        }
    }

    private static JSONObject error(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("errorCode", code);
        o.put("errorMsg", message);
        o.put("result", null);
        o.put("t", System.currentTimeMillis());
        return o;
    }

    // ---------------------------------------------------------------- API names

    /** Pages of the message centre (lights part): messages of a kind, optionally of one source and read state. */
    private void registerMessageList() {
        register("tuya.m.msg.list", (r, s) -> {
            int offset = (int) r.optDouble("offset", 0);
            int limit = (int) r.optDouble("limit", 20);
            String srcId = r.optString("msgSrcId");
            JSONArray datas = new JSONArray();
            int total = 0;
            for (CloudStore.Message m : s.messages((int) r.number("msgType"))) {
                if (srcId != null && !srcId.equals(m.msgSrcId)) {
                    continue;
                }
                if (total++ < offset || datas.size() >= limit) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(m.id));
                o.put("msgType", m.msgType);
                o.put("msgSrcId", m.msgSrcId);
                o.put("msgTypeContent", m.title);
                o.put("msgContent", m.content);
                o.put("time", m.time);
                o.put("hasNotRead", !m.read);
                o.put("actionURL", m.actionURL);
                datas.add(o);
            }
            JSONObject page = new JSONObject(true);
            page.put("datas", datas);
            page.put("totalCount", total);
            return page;
        });
    }

    /** Home update, area rename and room order (lights part). */
    private void registerHomeEdits() {
        register("tuya.m.location.update", (r, s) -> {
            CloudStore.Home home = s.home(r.gid());
            synchronized (s) {
                home.name = r.string("name");
                home.lon = r.optDouble("lon", 0);
                home.lat = r.optDouble("lat", 0);
                home.geoName = r.optString("geoName");
            }
            return true;
        });
        register("tuya.m.light.area.update", (r, s) -> {
            s.renameRoom(r.number("areaId"), r.string("name"));
            return true;
        });
        register("tuya.m.room.sort", (r, s) -> {
            List<Long> ids = new ArrayList<>();
            for (String id : r.list("roomIds")) {
                ids.add(Long.parseLong(id));
            }
            s.sortRooms(r.gid(), ids);
            return true;
        });
    }

    /** Limits answered by "tuya.m.linkage.rule.num.limit"; a test may change them. */
    public volatile int sceneLimit = 100;
    public volatile int automationLimit = 100;

    private void registerAll() {
        SecurityCloud.register(this);
        GroupPanelCloud.register(this);
        LightSceneCloud.register(this);
        WebCloud.register(this);
        registerHomeEdits();
        CameraCloudApis.register(this);
        DoorLockCloud.register(this);
        FaceCloud.register(this);
        StationCloud.register(this);
        CloudDiskCloud.register(this);
        ResourceShareCloud.register(this);
        CameraMessageCloud.register(this);
        CameraStorageCloud.register(this);
        OtaCloudApis.register(this);
        LightProductCloud.register(this);
        DevicePropertyCloud.register(this);
        registerMessageList();
        // homes and rooms (areas)
        register("tuya.m.location.add", (r, s) -> {
            String name = r.string("name");
            long gid = s.addHome(name, r.optDouble("lat", 0), r.optDouble("lon", 0), r.optString("geoName"),
                    r.list("rooms"));
            Long uid = uid(r, s);
            if (uid != null) {
                // the signed-in account owns the place and is its first member
                CloudStore.User user = s.userByUid(uid);
                String nick = user == null ? null : user.nickName != null ? user.nickName : user.username;
                s.addMember(gid, nick, user == null ? null : user.username, 2, true).uid = s.home(gid).ownerUid = uid;
            }
            JSONObject o = new JSONObject();
            o.put("gid", gid);
            return o;
        });
        register("tuya.m.location.list", (r, s) -> new JSONArray(new ArrayList<>(s.homesOf(uid(r, s)))));
        register("tuya.m.location.dismiss", (r, s) -> {
            s.leaveHome(r.gid(), uid(r, s));
            return true;
        });
        register("tuya.m.location.membership.accept", (r, s) -> {
            Long uid = uid(r, s);
            if (uid == null) {
                throw new CloudStore.ApiError(ERROR_SESSION_INVALID, "no signed-in user");
            }
            s.processInvitation(r.gid(), uid, r.optBoolean("action", false));
            return true;
        });
        register("tuya.m.member.remove", (r, s) -> {
            s.removeMember(r.gid(), r.number("memberId"));
            return true;
        });
        register("tuya.m.light.area.add", (r, s) -> {
            long roomId = s.addRoom(r.gid(), r.string("name"), r.optString("background"));
            s.addRoomScenes(roomId);
            return s.room(roomId).toJson();
        });
        register("tuya.m.light.area.dismiss", (r, s) -> {
            s.removeRoom(r.number("areaId"));
            return true;
        });
        register("tuya.m.light.dj.device.num.get", (r, s) -> {
            long roomId = r.number("areaId");
            s.room(roomId);
            JSONObject o = new JSONObject(true);
            o.put("deviceNum", s.devicesOfRoom(roomId).size());
            o.put("groupNum", s.groupsOfRoom(roomId).size());
            return o;
        });
        register("tuya.m.light.area.info.batch.get", (r, s) -> {
            long bizType = r.number("bizType");
            Map<String, Object> out = new LinkedHashMap<>();
            List<String> ids = r.list("bizIds");
            if (bizType == CloudStore.TYPE_DEVICE) {
                if (ids.isEmpty()) {
                    for (CloudStore.Home home : s.homes()) {
                        for (CloudStore.Device d : s.devicesOfHome(home.id)) {
                            ids.add(d.devId);
                        }
                    }
                }
                for (String id : ids) {
                    CloudStore.Device d = s.device(id);
                    out.put(id, extraInfo(d.roomId, d.displayOrder));
                }
            } else if (bizType == CloudStore.TYPE_GROUP) {
                if (ids.isEmpty()) {
                    for (CloudStore.Home home : s.homes()) {
                        for (CloudStore.Group g : s.groupsOfHome(home.id)) {
                            ids.add(String.valueOf(g.id));
                        }
                    }
                }
                for (String id : ids) {
                    CloudStore.Group g = s.group(CloudStore.parseId(id));
                    out.put(id, extraInfo(g.roomId, g.displayOrder));
                }
            } else {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, "bizType " + bizType);
            }
            return out;
        });

        // relations: device/group to room, device to group
        Handler saveRelation = (r, s) -> {
            Long order = r.optNumber("displayOrder");
            s.saveRelation(r.string("bizId"), (int) r.number("bizType"), r.number("parentId"),
                    (int) r.number("parentType"), order == null ? null : order.intValue());
            return true;
        };
        register("tuya.m.light.device.area.relation.save", saveRelation);
        register("tuya.m.light.device.area.relation.order.save", saveRelation);
        register("tuya.m.light.device.group.relation.save", saveRelation);
        register("tuya.m.light.device.area.relation.delete", (r, s) -> s.deleteRelation(r.string("bizId"),
                (int) r.number("bizType"), r.number("parentId"), (int) r.number("parentType")));
        register("tuya.m.light.device.group.relation.delete", (r, s) -> {
            boolean removed = s.deleteRelation(r.string("bizId"), (int) r.number("bizType"), r.number("parentId"),
                    (int) r.number("parentType"));
            // same shape as the group dismiss answer: {roomId: [{devId, ...}]}
            return devicesByRoom(s, removed ? List.of(r.string("bizId")) : List.of());
        });

        // devices
        register("tuya.m.device.get", (r, s) -> {
            // with a meshId (a sub-device lookup) the device must belong to that mesh
            CloudStore.Device d = s.device(r.string("devId"));
            String meshId = r.optString("meshId");
            if (meshId != null && !meshId.isEmpty() && !meshId.equals(d.meshId)) {
                throw new CloudStore.ApiError(ERROR_NOT_FOUND, "device " + d.devId + " is not in mesh " + meshId);
            }
            return s.deviceJson(d.devId);
        });
        register("tuya.m.device.sub.list", (r, s) -> {
            JSONArray list = new JSONArray();
            for (CloudStore.Device d : s.subDevices(r.string("meshId"))) {
                list.add(s.deviceJson(d.devId));
            }
            return list;
        });
        register("tuya.m.light.project.device.ref.info.list", (r, s) -> {
            List<String> ids = r.list("productIds");
            if (ids.isEmpty()) {
                throw new CloudStore.ApiError(ERROR_MISSING_PARAM, "missing parameter productIds");
            }
            return s.products(ids);
        });
        register("tuya.m.device.family.get", (r, s) -> s.home(s.device(r.string("devId")).homeId).toJson());

        // BLE devices (names of com.tuya.sdk.ble.core.business.BLEBusiness / ModuleBusiness)
        register("tuya.m.device.ble.auth.key.get", (r, s) -> {
            String uuid = r.string("uuid");
            JSONObject o = new JSONObject(true);
            o.put("encryptedAuthKey", s.bleAuthKey(uuid));
            o.put("random", s.newBleRandom(uuid));
            return o;
        });
        register("tuya.m.device.ble.register", (r, s) -> {
            CloudStore.Device d = s.registerBle(r.gid(), r.string("uuid"), r.optString("productId"), r.optString("mac"));
            JSONObject o = new JSONObject(true);
            o.put("devId", d.devId);
            return o;
        });
        register("tuya.m.device.ble.active", (r, s) -> {
            CloudStore.Device d = s.activateBle(r.string("devId"), r.optString("pv"), r.optString("dv"), r.optString("mv"));
            Long gid = r.optGid();
            if (gid != null && gid != 0 && gid != d.homeId) {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, "device " + d.devId + " is not in home " + gid);
            }
            JSONObject o = new JSONObject(true);
            o.put("devId", d.devId);
            o.put("localKey", d.localKey);
            o.put("beaconKey", r.optBoolean("needBeaconKey", false) ? CloudStore.bleBeaconKey(d.devId) : null);
            o.put("name", d.name);
            o.put("iconUrl", d.iconUrl);
            return o;
        });
        register("tuya.m.device.ble.version.update", (r, s) -> {
            CloudStore.Device d = s.device(r.string("devId"));
            d.dv = r.optString("dv");
            d.pv = r.optString("pv");
            d.mv = r.optString("mv");
            OtaCloudApis.versionsReported(this, d.devId, d.dv, d.mv);
            return true;
        });
        // pairing: tokens, the poll of a token's devices, product info, cellular binds
        register("tuya.m.device.token.create", (r, s) -> s.pairingToken(r.gid()).toJson());
        register("tuya.m.device.list.token", (r, s) -> s.devicesOfToken(r.string("token")));
        register("tuya.m.device.token.bind", (r, s) -> {
            s.bindTokens(r.list("tokens"), r.list("devIds"));
            return true;
        });
        register("tuya.m.device.new.config.bind", (r, s) -> {
            s.bindNewDevices(r.gid(), r.list("devIds"));
            return true;
        });
        register("tuya.m.product.info.get", (r, s) -> {
            String productId = r.optString("productId");
            if (productId == null || productId.isEmpty()) {
                String mac = r.optString("mac");
                CloudStore.Device d = mac != null && !mac.isEmpty() ? s.deviceByMac(mac) : s.deviceByUuid(r.optString("uuid"));
                productId = d == null ? null : d.productId;
            }
            JSONObject product = s.product(productId);
            if (product == null) {
                throw new CloudStore.ApiError(ERROR_NOT_FOUND, "no product " + productId);
            }
            JSONObject o = new JSONObject(true);
            o.put("productId", productId);
            o.put("name", product.getString("name"));
            o.put("icon", product.getString("icon") != null ? product.getString("icon") : product.getString("iconUrl"));
            return o;
        });
        register("tuya.m.nb.device.user.bind", (r, s) -> s.deviceJson(s.bindByHid(r.gid(), r.string("hid"), "NB device").devId));
        register("tuya.m.gprs.device.user.bind", (r, s) -> s.deviceJson(s.bindByHid(r.gid(), r.string("hid"), "GPRS device").devId));
        register("tuya.m.qrcode.device.user.bind", (r, s) -> s.deviceJson(s.bindByHid(r.gid(), r.string("uuid"), "QR device").devId));
        register("tuya.m.time.get", (r, s) -> System.currentTimeMillis() / 1000);
        register("tuya.m.device.ble.dps.batch.report", (r, s) -> {
            String devId = r.string("devId");
            s.device(devId);
            JSONArray list = JSON.parseArray(r.string("dps"));
            for (int i = 0; i < list.size(); i++) {
                JSONObject dps = list.getJSONObject(i).getJSONObject("dps");
                if (dps != null) {
                    s.device(devId).dps.putAll(dps);
                }
            }
            return true;
        });
        register("tuya.m.device.remove", (r, s) -> {
            s.removeDevice(r.string("devId"));
            return true;
        });
        register("tuya.m.device.name.update", (r, s) -> {
            s.device(r.string("devId")).name = r.string("name");
            return true;
        });
        register("tuya.m.device.location.update", (r, s) -> {
            CloudStore.Device d = s.device(r.string("devId"));
            d.lon = r.string("lon");
            d.lat = r.string("lat");
            return true;
        });

        // groups
        register("tuya.m.light.device.group.add", (r, s) -> {
            long areaId = r.has("areaId") ? r.number("areaId") : 0;
            Long gid = r.optGid();
            long homeId;
            if (gid != null && gid != 0) {
                homeId = gid;
            } else if (areaId != 0) {
                homeId = s.room(areaId).homeId;
            } else {
                throw new CloudStore.ApiError(ERROR_MISSING_PARAM, "missing parameter gid or areaId");
            }
            CloudStore.Group g = s.addGroup(homeId, areaId, r.optString("name"), r.optString("productId"),
                    r.has("groupType") ? (int) r.number("groupType") : 0);
            g.iconUrl = r.optString("icon");
            g.gwId = r.optString("gwId");
            g.meshId = g.gwId;
            JSONObject product = s.product(g.productId);
            g.standard = g.groupType == 0 && product != null && product.getBooleanValue("lightStandard");
            // a new group holds no members yet: its light switch is off
            g.dps.putAll(s.switchLed(g.productId, false));
            if (g.groupType == 2 || g.groupType == 3) {
                // a Zigbee group is in its gateway's network, a SIG mesh group in the mesh of the gateway's lights;
                // either gets the first free address of its network from c001 on
                for (CloudStore.Device d : s.devicesOfHome(homeId)) {
                    if (g.groupType == 3 && g.gwId != null && g.gwId.equals(d.parentId) && d.meshId != null) {
                        g.meshId = d.meshId;
                    }
                }
                List<String> used = new ArrayList<>();
                for (CloudStore.Group other : s.groupsOfHome(homeId)) {
                    if (other.meshId != null && other.meshId.equals(g.meshId)) {
                        used.add(other.localId);
                    }
                }
                int address = 0xc001;
                while (used.contains(String.format("%04x", address))) {
                    address++;
                }
                g.localId = String.format("%04x", address);
            }
            return s.groupJson(g.id);
        });
        register("tuya.m.light.device.group.dev.list", (r, s) -> {
            // group 0 (a group to be made): the home's lights outside any mesh but a gateway's (Zigbee), none ticked
            CloudStore.Group g = r.number("groupId") == 0 ? null : s.group(r.number("groupId"));
            Long gid = r.optGid();
            if (g != null && gid != null && gid != g.homeId) {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, "group " + g.id + " is not in home " + gid);
            }
            JSONArray list = new JSONArray();
            for (CloudStore.Device d : s.devicesOfHome(g == null ? r.gid() : g.homeId)) {
                boolean member = g != null && g.devIds.contains(d.devId);
                boolean fits = g == null ? "dj".equals(s.deviceJson(d.devId).getString("category"))
                        && (d.meshId == null || d.meshId.isEmpty() || s.hasDevice(d.meshId))
                        : g.productId == null || g.productId.isEmpty() || g.productId.equals(d.productId);
                if (!member && !fits) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("devId", d.devId);
                o.put("productId", d.productId);
                o.put("devOnline", d.online);
                o.put("gwOnline", d.online);
                o.put("checked", member);
                list.add(o);
            }
            return list;
        });
        register("tuya.m.light.device.group.icon.list", (r, s) -> {
            s.home(r.gid());
            return s.groupIcons();
        });
        register("tuya.m.light.device.group.icon.update", (r, s) -> {
            CloudStore.Group g = s.group(r.number("groupId"));
            g.iconUrl = r.optString("icon");
            return g.iconUrl == null ? "" : g.iconUrl;
        });
        register("tuya.m.light.device.group.name.update", (r, s) -> {
            CloudStore.Group g = s.group(r.number("groupId"));
            g.name = r.string("name");
            MeshCloudApis.groupChanged(g, 2);
            return true;
        });
        register("tuya.m.light.device.group.init.dp.publish", (r, s) -> {
            CloudStore.Group g = s.group(r.number("groupId"));
            if (!g.dps.isEmpty()) {
                s.applyGroupDps(g.id, new LinkedHashMap<>(g.dps));
            }
            return true;
        });
        register("tuya.m.light.device.group.delete", (r, s) -> {
            long groupId = r.number("groupId");
            CloudStore.Group removed = s.group(groupId);
            // the client reads {roomId: [{devId, ...}]}: the devices that leave the group, by room
            Object answer = devicesByRoom(s, s.removeGroup(groupId));
            MeshCloudApis.groupChanged(removed, 0);
            return answer;
        });

        // timers
        register("tuya.m.clock.dps.add", (r, s) -> {
            s.addTimer((int) r.number("bizType"), r.string("bizId"), r.optString("category"), r.string("loops"),
                    r.has("status") ? (int) r.number("status") : 1, r.string("actions"),
                    r.optBoolean("isAppPush", false), r.optString("aliasName"));
            return true;
        });
        register("tuya.m.clock.dps.list", (r, s) -> {
            int bizType = (int) r.number("bizType");
            String bizId = r.string("bizId");
            String category = r.optString("category");
            if (bizType == CloudStore.TIMER_DEVICE) {
                s.device(bizId);
            } else {
                s.group(CloudStore.parseId(bizId));
            }
            JSONArray timers = new JSONArray();
            for (CloudStore.Timer t : s.timersOf(bizType, bizId, category)) {
                timers.add(s.timerJson(t));
            }
            JSONObject o = new JSONObject(true);
            o.put("category", category);
            o.put("timers", timers);
            return o;
        });
        register("tuya.m.clock.dps.update", (r, s) -> {
            CloudStore.Timer t = s.timer(r.number("id"));
            if (t.bizType != r.number("bizType") || !t.bizId.equals(r.string("bizId"))) {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, "timer " + t.id + " is not of " + r.string("bizId"));
            }
            if (r.has("loops")) {
                t.loops = r.string("loops");
            }
            if (r.has("status")) {
                t.status = (int) r.number("status");
            }
            if (r.has("actions")) {
                t.actions = r.string("actions");
            }
            t.appPush = r.optBoolean("isAppPush", t.appPush);
            if (r.has("aliasName")) {
                t.aliasName = r.string("aliasName");
            }
            return true;
        });
        register("tuya.m.clock.batch.status.update", (r, s) -> {
            int status = (int) r.number("status");
            List<String> ids = r.list("ids");
            if (ids.isEmpty()) {
                throw new CloudStore.ApiError(ERROR_MISSING_PARAM, "missing parameter ids");
            }
            for (String id : ids) {
                CloudStore.Timer t = s.timer(CloudStore.parseId(id));
                if (status == 2) {
                    s.removeTimer(t.id);
                } else {
                    t.status = status;
                }
            }
            return true;
        });
        register("tuya.m.clock.category.status.update", (r, s) -> {
            int status = (int) r.number("status");
            int bizType = (int) r.number("bizType");
            String bizId = r.string("bizId");
            for (CloudStore.Timer t : s.timersOf(bizType, bizId, r.string("category"))) {
                if (status == 2) {
                    s.removeTimer(t.id);
                } else {
                    t.status = status;
                }
            }
            return true;
        });

        // light scenes
        register("tuya.m.light.rule.query", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            return s.scenesOf(homeId, r.optString("parentRegionId"));
        });
        register("tuya.m.light.rule.detail", (r, s) -> s.scene(r.string("code")).clone());
        register("tuya.m.light.rule.save", (r, s) -> s.saveScene(r.gid(), r.object("sceneExpr")));
        register("tuya.m.light.rule.delete", (r, s) -> {
            s.removeScene(r.string("code"));
            return true;
        });
        register("tuya.m.light.rule.execute", (r, s) -> {
            s.applyScene(r.string("code"));
            return true;
        });
        register("tuya.m.light.rule.sort", (r, s) -> {
            long homeId = r.gid();
            s.sortScenes(r.list("codes"));
            return s.scenesOf(homeId, r.optString("parentRegionId"));
        });
        register("tuya.m.light.bright.update", (r, s) -> {
            JSONObject scene = s.scene(r.string("sceneCode"));
            long target = r.number("targetPercent");
            if (target < 0 || target > 100) {
                throw new CloudStore.ApiError(ERROR_INVALID_PARAM, "targetPercent " + target);
            }
            scene.put("brightPercent", target);
            // the scene's lights take the new brightness, as a brightness preview sets them
            LightSceneCloud.preview(s, scene, (int) Math.max(10, target * 10));
            return true;
        });
        register("tuya.m.light.scene.exist.schedule", (r, s) -> s.sceneHasSchedule(r.string("code")));
        register("tuya.m.linkage.light.list", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            JSONArray list = new JSONArray();
            for (JSONObject scene : s.scenesOf(homeId, null)) {
                JSONObject o = new JSONObject(true);
                o.put("id", scene.getString("code"));
                o.put("code", scene.getString("code"));
                o.put("name", scene.getString("name"));
                o.put("background", scene.getString("background"));
                o.put("displayColor", scene.getString("displayColor"));
                o.put("enabled", scene.getBooleanValue("enabled"));
                list.add(o);
            }
            return list;
        });
        // the home's smart scenes (conditions and actions), by sort (own name: SmartSceneBusiness.SCENE_LIST)
        register("tuya.m.linkage.rule.list", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            JSONArray list = new JSONArray();
            for (JSONObject scene : s.smartScenesOf(homeId)) {
                list.add(scene.clone());
            }
            return list;
        });

        // smart-scene limits and collected scenes (SceneBusiness): the limits are this server's
        // settings; the collected scenes are the home's scenes whose "collected" flag is true
        register("tuya.m.linkage.rule.num.limit", (r, s) -> {
            s.home(r.gid());
            JSONObject o = new JSONObject(true);
            o.put("sceneLimit", sceneLimit);
            o.put("automationLimit", automationLimit);
            return o;
        });
        register("tuya.m.linkage.rule.collect.list", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            JSONArray list = new JSONArray();
            for (JSONObject scene : s.scenesOf(homeId, null)) {
                if (!scene.getBooleanValue("collected")) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("id", scene.getString("code"));
                o.put("name", scene.getString("name"));
                o.put("background", scene.getString("background"));
                o.put("enabled", scene.getBooleanValue("enabled"));
                list.add(o);
            }
            return list;
        });

        // smart scenes (com.tuya.sdk.scene.business.SmartSceneBusiness): rules with conditions
        // and actions; runs apply the actions' dps (reports over MQTT) and are logged
        register("tuya.m.linkage.rule.save", (r, s) -> s.saveSmartScene(r.optGid(), r.object("sceneExpr")));
        register("tuya.m.linkage.rule.delete", (r, s) -> {
            s.removeSmartScene(r.string("ruleId"));
            return true;
        });
        register("tuya.m.linkage.rule.execute", (r, s) -> "1".equals(s.runSmartScene(r.string("ruleId")).getString("execResult")));
        register("tuya.m.linkage.rule.enabled", (r, s) -> {
            s.enableSmartScene(r.string("ruleId"), r.optBoolean("enabled", false));
            return true;
        });
        register("tuya.m.linkage.rule.sort", (r, s) -> {
            s.home(r.gid());
            s.sortSmartScenes(r.list("ruleIds"));
            return true;
        });
        register("tuya.m.linkage.rule.log.list", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            Long start = r.optNumber("startTime");
            Long end = r.optNumber("endTime");
            Long size = r.optNumber("size");
            return s.sceneLogsOf(homeId, start == null ? 0 : start, end == null ? 0 : end,
                    size == null ? 0 : size.intValue(), r.optString("lastId"));
        });
        register("tuya.m.linkage.rule.log.detail", (r, s) -> s.sceneLogDetail(r.string("eventId")));
        register("tuya.m.linkage.condition.list", (r, s) -> {
            s.home(r.gid());
            return s.conditionKinds();
        });
        register("tuya.m.linkage.city.list", (r, s) -> s.citiesOf(r.optString("countryCode")));
        register("tuya.m.linkage.city.latlng.get", (r, s) -> s.nearestCity(
                Double.parseDouble(r.string("lat")), Double.parseDouble(r.string("lon"))));
        register("tuya.m.linkage.city.get", (r, s) -> s.city(r.number("cityId")));
        register("tuya.m.linkage.recommend.remove", (r, s) -> {
            s.removeRecommendation(r.number("recommendId"));
            return true;
        });
        register("tuya.m.linkage.recommend.trigger", (r, s) ->
                "1".equals(s.runRecommendation(r.number("recommendId")).getString("execResult")));
        register("tuya.m.linkage.recommend.more", (r, s) -> {
            s.home(r.gid());
            return true;
        });
        register("tuya.m.linkage.recommend.save", (r, s) ->
                s.saveRecommendation(r.number("recommendId"), r.has("sceneExpr") ? r.object("sceneExpr") : null));
        // device lists of the scene editor (LightingSceneBusiness): condition devices are the
        // home's device ids; action targets are its device ids and group ids
        register("tuya.m.light.condition.devList", (r, s) -> {
            JSONArray ids = new JSONArray();
            for (CloudStore.Device d : s.devicesOfHome(r.gid())) {
                ids.add(d.devId);
            }
            return ids;
        });
        register("tuya.m.light.action.devList", (r, s) -> {
            long homeId = r.gid();
            JSONArray devIds = new JSONArray();
            for (CloudStore.Device d : s.devicesOfHome(homeId)) {
                devIds.add(d.devId);
            }
            JSONArray groupIds = new JSONArray();
            for (CloudStore.Group g : s.groupsOfHome(homeId)) {
                groupIds.add(g.id);
            }
            JSONObject o = new JSONObject(true);
            o.put("deviceIds", devIds);
            o.put("groupIds", groupIds);
            return o;
        });

        // schedules
        register("tuya.m.light.schedule.query", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            return s.schedulesOf(homeId, r.optString("parentRegionId"));
        });
        register("tuya.m.light.schedule.save", (r, s) -> s.saveSchedule(r.gid(), r.object("scheduleExpr")));
        register("tuya.m.light.schedule.enabled", (r, s) -> {
            s.enableSchedule(r.string("code"), r.optBoolean("enabled", false));
            return true;
        });
        register("tuya.m.light.schedule.delete", (r, s) -> {
            s.removeSchedule(r.string("code"));
            return true;
        });

        // members (invitations)
        MemberApis.register(this);
        AccountBindApis.register(this);
        DeviceSortApis.register(this);
        register("tuya.m.group.invitation.list", (r, s) -> {
            long homeId = r.number("groupId");
            s.home(homeId);
            JSONArray list = new JSONArray();
            for (CloudStore.Member m : s.membersOf(homeId)) {
                if (m.invitationId != 0) {
                    list.add(s.invitationJson(m));
                }
            }
            return list;
        });
        register("tuya.m.group.invitation.member.update", (r, s) -> {
            CloudStore.Member m = s.memberByInvitation(r.number("invitationId"));
            if (r.has("name")) {
                m.name = r.string("name");
            }
            if (r.has("role")) {
                m.role = (int) r.number("role");
            }
            return true;
        });

        // analytics events
        register("tuya.m.app.stat.event", (r, s) -> {
            s.addStatEvent(r.string("eventId"), r.has("params") ? r.object("params") : null, uid(r, s));
            return true;
        });

        // messages
        register("tuya.m.msg.new", (r, s) -> {
            JSONObject o = new JSONObject(true);
            o.put("alarm", s.hasUnread(CloudStore.MSG_ALARM));
            o.put("family", s.hasUnread(CloudStore.MSG_FAMILY));
            o.put("notification", s.hasUnread(CloudStore.MSG_NOTIFICATION));
            return o;
        });
        register("tuya.m.user.msg.new", (r, s) -> s.hasUnread(0));
        register("tuya.m.msg.read.batch", (r, s) -> {
            List<String> ids = r.list("ids");
            if (ids.isEmpty()) {
                throw new CloudStore.ApiError(ERROR_MISSING_PARAM, "missing parameter ids");
            }
            s.markRead((int) r.number("msgType"), toIds(ids));
            return true;
        });
        register("tuya.m.msg.read.all", (r, s) -> {
            s.markAllRead((int) r.number("msgType"));
            return true;
        });
        register("tuya.m.msg.remove", (r, s) -> {
            List<String> ids = r.list("ids");
            List<String> srcIds = r.list("msgSrcIds");
            if (ids.isEmpty() && srcIds.isEmpty()) {
                throw new CloudStore.ApiError(ERROR_MISSING_PARAM, "missing parameter ids or msgSrcIds");
            }
            s.removeMessages((int) r.number("msgType"), toIds(ids), srcIds);
            return true;
        });

        // accounts: login token with the RSA key, password and code logins, registration,
        // password reset, verification codes, experience (guest) logins, profile
        register("tuya.m.user.username.token.get", (r, s) -> s.newLoginToken(r.string("username")));
        Handler passwordLogin = (r, s) -> {
            String username = r.string("username");
            String hash = s.passwordHashOf(username, r.string("token"), r.string("passwd"),
                    r.optBoolean("ifencrypt", false));
            String sid = s.loginWithHash(username, hash);
            return s.userJson(s.existingUser(username), sid);
        };
        register("tuya.m.user.username.password.login", passwordLogin);
        register("tuya.m.user.username.login", passwordLogin);
        register("tuya.m.user.login.code.get", (r, s) -> {
            String username = r.string("username");
            String hash = s.passwordHashOf(username, r.string("token"), r.string("passwd"),
                    r.optBoolean("ifencrypt", false));
            CloudStore.User user = s.existingUser(username);
            if (!hash.equalsIgnoreCase(String.valueOf(user.passwordHash))) {
                throw new CloudStore.ApiError(ERROR_LOGIN_FAILED, "wrong user name or password");
            }
            s.sendVerifyCode(username, CODE_TYPE_LOGIN);
            JSONObject o = new JSONObject(true);
            boolean email = username.contains("@");
            o.put("email", email ? username : null);
            o.put("mobile", email ? null : username);
            o.put("countryCode", r.optString("countryCode"));
            return o;
        });
        register("tuya.m.user.verifycode.send", (r, s) -> {
            String username = r.string("username");
            s.sendVerifyCode(username, (int) r.number("type"));
            return username;
        });
        register("tuya.m.user.verifycode.check", (r, s) ->
                s.checkVerifyCode(r.string("username"), (int) r.number("type"), r.string("code")));
        register("tuya.m.user.verifycode.login", (r, s) -> {
            String username = r.string("username");
            CloudStore.User user = s.existingUser(username);
            s.useVerifyCode(username, r.string("code"));
            return s.userJson(user, s.openSession(user.uid));
        });
        register("tuya.m.user.username.register", (r, s) -> {
            String username = r.string("username");
            if (s.user(username) != null) {
                throw new CloudStore.ApiError(ERROR_USER_EXISTS, "user exists: " + username);
            }
            String hash = s.passwordHashOf(username, r.string("token"), r.string("passwd"),
                    r.optBoolean("ifencrypt", false));
            s.useVerifyCode(username, r.string("code"));
            CloudStore.User user = s.registerUser(username, hash, r.optString("countryCode"), r.optString("region"));
            return s.userJson(user, s.openSession(user.uid));
        });
        register("tuya.m.user.password.reset", (r, s) -> {
            String username = r.string("username");
            s.existingUser(username);
            String hash = s.passwordHashOf(username, r.string("token"), r.string("newPasswd"),
                    r.optBoolean("ifencrypt", false));
            s.useVerifyCode(username, r.string("code"));
            s.setPasswordHash(username, hash);
            return true;
        });
        register("tuya.m.user.uid.experience.login", (r, s) -> {
            CloudStore.User user = s.experienceUser("uid:" + r.string("uid"));
            return s.userJson(user, s.openSession(user.uid));
        });
        register("tuya.m.user.mobile.experience.login", (r, s) -> {
            CloudStore.User user = s.experienceUserOfCode(r.string("code"));
            return s.userJson(user, s.openSession(user.uid));
        });
        // third-party sign-in (an own API name): the account of the service's user (the openid in
        // extraInfo, else the token as handed on), made on its first sign-in
        register("tuya.m.user.third.login", (r, s) -> {
            String extra = r.optString("extraInfo");
            String openId = extra == null || extra.isEmpty() ? null : JSON.parseObject(extra).getString("openid");
            String username = r.string("type") + ":" + (openId != null ? openId : r.string("token"));
            CloudStore.User user = s.user(username) != null ? s.user(username)
                    : s.registerUser(username, null, r.optString("countryCode"), null);
            return s.userJson(user, s.openSession(user.uid));
        });
        register("tuya.m.user.nickname.update", (r, s) -> {
            signedIn(r, s).nickName = r.string("nickName");
            return true;
        });
        register("tuya.m.user.timezone.update", (r, s) -> {
            signedIn(r, s).timezoneId = r.string("timezoneId");
            return true;
        });
        register("tuya.m.user.temp.unit.update", (r, s) -> {
            signedIn(r, s).tempUnit = (int) r.number("tempUnit");
            return true;
        });
        // the zones the personal info's time-zone page offers
        register("tuya.m.timezone.list", (r, s) -> JSON.parseArray("[{\"timezoneId\":\"Europe/Berlin\",\"display\":\"Berlin\"},"
                + "{\"timezoneId\":\"Asia/Tokyo\",\"display\":\"Tokyo\"}]"));
        register("tuya.m.user.info.get", (r, s) -> {
            CloudStore.User user = signedIn(r, s);
            JSONObject o = s.userJson(user, null);
            o.remove("sid");
            o.put("nickname", user.nickName);
            o.put("userType", String.valueOf(o.get("userType")));
            return o;
        });

        // homes: detail with rooms, devices, groups, SIG meshes and their products
        register("tuya.m.location.get", (r, s) -> {
            JSONObject detail = s.homeDetailJson(r.gid(), uid(r, s));
            detail.put("sigMeshList", meshes.sigMeshes(r.gid()));
            return detail;
        });
        register("tuya.m.light.device.group.get", (r, s) -> s.groupJson(r.number("groupId")));

        // app content: discover tab, smart-tab banners, home validation, lock devices
        register("tuya.m.light.more.lead.list", (r, s) -> s.discoverList());
        register("tuya.m.linkage.banner.lead.list", (r, s) -> s.bannerLeadsJson());
        register("tuya.m.light.app.validate", (r, s) -> s.validateJson(r.gid()));
        register("tuya.m.linkage.lock.dev.list", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            return s.lockDeviceIds(homeId);
        });
        // a condition kind's devices (own name): the door-lock member kind (11) names the locks, no
        // other kind names a device here
        register("tuya.m.linkage.condition.dev.list", (r, s) -> {
            long homeId = r.gid();
            s.home(homeId);
            return r.number("sourceType") == 11 ? s.lockDeviceIds(homeId) : new JSONArray();
        });
        // notice users of the smart tab's SMS and voice-call actions: the account of the phone
        // number, if any (the app passes the answer on unread)
        register("tuya.m.linkage.notice.user.get", (r, s) -> noticeUser(s, r.string("phone"), r.string("serviceKey")));
        register("tuya.m.linkage.notice.voice.user.get", (r, s) -> noticeUser(s, r.string("phone"), "phone_notify_serve"));
    }

/** The code type a password-checked login code is stored under (tuya.m.user.login.code.get). */
    public static final int CODE_TYPE_LOGIN = 10;

    private static JSONObject noticeUser(CloudStore store, String phone, String serviceKey) {
        CloudStore.User user = store.user(phone);
        JSONObject o = new JSONObject(true);
        o.put("phone", phone);
        o.put("serviceKey", serviceKey);
        o.put("registered", user != null);
        o.put("uid", user == null ? null : String.valueOf(user.uid));
        return o;
    }

    /** The account of the request's session; no live session is an error. */
    static CloudStore.User signedIn(Request request, CloudStore store) {
        Long uid = uid(request, store);
        CloudStore.User user = uid == null ? null : store.userByUid(uid);
        if (user == null) {
            throw new CloudStore.ApiError(ERROR_SESSION_INVALID, "no signed-in user");
        }
        return user;
    }

        /** The uid of the request's session, or null without a (live) session. */
    private static Long uid(Request request, CloudStore store) {
        return store.sessionUid(request.body.getString("sid"));
    }

    private static JSONObject extraInfo(long roomId, int displayOrder) {
        JSONObject o = new JSONObject(true);
        o.put("id", roomId);
        o.put("displayOrder", displayOrder);
        return o;
    }

    private static List<Long> toIds(List<String> ids) {
        List<Long> out = new ArrayList<>();
        for (String id : ids) {
            out.add(CloudStore.parseId(id));
        }
        return out;
    }

    /** {roomId: [{devId, name}]} for the given devices that sit in a room (room-less ones are left out). */
    private static JSONObject devicesByRoom(CloudStore s, List<String> devIds) {
        JSONObject byRoom = new JSONObject(true);
        for (String devId : devIds) {
            if (!s.hasDevice(devId)) {
                continue;
            }
            CloudStore.Device d = s.device(devId);
            if (d.roomId == 0) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("devId", d.devId);
            info.put("name", d.name);
            JSONArray list = byRoom.getJSONArray(String.valueOf(d.roomId));
            if (list == null) {
                list = new JSONArray();
                byRoom.put(String.valueOf(d.roomId), list);
            }
            list.add(info);
        }
        return byRoom;
    }
}
