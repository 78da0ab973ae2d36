/* Stand-in for the camera SDK (live video over P2P), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * A camera session with no network and no video: connect answers "connected", preview and playback answer
 * "started", talk, record, mute and clarity keep their state, record queries answer with the SD-card records that
 * were put for the camera (none unless a run or test puts some). No frames are ever delivered to the listener.
 * While live or playback runs, a snapshot saves a plain grey picture and a stopped recording leaves a file that
 * holds no video, each at the path given (a file named by the time when the path is a folder); while connected, a
 * silent snapshot saves that picture as the file named in the folder given.
 */
public class StandInCameraP2P implements ITuyaSmartCameraP2P {

    /** Session state reported to the listener: closed. */
    public static final int SESSION_CLOSED = -3;

    private final int sdkProvider;
    private final String devId;
    private final int sessionId;
    private OnP2PCameraListener listener;
    private boolean connected;
    private boolean previewing;
    private boolean playingBack;
    private boolean recording;
    /** Where the running recording is saved. */
    private File recordFile;
    private boolean talking;
    private int clarity = 4;
    /** The last playback asked for: piece start, piece end, position (epoch seconds). */
    private int[] playback;
    /** The day ("yyyyMMdd") and month ("yyyyMM") last queried for records. */
    private String dayKey = "";
    private String monthKey = "";
    private final Map<PLAYMODE, Integer> mute = new EnumMap<>(PLAYMODE.class);

    /** SD-card records the cameras hold: devId -> day "yyyyMMdd" -> pieces {start, end} in epoch seconds. */
    private static final Map<String, java.util.TreeMap<String, java.util.List<int[]>>> RECORDS = new java.util.HashMap<>();

    /** Puts a recorded piece on a camera's SD card. */
    public static void addRecord(String devId, String day, int startTime, int endTime) {
        RECORDS.computeIfAbsent(devId, k -> new java.util.TreeMap<>())
                .computeIfAbsent(day, k -> new java.util.ArrayList<>()).add(new int[]{startTime, endTime});
    }

    public StandInCameraP2P(int sdkProvider, String devId) {
        this.sdkProvider = sdkProvider;
        this.devId = devId;
        this.sessionId = devId == null ? 0 : devId.hashCode() & 0xffff;
        mute.put(PLAYMODE.LIVE, 1);
        mute.put(PLAYMODE.PLAYBACK, 1);
    }

    public String getDevId() {
        return devId;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public int[] getPlayback() {
        return playback;
    }

    private void ok(OperationDelegateCallBack callBack, String data) {
        if (callBack != null) {
            callBack.onSuccess(sessionId, 0, data);
        }
    }

    private void notConnected(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(sessionId, 0, -1);
        }
    }

    /** The path itself when it names a file (has an extension), else a new file in that folder named by the time. */
    private static File saveTo(String path, String extension) {
        File given = new File(path);
        File file = given.getName().contains(".") ? given : new File(given, System.currentTimeMillis() + extension);
        file.getParentFile().mkdirs();
        return file;
    }

    @Override
    public void connect(String p0, OperationDelegateCallBack p1) {
        // a session change is only told when the session ends: the panels take any change as a lost session
        connected = true;
        ok(p1, "");
    }

    @Override
    public void connectPlayback() {
        connected = true;
    }

    @Override
    public void destroyCameraBusiness() {
        listener = null;
    }

    @Override
    public void destroyP2P() {
        disconnect(null);
        listener = null;
    }

    @Override
    public void disconnect(Object p0) {
        boolean was = connected;
        connected = false;
        previewing = false;
        playingBack = false;
        recording = false;
        talking = false;
        OnP2PCameraListener l = listener;
        if (was && l != null) {
            l.onSessionStatusChanged(this, sessionId, SESSION_CLOSED);
        }
    }

    /** There is no video view: the caller's view is given back as it is. */
    @Override
    public Object generateCameraView(Object p0) {
        return p0;
    }

    @Override
    public String getDayKey() {
        return dayKey;
    }

    @Override
    public String getMonthKey() {
        return monthKey;
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack p0) {
        ok(p0, String.valueOf(clarity));
    }

    @Override
    public boolean isConnecting() {
        return connected;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack p0) {
        playingBack = false;
        ok(p0, "");
    }

    /** The days ("dd") of the month that have records. */
    @Override
    public void queryRecordDaysByMonth(int p0, int p1, OperationDelegateCallBack p2) {
        if (!connected) {
            notConnected(p2);
            return;
        }
        String month = String.format(java.util.Locale.US, "%04d%02d", p0, p1);
        monthKey = month;
        com.alibaba.fastjson.JSONArray days = new com.alibaba.fastjson.JSONArray();
        for (String day : RECORDS.getOrDefault(devId, new java.util.TreeMap<>()).keySet()) {
            if (day.startsWith(month)) {
                days.add(day.substring(6));
            }
        }
        com.alibaba.fastjson.JSONObject answer = new com.alibaba.fastjson.JSONObject();
        answer.put("DataDays", days);
        ok(p2, answer.toJSONString());
    }

