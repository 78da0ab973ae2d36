package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MediaStorage;
import com.tuya.smart.common.light.FileEncryptor;
import com.tuya.smart.common.light.ImageDownloader;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** R4: a panel's encrypted image is downloaded from the cloud's storage, decrypted with its key, saved, and reported to the JS callback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EncryptedImageDownloadTest.JsNativeMaps.class)
public class EncryptedImageDownloadTest {

    /** The host's part: the JS runtime's native maps (its native library does not run here) as plain Java maps. */
    @Implements(value = Arguments.class, isInAndroidSdk = false)
    public static class JsNativeMaps {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    @Test
    public void encryptedImageIsDownloadedDecryptedAndSaved() throws Exception {
        CloudStandIn cloud = CloudStandIn.start(0);
        try {
            byte[] photo = "jpeg bytes of a camera picture".getBytes(StandardCharsets.UTF_8);
            File plain = File.createTempFile("photo", ".jpg");
            Files.write(plain.toPath(), photo);
            String key = "0123456789abcdef";
            File encrypted = FileEncryptor.encryptFile(key, plain, plain.getPath() + ".enc");
            String url = MediaStorage.of(cloud).put("photo-1", Files.readAllBytes(encrypted.toPath()));

            ImageDownLoadBean bean = new ImageDownLoadBean();
            bean.setTaskId("t1");
            bean.setImagePath(url);
            bean.setEncryptKey(key);
            ReadableMap[] result = new ReadableMap[1];
            bean.setSuccessCb(args -> result[0] = (ReadableMap) args[0]);
            ImageDownloader downloader = new ImageDownloader(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
            downloader.setImageBean(bean);
            downloader.startDownload();
            for (int i = 0; i < 250 && result[0] == null; i++) {
                Thread.sleep(20);
            }
            assertNotNull(result[0]);
            assertTrue(result[0].getBoolean("success"));
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "EncryptImage/image-t1.jpg");
            assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
        } finally {
            cloud.stop();
        }
    }
}
