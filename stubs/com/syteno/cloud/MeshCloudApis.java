/*
 * Part of the vendor's cloud stand-in: the meshes of a home (SIG meshes with their network and app
 * keys, classic meshes by name), their node ids and the nodes paired into them, as the app's
 * MeshBusiness asks for them.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeshCloudApis {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** meshId -> the mesh as the cloud answered it (with "homeId"). */
    private final Map<String, JSONObject> meshes = new ConcurrentHashMap<>();
    /** meshId -> the last node id handed out. */
    private final Map<String, Integer> lastNodeId = new ConcurrentHashMap<>();

    private MeshCloudApis() {
    }

    private static String key() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public JSONObject mesh(String meshId) {
        return meshes.get(meshId);
    }

    /** Makes a SIG mesh in a home, with its network and app keys. */
    public JSONObject addSigMesh(CloudStore s, long homeId) {
        s.home(homeId);
        JSONObject mesh = new JSONObject(true);
        String meshId = "sigmesh" + s.nextId();
        mesh.put("meshId", meshId);
        mesh.put("code", meshId);
        mesh.put("name", "SIG mesh");
        mesh.put("netWorkkey", key());
        mesh.put("appkey", key());
        mesh.put("meshKey", key());
        mesh.put("homeId", homeId);
        meshes.put(meshId, mesh);
        return mesh;
    }

    /** The SIG meshes of a home, as its detail lists them (sigMeshList). */
    JSONArray sigMeshes(long homeId) {
        JSONArray list = new JSONArray();
        for (JSONObject mesh : meshes.values()) {
            if (mesh.getLongValue("homeId") == homeId && mesh.containsKey("netWorkkey")) {
                list.add(mesh);
            }
        }
        return list;
    }

    /** A mesh group was removed (type 0) or changed (type 2): the phones hear it as MQTT protocol 37. */
    static void groupChanged(CloudStore.Group group, int type) {
        if (group == null || group.meshId == null) {
            return;
        }
        JSONObject data = new JSONObject(true);
        data.put("type", type);
        data.put("groupId", group.id);
        MqttStandIn.shared().publish(37, null, data);
    }

    static MeshCloudApis register(CloudStandIn cloud) {
        MeshCloudApis apis = new MeshCloudApis();
        cloud.register("tuya.m.device.sig.mesh.create", (r, s) -> apis.addSigMesh(s, r.gid()));
        cloud.register("tuya.m.device.mesh.create", (r, s) -> {
            s.home(r.gid());
            JSONObject mesh = new JSONObject(true);
            String meshId = "mesh" + s.nextId();
            mesh.put("meshId", meshId);
            mesh.put("code", r.string("meshName"));
            mesh.put("name", r.string("meshName"));
            mesh.put("password", key().substring(0, 8));
            mesh.put("localKey", key().substring(0, 16));
            mesh.put("homeId", r.gid());
            apis.meshes.put(meshId, mesh);
            return mesh;
        });
        cloud.register("tuya.m.device.sig.mesh.node.id.get", (r, s) -> {
            String meshId = r.string("uuid");
            if (!apis.meshes.containsKey(meshId)) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no mesh " + meshId);
            }
            JSONArray ids = new JSONArray();
            for (int i = 0; i < r.number("count"); i++) {
                ids.add(apis.lastNodeId.merge(meshId, 1, Integer::sum));
            }
            return ids;
        });
        cloud.register("tuya.m.device.mesh.node.add", (r, s) -> {
            JSONObject mesh = apis.meshes.get(r.string("meshId"));
            if (mesh == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no mesh " + r.string("meshId"));
            }
            // a new node is named after its product, as a registered BLE device is
            JSONObject product = s.product(r.optString("productId"));
            String name = product != null && product.getString("name") != null ? product.getString("name") : "Mesh light";
            CloudStore.Device d = s.addDevice(mesh.getLongValue("homeId"), null, name, r.optString("productId"));
            d.meshId = mesh.getString("meshId");
            d.nodeId = r.string("nodeId");
            d.mac = r.string("mac");
            return s.deviceJson(d.devId);
        });
        return apis;
    }
}
