/*
 * Runs the panel media paths end to end against a cloud server started for each test, whose URL
 * becomes the SDK's API URL. OldImageUploadTask and VideoTaskQueue encrypt local files and upload
 * them, and ImageDownloader fetches one, decrypts it and saves it. Shadows replace the React
 * Native Arguments factories and ReactBridge's native init. jsHost gives a ReactApplicationContext
 * whose CatalystInstance is a dynamic proxy recording every emit, so events sent to JS become a
 * list. Results arrive from other threads, so await polls while idling the main looper. The checks
 * read what the server stored through MediaStorage and decrypt it back with FileEncryptor.
 */
package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MediaStorage;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.FileEncryptor;
import com.tuya.smart.common.light.ImageDownloader;
import com.tuya.smart.common.light.OldImageUploadTask;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tuya.smart.common.light.VideoTaskQueue;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** R3 and R4: a panel's images are encrypted and uploaded to the cloud's storage, and an encrypted image is downloaded, decrypted and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class, EncryptedMediaTest.JsNativeLibrary.class})
public class EncryptedMediaTest {

    /** The host's part: the JS runtime's native maps (its native library does not run here) as plain Java maps. */
    @Implements(value = Arguments.class, isInAndroidSdk = false)
    public static class JsNativeMaps {
        /**
         * Without this, createMap would go to native code; a JavaOnlyMap lets the test read the
         * emitted payloads with getBoolean, getInt and getString.
         */
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        /**
         * Same as createMap, for arrays.
         */
        @Implementation
        public static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    /** The host's part: the JS runtime's native library is not loaded (nothing native is called). */
    @Implements(value = ReactBridge.class, isInAndroidSdk = false)
    public static class JsNativeLibrary {
        /**
         * The empty body means nothing runs when ReactBridge's static init is called.
         */
        @Implementation
        public static void staticInit() {
        }
    }

    /** The host's part: the phone's picked pictures, by the path a content URI names. */
    public static class Pictures extends ContentProvider {
        /**
         * Answers every query with one row in a single DATA column, holding the URI's "path" query
         * parameter, so a content URI resolves to whatever file path the test encoded. Projection,
         * selection and order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG, whatever file it names.
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private CloudStandIn cloud;
    // The bytes each image test uploads and then compares after decrypting; the video test also
    // uses them as the cover.
    private final byte[] photo = "jpeg bytes of a camera picture".getBytes(StandardCharsets.UTF_8);

    @Before
    public void signIn() {
        // A new server for each test, whose URL is set as the API URL so the SDK's requests go to
        // it.
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Signs in with a fixed uid and sid, so the uploads run as a logged-in user.
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stopCloud() {
        // Logs out before stopping the server, so the next test starts signed out against its own
        // server.
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    /** The host's part: a React context whose JS runtime stand-in records the device events sent to JS. */
    public static ReactApplicationContext jsHost(List<Object[]> events) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ClassLoader loader = EncryptedMediaTest.class.getClassLoader();
        // A one-element array lets the lambda refer to itself when it builds further proxies.
        InvocationHandler[] runtime = new InvocationHandler[1];
        runtime[0] = (proxy, method, args) -> {
            // Each emit call is recorded with its argument array: element 0 is the event name and
            // element 1 is the payload.
            if (method.getName().equals("emit")) {
                events.add(args);
                return null;
            }
            // For getJSModule, the proxy type is the requested module interface in args[0];
            // otherwise it is the method's return type. A boolean gets false, an interface gets
            // another proxy with this same handler, and any other type gets null. Chains such as
            // getJSModule(...).emit(...) therefore reach the recording branch.
            Class<?> type = method.getName().equals("getJSModule") ? (Class<?>) args[0] : method.getReturnType();
            return type == boolean.class ? false : type.isInterface()
                    ? Proxy.newProxyInstance(loader, new Class<?>[]{type}, runtime[0]) : null;
        };
        // Installs the proxy as the context's catalyst instance, so JS module lookups on the
        // context go through the handler above.
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(loader,
                new Class<?>[]{CatalystInstance.class}, runtime[0]));
        return context;
    }

    // Polls up to 250 times, idling the main looper and then sleeping 20 ms, for about 5 seconds
    // at most. On timeout it returns without failing, so each caller asserts afterwards.
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void imageIsEncryptedUploadedAndReported() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        File plain = File.createTempFile("photo", ".jpg");
        Files.write(plain.toPath(), photo);
        ImageOldBean image = new ImageOldBean();
        // Uri.encode keeps the slashes of the file path inside one query parameter value; the "1"
        // path segment is ignored by query.
        image.image = "content://pictures/1?path=" + Uri.encode(plain.getPath());
        image.title = "Front door";
        List<Object[]> events = new CopyOnWriteArrayList<>();
        // The constructor alone is what gets the upload going; no other call is made on the task.
        new OldImageUploadTask(jsHost(events), "batch1", "dev1", List.of(image));
        // Waits for two events; the second is the batch's final progress report checked below.
        await(() -> events.size() == 2);

