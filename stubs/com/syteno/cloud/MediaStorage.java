/*
 * Cloud stand-in's media storage: the encrypted media files that panels upload (PUT, after
 * tuya.m.photo.file.path signs the upload) to /storage/<name> on the stand-in's own address and
 * download (GET) from there, and the files that tuya.m.photo.file.add records; images that
 * tuya.m.storage.upload.sign signs, and the one tuya.m.user.avatar.update makes the user's avatar, the device icons
 * (tuya.m.device.icon.update, .reset, .default, this project's own names);
 * the index of an app log upload (tuya.m.app.log.report, this project's own name).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaStorage {

    private static final String PATH = "/storage/";
    private static final Map<CloudStandIn, MediaStorage> OF = new ConcurrentHashMap<>();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The photo files recorded by tuya.m.photo.file.add (their post data), oldest first. */
    public final List<JSONObject> added = new CopyOnWriteArrayList<>();
    /** The log upload indexes that tuya.m.app.log.report received, oldest first. */
    public final List<JSONObject> logIndexes = new CopyOnWriteArrayList<>();
    private final CloudStandIn cloud;

    private MediaStorage(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** The storage of a running stand-in. */
    public static MediaStorage of(CloudStandIn cloud) {
        return OF.get(cloud);
    }

    static void register(CloudStandIn cloud, HttpServer http) {
        MediaStorage storage = new MediaStorage(cloud);
        OF.put(cloud, storage);
        http.createContext(PATH, storage::serve);
        // The upload target of a file: its URL here, its keys (the local key encrypts it) and type.
        cloud.register("tuya.m.photo.file.path", (r, st) -> {
            String name = r.string("devId") + "-" + r.string("fileName");
            JSONObject headers = new JSONObject();
            headers.put("cloudKey", name);
            headers.put("localKey", Long.toHexString(name.hashCode() & 0xffffffffL) + "00000000");
            headers.put("Content-Type", r.string("contentType"));
            JSONObject sign = new JSONObject();
            sign.put("url", storage.url(name));
            sign.put("headers", headers);
            return sign;
        });
        // the upload target of an image (FileUploadModel): its URL here, its name as the cloud key
        cloud.register("tuya.m.storage.upload.sign", (r, st) -> {
            String name = r.string("biz") + "-" + r.string("uploadFileName");
            JSONObject headers = new JSONObject();
            headers.put("Content-Type", "image/jpeg");
            JSONObject sign = new JSONObject();
            sign.put("url", storage.url(name));
            sign.put("headers", headers);
            sign.put("cloudkey", name);
            sign.put("endUri", name);
            return sign;
        });
        // an uploaded image becomes the signed-in user's avatar: answers its URL
        cloud.register("tuya.m.user.avatar.update", (r, st) -> {
            if (storage.get(r.string("cloudKey")) == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "no uploaded file " + r.string("cloudKey"));
            }
            return CloudStandIn.signedIn(r, st).headPic = storage.url(r.string("cloudKey"));
        });
        // a device's picture (own names): an uploaded one (biz DEVICE_ICON) becomes its icon, answered as its URL; a
        // reset gives it its product's icon back; the icon is the default while it is the product's (or none is set)
        cloud.register("tuya.m.device.icon.update", (r, st) -> {
            String name = "DEVICE_ICON-" + r.string("fileName");
            if (storage.get(name) == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "no uploaded file " + name);
            }
            return st.device(r.string("devId")).iconUrl = storage.url(name);
        });
        cloud.register("tuya.m.device.icon.reset", (r, st) -> {
            CloudStore.Device device = st.device(r.string("devId"));
            device.iconUrl = productIcon(st, device);
            return new JSONObject().fluentPut("newIcon", device.iconUrl == null ? "" : device.iconUrl);
        });
        cloud.register("tuya.m.device.icon.default", (r, st) -> {
            CloudStore.Device device = st.device(r.string("devId"));
            return new JSONObject().fluentPut("defaultIcon",
                    device.iconUrl == null || device.iconUrl.equals(productIcon(st, device)));
        });
        // an app log upload's index (app, version, uid, date, the uploaded files): each file must be stored
        cloud.register("tuya.m.app.log.report", (r, st) -> {
            JSONObject index = r.object("index");
            for (Object file : index.getJSONArray("files")) {
                if (storage.get(((JSONObject) file).getString("objectKey")) == null) {
                    throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "no uploaded file " + file);
                }
            }
            return storage.logIndexes.add(index);
        });
        cloud.register("tuya.m.photo.file.add", (r, st) -> {
            // a picture names its file; a video names its own and its cover's (in "video" and "image")
            for (String key : r.postData.getString("video") == null ? new String[]{r.string("cloudKey")} : new String[]{
                    JSON.parseObject(r.string("video")).getString("cloudKey"), JSON.parseObject(r.string("image")).getString("cloudKey")}) {
                if (storage.get(key) == null) {
                    throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "no uploaded file " + key);
                }
            }
            storage.added.add(r.postData);
            return String.valueOf(storage.added.size());
        });
    }

    /** A device's product's icon ("icon" of its product), or null. */
    private static String productIcon(CloudStore store, CloudStore.Device device) {
        JSONObject product = store.product(device.productId);
        return product == null ? null : product.getString("icon");
    }

    /** Stores a file and gives its download URL. */
    public String put(String name, byte[] data) {
        files.put(name, data);
        return url(name);
    }

    public byte[] get(String name) {
        return files.get(name);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + cloud.port() + PATH + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        if ("PUT".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                files.put(name, in.readAllBytes());
            }
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
            return;
        }
        byte[] data = files.get(name);
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
