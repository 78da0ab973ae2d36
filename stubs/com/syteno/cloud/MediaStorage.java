/*
 * Cloud stand-in's media storage: the encrypted media files that panels download (GET) from
 * /storage/<name> on the stand-in's own address; a test puts the files.
 */
package com.syteno.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaStorage {

    private static final String PATH = "/storage/";
    private static final Map<CloudStandIn, MediaStorage> OF = new ConcurrentHashMap<>();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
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
    }

    /** Stores a file and gives its download URL. */
    public String put(String name, byte[] data) {
        files.put(name, data);
        return "http://127.0.0.1:" + cloud.port() + PATH + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring(PATH.length()));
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
