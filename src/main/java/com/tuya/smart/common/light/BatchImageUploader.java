/*
 * Uploads a batch of images given as content URIs. Each URI is resolved to a file path, and a
 * storage signature is requested from the backend. The file is then encrypted with the signed
 * local key and sent with an HTTP PUT to the signed URL. Each outcome goes into uploadedImages or
 * failedImages through synchronized methods, because results arrive on network callback threads.
 * After each outcome a "batchUploadProgress" event goes to React Native, and a final summary
 * follows once the counts reach totalCount or the batch is canceled. Subclasses implement
 * onUploadSuccess. The success path adds no entry itself, so the summary depends on the subclass
 * recording the result.
 */
package com.tuya.smart.common.light;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BatchImageUploader {

    public ReactContext reactContext;
    public String batchTaskId;
    public String storageKey;
    public File imageDir;
    public PhotoFileBusiness uploadApi;
    /**
     * Set from the input list size. notifyProgress compares it with uploaded + failed to decide
     * when the batch is complete.
     */
    public int totalCount;
    /**
     * The initial capacity of 9 is only a sizing hint. Both lists are changed only inside the
     * synchronized onImageUploaded and onImageFailed.
     */
    public List<ImageOldBean> uploadedImages = new ArrayList<>(9);
    public List<ImageOldBean> failedImages = new ArrayList<>(9);
    /**
     * Each uploadToStorage overwrites this field, so it refers only to the most recently started
     * PUT, and cancel reaches only that call.
     */
    public Call uploadCall;
    /**
     * Once set, progress events drop error maps, every later notifyProgress emits a summary, and
     * the summary arrays are empty.
     */
    public boolean canceled;

    /**
     * Uploads start from the constructor. Each bean.image is rewritten in place from a URI string
     * to a file path before its task is queued. A null list queues nothing and leaves totalCount
     * at 0.
     */
    public BatchImageUploader(ReactApplicationContext reactContext, String batchTaskId, String storageKey, List<ImageOldBean> images) {
        this.reactContext = reactContext;
        this.batchTaskId = batchTaskId;
        this.storageKey = storageKey;
        uploadApi = new PhotoFileBusiness();
        // Encrypted copies are written here under each source file's name, and cancelBatch deletes
        // this directory's files.
        imageDir = this.reactContext.getExternalFilesDir("Image");
        if (images == null) {
            return;
        }
        totalCount = images.size();
        for (ImageOldBean bean : images) {
            // resolvePath can return null. The task then reports that image as "file not found".
            bean.image = resolvePath(Uri.parse(bean.image));
            uploadImage(bean);
        }
    }

    public final void uploadImage(ImageOldBean bean) {
        // Each image becomes its own UploadTask on the scheduler from getSingleScheduler.
        ThreadSchedulers.getSingleScheduler().execute(new UploadTask(this, bean));
    }

    /**
     * Builds a response for failures detected locally, with no backend error code and just a
     * message.
     */
    private BusinessResponse errorResponse(String message) {
        BusinessResponse response = new BusinessResponse();
        response.setErrorCode("");
        response.setErrorMsg(message);
        return response;
    }

    public abstract void onUploadSuccess(String fileId, ImageOldBean model);

    /**
     * Queries the content resolver and reads the DATA column of the first row. It returns null
     * when there is no cursor, no row, or no such column. The cursor is closed whenever one was
     * returned.
     */
    public final String resolvePath(Uri uri) {
        Cursor cursor = reactContext.getContentResolver().query(uri, null, null, null, null);
        String result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                if (idx >= 0) {
                    result = cursor.getString(idx);
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the upload headers and keys from the signature. localKey drives encryption, and
     * cloudKey is reported as the file id when the upload fails after that point. A null signature
     * fails the image before any file is written.
     */
    public final void uploadToStorage(ImageOldBean bean, File file, StorageSign storageSign) {
        if (storageSign == null) {
            onImageFailed(file.getAbsolutePath(), "", "", errorResponse("storage sign missing"));
            return;
        }
        final String cloudKey = storageSign.getHeaders().get("cloudKey");
        final String localKey = storageSign.getHeaders().get("localKey");
        String contentType = storageSign.getHeaders().get("Content-Type");
        String msDate = storageSign.getHeaders().get("x-ms-date");
        String msType = storageSign.getHeaders().get("x-ms-blob-type");
        String date = storageSign.getHeaders().get("Date");
        // The encrypted copy goes into imageDir under the original file name. A null result fails
        // the image with no encrypted path recorded.
        final File encryptedFile = FileEncryptor.encryptFile(localKey, file, imageDir +
                File.separator + file.getName());
        if (encryptedFile == null) {
            onImageFailed(file.getAbsolutePath(), "", cloudKey, errorResponse("encryption failed"));
            return;
        }
        // A missing Content-Type becomes an empty string, both for the body media type and for the
        // header. The other optional headers are also sent empty rather than left out.
        MediaType mediaType = MediaType.parse(contentType == null ? "" : contentType);
        Request.Builder builder = new Request.Builder().url(storageSign.getUrl())
                .put(RequestBody.create(mediaType, encryptedFile))
                .addHeader("Content-Type", contentType == null ? "" : contentType)
                .addHeader("x-ms-date", msDate == null ? "" : msDate)
                .addHeader("x-ms-blob-type", msType == null ? "" : msType)
                .addHeader("Date", date == null ? "" : date);
        String auth = storageSign.getHeaders().get("Authorization");
        // Authorization is the only header that is added only when the signature provides it.
        if (auth != null) {
            builder.addHeader("Authorization", auth);
        }
        // Derives a client from the shared network client so that only this upload gets 60-second
        // write, read and connect timeouts.
        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient().newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        uploadCall = client.newCall(builder.build());
        // enqueue runs asynchronously, so these callbacks fire on OkHttp's threads, not on the
        // scheduler.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BusinessResponse response = new BusinessResponse();
                response.setErrorCode("");
                response.setErrorMsg(e.getMessage());
                onImageFailed(file.getAbsolutePath(), encryptedFile.getAbsolutePath(), cloudKey, response);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first releases the connection. The status code and message are still
                // read afterwards, and the body is never used.
                response.close();
                if (response.isSuccessful()) {
                    // On a 2xx response the bean gets the source path, the encrypted path, both
                    // keys and the encrypted size. The signed URL is passed to the subclass as the
                    // file id.
                    bean.originPath = file.getAbsolutePath();
                    bean.destPath = encryptedFile.getAbsolutePath();
                    bean.localKey = localKey;
                    bean.cloudKey = cloudKey;
                    bean.fileSize = encryptedFile.length();
                    onUploadSuccess(storageSign.getUrl(), bean);
                } else {
                    BusinessResponse businessResponse = new BusinessResponse();
                    businessResponse.setErrorCode(response.code() + "");
                    businessResponse.setErrorMsg(response.message());
                    onImageFailed(file.getAbsolutePath(), encryptedFile.getAbsolutePath(), cloudKey, businessResponse);
                }
            }
        });
    }

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(File file) {
        // Returns the text after the last dot. It returns "" when there is no dot or the only dot
        // is first: "photo.jpg" gives "jpg", "a.tar.gz" gives "gz", and ".hidden" gives "".
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") == -1 || fileName.lastIndexOf(".") == 0) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Records a success, deletes the encrypted copy at destPath, then notifies while still holding
     * the lock. This way the counts notifyProgress reads are the ones just updated. destPath is
     * reported as currentImage.
     */
    public synchronized void onImageUploaded(String image, String destPath, String fileId) {
        ImageOldBean bean = new ImageOldBean();
        bean.fileId = fileId;
        bean.image = image;
        uploadedImages.add(bean);
        deleteFile(new File(destPath));
        notifyProgress(destPath, fileId, null);
    }

    /**
     * Failures keep any encrypted copy on disk. destPath and fileId may be empty when the failure
     * happened before encryption.
     */
    public synchronized void onImageFailed(String image, String destPath, String fileId, BusinessResponse response) {
        ImageOldBean bean = new ImageOldBean();
        bean.image = image;
        bean.error = response.getErrorMsg();
        failedImages.add(bean);
        notifyProgress(destPath, fileId, response);
    }

    /**
     * Always emits an incomplete progress event first. A summary follows when uploaded + failed
     * equals totalCount, e.g. totalCount 3 with 2 uploaded and 1 failed. It also follows on every
     * call after cancellation.
     */
    public final void notifyProgress(String image, String encryptFileId, BusinessResponse businessResponse) {
        WritableMap params = Arguments.createMap();
        int uploaded = uploadedImages.size();
        int failed = failedImages.size();
        params.putString("batchTaskId", batchTaskId);
        params.putBoolean("complete", false);
        params.putInt("uploaded", uploaded);
        params.putInt("failed", failed);
        params.putString("currentImage", image);
        params.putString("encryptFileId", encryptFileId);
        // An error map is attached only for failures while the batch is not canceled.
        if (businessResponse != null && !canceled) {
            params.putMap("error", toErrorMap(businessResponse));
        }
        ReactEventEmitter.INSTANCE.emitEvent(reactContext, "batchUploadProgress", params);
        if (uploaded + failed == totalCount || canceled) {
            WritableMap result = Arguments.createMap();
            result.putString("batchTaskId", batchTaskId);
            result.putBoolean("complete", true);
            result.putInt("uploaded", uploaded);
            result.putInt("failed", failed);
            result.putBoolean("canceled", canceled);
            result.putArray("uploadedImages", buildUploadedArray());
            result.putArray("failedImages", buildFailedArray());
            ReactEventEmitter.INSTANCE.emitEvent(reactContext, "batchUploadProgress", result);
        }
    }

    public final WritableMap toErrorMap(BusinessResponse businessResponse) {
        WritableMap map = Arguments.createMap();
        map.putString("code", businessResponse.getErrorCode());
        map.putString("message", businessResponse.getErrorMsg());
        return map;
    }

    /**
     * Returns an empty array after cancellation, so a canceled summary lists no images even if
     * some finished.
     */
    public final WritableArray buildUploadedArray() {
        WritableArray array = Arguments.createArray();
        if (canceled) {
            return array;
        }
        for (ImageOldBean bean : uploadedImages) {
            WritableMap map = Arguments.createMap();
            map.putString("imagePath", bean.image);
            map.putString("fileId", bean.fileId);
            array.pushMap(map);
        }
        return array;
    }

    /**
     * Likewise empty after cancellation. Otherwise each entry pairs the image path with its stored
     * error message.
     */
    public final WritableArray buildFailedArray() {
        WritableArray array = Arguments.createArray();
        if (canceled) {
            return array;
        }
        for (ImageOldBean bean : failedImages) {
            WritableMap map = Arguments.createMap();
            map.putString("imagePath", bean.image);
            map.putString("error", bean.error);
            array.pushMap(map);
        }
        return array;
    }

    /**
     * Acts only when taskId matches this batch, and taskId must be non-null. It sets canceled
     * before cancelling the latest call, so callbacks from that cancellation already see the
     * canceled state.
     */
    public void cancelBatch(String taskId) {
        if (taskId.equals(batchTaskId)) {
            canceled = true;
            if (uploadCall != null) {
                uploadCall.cancel();
            }
            if (uploadApi != null) {
                uploadApi.onDestroy();
            }
            clearDirectory(imageDir);
        }
    }

    /**
     * Unlike cancelBatch, this leaves canceled false and keeps the encrypted files. uploadApi is
     * not null-checked here.
     */
    public void cancelUpload() {
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        uploadApi.onDestroy();
    }

    /**
     * Deletes only the top-level entries of dir. listFiles returns null when the directory cannot
     * be read, in which case nothing is deleted.
     */
    public final void clearDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /**
     * 删除文件
     */
    public final void deleteFile(File file) {
        // The result of delete is ignored, so a file that cannot be deleted stays without any
        // report.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Runs on the scheduler thread. It checks that the resolved path is an existing regular file,
     * then asks the backend for a storage signature using storageKey, the file name, its extension
     * and its size.
     */
    public class UploadTask implements Runnable {
        private final BatchImageUploader uploader;
        private final ImageOldBean bean;

        public UploadTask(BatchImageUploader uploader, ImageOldBean bean) {
            this.uploader = uploader;
            this.bean = bean;
        }

        @Override
        public void run() {
            final File file = bean.image == null ? null : new File(bean.image);
            // A null path from resolvePath, a missing file and a directory are all reported as
            // "file not found".
            if (file == null || !file.exists() || !file.isFile()) {
                uploader.onImageFailed(bean.image, "", "", errorResponse("file not found"));
                return;
            }
            uploader.uploadApi.requestPhotoFilePath(uploader.storageKey, file.getName(), getFileExtension(file), file.length(), new StorageSignListener(this, file));
        }

        /**
         * Passes the signature request's result on to the uploader. Failures forward the backend
         * response unchanged, with no encrypted path or file id.
         */
        public class StorageSignListener implements Business.ResultListener<StorageSign> {

            private final UploadTask task;
            private final File file;

            public StorageSignListener(UploadTask task, File file) {
                this.task = task;
                this.file = file;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign storageSign, String apiName) {
                task.uploader.onImageFailed(task.bean.image, "", "", bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign storageSign, String apiName) {
                // A success with a null signature is still forwarded, and uploadToStorage turns it
                // into a failure.
                task.uploader.uploadToStorage(task.bean, file, storageSign);
            }
        }
    }
}