    /** The recorded pieces of the day. */
    @Override
    public void queryRecordTimeSliceByDay(int p0, int p1, int p2, OperationDelegateCallBack p3) {
        if (!connected) {
            notConnected(p3);
            return;
        }
        String day = String.format(java.util.Locale.US, "%04d%02d%02d", p0, p1, p2);
        dayKey = day;
        com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
        for (int[] piece : RECORDS.getOrDefault(devId, new java.util.TreeMap<>()).getOrDefault(day, new java.util.ArrayList<>())) {
            com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
            item.put("startTime", piece[0]);
            item.put("endTime", piece[1]);
            items.add(item);
        }
        com.alibaba.fastjson.JSONObject answer = new com.alibaba.fastjson.JSONObject();
        answer.put("count", items.size());
        answer.put("items", items);
        ok(p3, answer.toJSONString());
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener p0) {
        listener = p0;
    }

    @Override
    public void removeOnP2PCameraListener() {
        listener = null;
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack p0) {
        playingBack = true;
        ok(p0, "");
    }

    @Override
    public void setVideoClarity(int p0, OperationDelegateCallBack p1) {
        clarity = p0;
        ok(p1, String.valueOf(p0));
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack p0) {
        if (!connected) {
            notConnected(p0);
            return;
        }
        talking = true;
        ok(p0, "");
    }

    @Override
    public void startPreview(OperationDelegateCallBack p0) {
        if (!connected) {
            notConnected(p0);
            return;
        }
        previewing = true;
        ok(p0, "");
    }

    @Override
    public void startRecordLocalMp4(String p0, Context p1, OperationDelegateCallBack p2) {
        if (!previewing && !playingBack) {
            notConnected(p2);
            return;
        }
        recording = true;
        recordFile = saveTo(p0, ".mp4");
        ok(p2, "");
    }

    /** Records to the file named in the folder given (an .mp4 when the name has no extension). */
    @Override
    public void startRecordLocalMp4(String folder, String fileName, Context p1, OperationDelegateCallBack p2) {
        startRecordLocalMp4(new File(folder, fileName.contains(".") ? fileName : fileName + ".mp4").getPath(), p1, p2);
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack p0) {
        talking = false;
        ok(p0, "");
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack p0) {
        playingBack = false;
        ok(p0, "");
    }

    @Override
    public void stopPreview(Object p0) {
        previewing = false;
        if (p0 instanceof OperationDelegateCallBack) {
            ok((OperationDelegateCallBack) p0, "");
        }
    }

    /** No frames were received: the recording's file holds a line that tells so, its path is the answer. */
    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack p0) {
        boolean was = recording;
        recording = false;
        if (!was) {
            notConnected(p0);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(recordFile)) {
            out.write(("recording of camera " + devId + " with no video\n").getBytes());
            ok(p0, recordFile.getAbsolutePath());
        } catch (IOException e) {
            notConnected(p0);
        }
    }

    @Override
    public int getMute(PLAYMODE p0) {
        return mute.get(p0);
    }

    @Override
    public void setMute(PLAYMODE p0, int p1, OperationDelegateCallBack p2) {
        mute.put(p0, p1);
        ok(p2, String.valueOf(p1));
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack p0) {
        startPreview(p0);
    }

    /** With a session, saves the plain grey frame as the file of this name in the folder, telling no one. */
    @Override
    public void snapshotSilence(String folder, String filename) {
        if (connected) {
            File file = new File(folder, filename);
            file.getParentFile().mkdirs();
            writeFrame(file);
        }
    }

    /** With live or playback running, saves a plain grey frame (PNG when the path names one, else JPEG); its path is the answer. */
    @Override
    public void snapshot(String p0, Context p1, PLAYMODE p2, OperationDelegateCallBack p3) {
        if (!previewing && !playingBack) {
            notConnected(p3);
            return;
        }
        File file = saveTo(p0, ".jpg");
        if (writeFrame(file)) {
            ok(p3, file.getAbsolutePath());
        } else {
            notConnected(p3);
        }
    }

    /** Writes a plain grey frame into the file (PNG when its name ends so, else JPEG); false when it cannot. */
    private static boolean writeFrame(File file) {
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff808080);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void startPlayBack(int p0, int p1, int p2, OperationDelegateCallBack p3, OperationDelegateCallBack p4) {
        if (!connected) {
            notConnected(p3);
            return;
        }
        playingBack = true;
        playback = new int[]{p0, p1, p2};
        ok(p3, "");
    }
}