        MediaStorage storage = MediaStorage.of(cloud);
        // One picture in the batch gives exactly one stored record, holding its cloudKey, localKey
        // and title.
        assertEquals(1, storage.added.size());
        String cloudKey = storage.added.get(0).getString("cloudKey");
        assertEquals("Front door", storage.added.get(0).getString("title"));
        // The stored file is the picture encrypted with the file's local key.
        File back = new File(plain.getPath() + ".back");
        FileEncryptor.decryptFile(storage.added.get(0).getString("localKey"),
                new java.io.ByteArrayInputStream(storage.get(cloudKey)), back);
        assertArrayEquals(photo, Files.readAllBytes(back.toPath()));
        // The final event is "batchUploadProgress", with complete true, one upload and no
        // failures.
        assertEquals("batchUploadProgress", events.get(1)[0]);
        ReadableMap done = (ReadableMap) events.get(1)[1];
        assertTrue(done.getBoolean("complete"));
        assertEquals(1, done.getInt("uploaded"));
        assertEquals(0, done.getInt("failed"));
    }

    @Test
    public void aPictureWhoseFileIsGoneCountsAsFailedAndTheBatchCompletes() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        // Creating the temp file and then deleting it gives a path that is known not to exist.
        File gone = File.createTempFile("photo", ".jpg");
        assertTrue(gone.delete());
        ImageOldBean image = new ImageOldBean();
        image.image = "content://pictures/1?path=" + Uri.encode(gone.getPath());
        List<Object[]> events = new CopyOnWriteArrayList<>();
        new OldImageUploadTask(jsHost(events), "batch1", "dev1", List.of(image));
        // A missing file still leads to two events, so the batch reports an end rather than
        // stopping.
        await(() -> events.size() == 2);

        assertEquals(2, events.size());
        ReadableMap done = (ReadableMap) events.get(1)[1];
        assertTrue(done.getBoolean("complete"));
        assertEquals(0, done.getInt("uploaded"));
        // The missing picture is counted as failed, and the batch still reports complete.
        assertEquals(1, done.getInt("failed"));
    }

    @Test
    public void videoAndItsCoverAreEncryptedUploadedAndRegistered() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), "mp4 bytes of a clip".getBytes(StandardCharsets.UTF_8));
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), photo);
        VideoBean video = new VideoBean();
        video.setTaskId("v1");
        video.setName("Garden clip");
        video.setVideoFile(clip);
        // The cover is attached through the video's thumb object, not on the VideoBean itself.
        video.getVideoThumb().setVideoThumbFile(cover);
        List<Object> started = new CopyOnWriteArrayList<>();
        // Keeps the first argument of the callback, which must carry the task id as "batchTaskId".
        video.setCallBack(args -> started.add(args[0]));
        List<Object[]> events = new CopyOnWriteArrayList<>();
        new VideoTaskQueue(jsHost(events)).enqueueTask("dev1", video);
        // The test ends its wait on the first emitted payload map whose "state" is 0.
        await(() -> events.stream().anyMatch(e -> e[1] instanceof ReadableMap && ((ReadableMap) e[1]).hasKey("state")
                && ((ReadableMap) e[1]).getInt("state") == 0));

        assertEquals("v1", ((ReadableMap) started.get(0)).getString("batchTaskId"));
        MediaStorage storage = MediaStorage.of(cloud);
        assertEquals("Garden clip", storage.added.get(0).getString("title"));
        // The stored record holds the video and the image as JSON strings, each with its own
        // cloudKey and localKey; the video's pair decrypts back to the clip's bytes.
        JSONObject stored = JSON.parseObject(storage.added.get(0).getString("video"));
        File back = new File(clip.getPath() + ".back");
        FileEncryptor.decryptFile(stored.getString("localKey"), new java.io.ByteArrayInputStream(storage.get(stored.getString("cloudKey"))), back);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(back.toPath()));
        // The cover's cloud key is the device id, a hyphen and the cover's file name, for example
        // "dev1-cover123.jpg" for a cover named cover123.jpg.
        assertEquals("dev1-" + cover.getName(), JSON.parseObject(storage.added.get(0).getString("image")).getString("cloudKey"));
    }

    @Test
    public void encryptedImageIsDownloadedDecryptedAndSaved() throws Exception {
        File plain = File.createTempFile("photo", ".jpg");
        Files.write(plain.toPath(), photo);
        // The same key encrypts the file here and is handed to the bean, so the downloader can
        // decrypt what it fetches.
        String key = "0123456789abcdef";
        File encrypted = FileEncryptor.encryptFile(key, plain, plain.getPath() + ".enc");
        ImageDownLoadBean bean = new ImageDownLoadBean();
        bean.setTaskId("t1");
        // put stores the encrypted bytes under "photo-1" and returns the path that the bean
        // downloads from.
        bean.setImagePath(MediaStorage.of(cloud).put("photo-1", Files.readAllBytes(encrypted.toPath())));
        bean.setEncryptKey(key);
        ReadableMap[] result = new ReadableMap[1];
        bean.setSuccessCb(args -> result[0] = (ReadableMap) args[0]);
        // A plain context is used, without jsHost; this path reports only through the success
        // callback.
        ImageDownloader downloader = new ImageDownloader(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        downloader.setImageBean(bean);
        downloader.startDownload();
        await(() -> result[0] != null);
        assertNotNull(result[0]);
        assertTrue(result[0].getBoolean("success"));
        // The image is saved under Pictures/EncryptImage as image-<taskId>.jpg, so task "t1" gives
        // image-t1.jpg. Matching the original bytes shows it was decrypted before saving.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "EncryptImage/image-t1.jpg");
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
    }
}
