/*
 * Checks the offline log end to end on the one OfflineLogManager instance. A session file from an
 * earlier day is planted in files/offline/log, and the manager is initialised and logs two lines.
 * upload() must then leave two files in the upload directory holding both sessions' lines.
 * doUpload() hands those files to a fake UploadService.Transport whose success empties that
 * directory, and doDelete() then empties the remove directory. The steps must run in this order,
 * since each assertion counts the files left by the step before.
 */
package com.tuya.offlinelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tuya.offlinelog.api.UploadCallback;
import com.tuya.offlinelog.core.logstore.OfflineLogManager;
import com.tuya.offlinelog.upload.ICallback;
import com.tuya.offlinelog.upload.IDataCallback;
import com.tuya.offlinelog.upload.UploadService;
import com.tuya.offlinelog.upload.bean.LogIndex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offline log: lines kept per session, a stale day's session rotated, upload hands finished logs out, sent ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class OfflineLogTest {

    @After
    public void noTransport() {
        // The transport is static state of UploadService, so it is cleared after each test to keep
        // the fake out of later tests.
        UploadService.setTransport(null);
    }

    @Test
    public void logsRotateUploadAndAreDeletedOnceSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File logDir = new File(context.getFilesDir(), "offline/log");
        // The directory is created here so the planted file can be written before the manager has
        // made its own directories.
        logDir.mkdirs();
        // a session left from another day, with a line in its buffer
        Files.write(new File(logDir, ".Android_c_1.0_20000101_000000.mmap2").toPath(), "old\n".getBytes(StandardCharsets.UTF_8));
        OfflineLogManager log = OfflineLogManager.INSTANCE;
        log.init(context, "c", "app", "1.0", 1, "EU");
        log.initLog();
        log.log("first");
        log.log("second");

        // The two files are the planted session and the current one. Their contents are joined
        // because listFiles returns them in no fixed order.
        assertTrue(log.upload());
        File[] upload = new File(log.getUploadLogDir()).listFiles();
        assertEquals(2, upload.length);
        StringBuilder all = new StringBuilder();
        for (File f : upload) {
            all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(all.toString(), all.toString().contains("old\n") && all.toString().contains("first\nsecond\n"));
        // nothing logged since: nothing more to hand out
        assertFalse(log.upload());

        List<String> sent = new ArrayList<>();
        String[] result = new String[1];
        // The fake answers each put with the key "key/" plus the file name, and each report with
        // success after recording how many files the index listed.
        UploadService.setTransport(new UploadService.Transport() {
            @Override
            public void putObject(boolean dayFile, String name, File file, IDataCallback<File, String> callback) {
                sent.add(name);
                callback.onSuccess(file, "key/" + name);
            }

            @Override
            public void report(boolean dayFile, LogIndex index, ICallback callback) {
                result[0] = index.files.size() + " files";
                callback.onSuccess();
            }
        });
        log.setUploadCallback(new UploadCallback() {
            @Override
            public void onSuccess() {
                // The text is appended, so the final "2 files ok" shows both that the report saw
                // two files and that the callback saw success; an onFailed would replace it with
                // the error code instead.
                result[0] += " ok";
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                result[0] = errCode;
            }
        });
        log.doUpload(context, false);
        assertEquals("2 files ok", result[0]);
        assertEquals(0, new File(log.getUploadLogDir()).listFiles().length);
        log.doDelete();
        assertEquals(0, new File(log.getRemoveLogDir()).listFiles().length);
    }
}
