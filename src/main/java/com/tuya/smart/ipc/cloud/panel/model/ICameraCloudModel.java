/*
 * Contract of the cloud-storage playback model. It creates the cloud device and its view, loads
 * the days, time line and time ranges of stored video, and plays, pauses, resumes and stops a
 * clip. It also covers recording, snapshots, downloads and muting. It exposes get and set pairs
 * for the selected day, current time piece and timestamp. It takes raw callbacks for errors,
 * loaded ranges, decoded frames, audio buffers and session status.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import java.nio.ByteBuffer;
import java.util.List;

/** ICameraCloudModel: camera contract, implemented by CameraCloudModelImpl.java; members are the ones the code calls or overrides. */
public interface ICameraCloudModel {

    void createCloudDevice();

    void generateCloudView(Object view);

    List<CloudDayBean> getCloudDayList();

    TimePieceBean getCurrentTimePiece();

    long getCurrentTimestamp();

    String getEncryptKey();

    int getPlayStatus();

    int getSdkProvider();

    CloudDayBean getSelectedDay();

    List<TimePieceBean> getTimePieceList();

    List<TimeRangeBean> getTimeRangeList();

    boolean isCloudPlayingState();

    boolean isDownloadingState();

    boolean isPlayingRecording();

    boolean isRecording();

    void loadCloudMediaCount(int count);

    void loadCloudTimeLine(String sdf, String toDateString);

    void loadTimeRange(String startTime, String endTime);

    void muteCloud();

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayCloudVideo();

    /**
     * starttime and endtime are ints, unlike the long timestamps taken by queryCloudData and
     * startCloudDataDownload.
     */
    void playCloudData(int starttime, int endtime, boolean isReplay);

    void queryCloudData(long dateTime, long loaderTime);

    void requestCloudStorageUrl();

    void resumePlayCloudVideo();

    void setCurrentTimePiece(TimePieceBean timePieceBean);

    void setCurrentTimestamp(long timestamp);

    void setSelectedDay(CloudDayBean bean);

    void startCloudDataDownload(long startTimeStamp, long endTimeStamp);

    void startRecordLocal();

    void stopCloudDataDownload();

    void stopPlayCloudVideo();

    void stopRecordLocal();

    void takeSnapshot();

    void unmuteCloud();

    void setPausePlayback(boolean playbackFlag);

    void notifyError(int errorType);

    void notifyFailure(int errorCode, String errorMsg);

    void onTimeRangeLoaded(int count, List<TimeRangeBean> timeRangeList);

    /**
     * A frame arrives as separate y, u and v buffers together with its width and height.
     */
    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int length1, int length2, long frameIndex, long width1, long height1, Object arg);

    void onReceiveAudioBufferData(int sessionId, int type, int channel, long asf, long msf, long arg);

    void onSessionStatusChanged(Object arg, int sessionId, int errCode);

    void toggleMute();
}
