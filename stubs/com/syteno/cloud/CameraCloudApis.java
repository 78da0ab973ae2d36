/*
 * Camera APIs of the cloud stand-in (written from the app's callers): the value-added service status of a camera
 * (tuya.m.ipc.serve.status.get), the app domains (tuya.ia.app.domain.query): the cloud-storage domain, and for
 * the business code "faq" the help pages' addresses on this stand-in, and the products' configurations
 * (tuya.m.device.product.ref.list: the "configMetas" a stored product carries).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CameraCloudApis {

    /** Service status by cloud stand-in, then by "devId/type". */
    private static final Map<CloudStandIn, Map<String, JSONObject>> SERVICES = new ConcurrentHashMap<>();

    private CameraCloudApis() {
    }

    /** Sets a camera's service of a type ({"ServedStatus", "ServedEnd", "ServedName"}). */
    public static void putServeStatus(CloudStandIn cloud, String devId, String type, JSONObject status) {
        SERVICES.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(devId + "/" + type, status);
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.ipc.serve.status.get", (r, s) -> {
            JSONObject status = SERVICES.getOrDefault(cloud, Map.of()).get(r.string("devId") + "/" + r.string("type"));
            if (status != null) {
                return status;
            }
            JSONObject none = new JSONObject();
            none.put("ServedStatus", "non-existent");
            none.put("ServedEnd", 0L);
            none.put("ServedName", "");
            return none;
        });
        cloud.register("tuya.m.device.product.ref.list", (r, s) -> {
            JSONArray refs = new JSONArray();
            for (Object id : JSONArray.parseArray(r.string("productIds"))) {
                JSONObject product = s.product(String.valueOf(id));
                if (product != null && product.get("configMetas") != null) {
                    JSONObject ref = new JSONObject();
                    ref.put("productId", id);
                    ref.put("configMetas", product.get("configMetas"));
                    refs.add(ref);
                }
            }
            return refs;
        });
        cloud.register("tuya.ia.app.domain.query", (r, s) -> {
            JSONArray list = new JSONArray();
            if ("faq".equals(r.string("bizCode"))) {
                // The help pages of mesh pairing and mesh groups, opened as they come.
                for (String key : new String[]{"mesh2", "mesh4"}) {
                    JSONObject faq = new JSONObject();
                    faq.put("key", key);
                    faq.put("appDomain", "http://127.0.0.1:" + cloud.port() + "/faq/" + key);
                    list.add(faq);
                }
                return list;
            }
            JSONObject ipc = new JSONObject();
            ipc.put("key", "ipc");
            ipc.put("appDomain", "ipc.cloud.standin");
            list.add(ipc);
            return list;
        });
    }
}
