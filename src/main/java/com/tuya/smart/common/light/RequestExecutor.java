/*
 * Turns an HttpStatus request description into a Request, sends it synchronously with the
 * description's own client and returns the result. Each entry point sets the URL, applies header
 * rules through addHeaders and attaches a fresh RequestTag. They differ in method and body: the
 * coded method, a progress-reporting multipart POST, or a GET whose response is written to a file.
 * I/O failures are rethrown as a.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushsdk.b.b.a;

import java.io.File;
import java.io.IOException;

public final class RequestExecutor {

    /**
     * Process-wide User-Agent, used for any request that has none of its own.
     */
    public static String userAgent;

    public static HttpResult execute(HttpStatus request1) throws a {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(request1.getUrl());
            addHeaders(builder, request1);
            // method code of the request decides how the body is attached
            switch (request1.getMethod()) {
                // Codes 0 to 5 map to GET, POST, PUT, DELETE, HEAD and PATCH; any other code
                // leaves the builder's method untouched.
                case 0:
                    builder.get();
                    break;
                case 1:
                    builder.post(request1.getRequestBody());
                    break;
                case 2:
                    builder.put(request1.getRequestBody());
                    break;
                case 3:
                    builder.delete(request1.getRequestBody());
                    break;
                case 4:
                    builder.head();
                    break;
                case 5:
                    builder.patch(request1.getRequestBody());
                    break;
                default:
                    break;
            }
            Request request = builder.build();
            request1.setRequestTag(new RequestTag());
            return request1.getClient().execute(request);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public static void addHeaders(Request.Builder builder, HttpStatus request) {
        if (request.getUserAgent() != null) {
            builder.header("User-Agent", request.getUserAgent());
        } else if (userAgent != null) {
            request.setUserAgent(userAgent);
            builder.header("User-Agent", userAgent);
        }
        Headers headers = request.getHeaders();
        if (headers != null) {
            builder.headers(headers);
            // After the header set is applied, the User-Agent is set again unless the set already
            // names one, so an explicit User-Agent header in the set takes precedence.
            if ((request.getUserAgent() != null) && (!headers.names().contains("User-Agent"))) {
                builder.header("User-Agent", request.getUserAgent());
            }
        }
    }

    public static HttpResult executeBody(HttpStatus request1) throws a {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(request1.getUrl());
            addHeaders(builder, request1);
            RequestBody2 body = request1.getMultipartBody();
            // The multipart body is wrapped so upload progress reaches the request's listener;
            // this path always sends a POST.
            ProgressSink progressSink = new ProgressSink(body, request1.getUploadProgressListener());
            builder.post(progressSink);
            Request request = builder.build();
            request1.setRequestTag(new RequestTag());
            return request1.getClient().execute(request);
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public static HttpResult executeAndCache(HttpStatus request1) throws a {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(request1.getUrl());
            addHeaders(builder, request1);
            builder.get();
            Request request = builder.build();
            request1.setRequestTag(new RequestTag());
            HttpResult response = request1.getClient().execute(request);
            ErrorHandler.saveToFile(response, request1.getFilePath(), request1.getFileName());
            return response;
        } catch (IOException e) {
            // remove the partially written file
            try {
                // saveToFile may have partly written the file at filePath/fileName, so it is
                // removed. A failure while removing it is only printed, so the original I/O error
                // is the one rethrown.
                File file = new File(request1.getFilePath()+File.separator+request1.getFileName());
                if (file.exists()){
                    file.delete();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
            throw new a(e);
        }
    }
}
