// Model of a camera message's clip player (view of CameraVideoPlayPresenter): plays, pauses, resumes and downloads
// the clip through the cloud video player that CloudVideoModel creates, and posts each result to the presenter's
// handler (10102 playing, 10103 paused, 10101 finished, 10104 stopped, 10106-10109 download).
package com.tuya.smart.ipc.messagecenter.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.common.light.CloudVideoModel;
import com.tuya.smart.common.light.MessageBuilder;

/**
 * CloudVideoModel supplies getCloudVideo() and mHandler. Play and pause change playState only from
 * the player's success callbacks, so a failed request leaves the state as it was.
 */
public class CameraVideoPlayModel extends CloudVideoModel implements ICameraVideoPlayModel {

    /** Where the clip stands. */
    public enum CloudPlayState {
        STATE_IDLE, STATE_PLAYING, STATE_PAUSED, STATE_COMPLETED
    }

    /**
     * isPlayStarted counts both PLAYING and PAUSED as started; COMPLETED is not started.
     */
    private CloudPlayState playState = CloudPlayState.STATE_IDLE;
    private String videoUrl;
    /**
     * Offset handed to playVideo; set by updateSource and otherwise 0.
     */
    private int startTime;
    private String downloadUrl;
    private int downloadStartTime;
    private String downloadDir;
    private IRegistorIOTCListener iotcListener;

    public CameraVideoPlayModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void registerIotcListener(IRegistorIOTCListener listener) {
        iotcListener = listener;
    }

    @Override
    public void setVideoId(String url) {
        videoUrl = url;
    }

    @Override
    public void updateSource(String url, String time) {
        videoUrl = url;
        try {
            // "42" gives 42; a non-number or null makes Integer.parseInt throw
            // NumberFormatException, and the offset falls back to 0.
            startTime = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            startTime = 0;
        }
    }

    @Override
    public void initPlayInfo() {
        playState = CloudPlayState.STATE_IDLE;
    }

    @Override
    public void preparePlay() {
        // Only a finished clip is reset, so the next startPlay calls playVideo again; a paused
        // clip stays PAUSED so that startPlay resumes it.
        if (playState == CloudPlayState.STATE_COMPLETED) {
            playState = CloudPlayState.STATE_IDLE;
        }
    }

    @Override
    public void prepareReplay() {
        // A clip that has started or finished is stopped before going idle; the stop has no
        // callback and its result is not awaited.
        if (getCloudVideo() != null && playState != CloudPlayState.STATE_IDLE) {
            getCloudVideo().stopVideo(null);
        }
        playState = CloudPlayState.STATE_IDLE;
    }

    @Override
    public void startPlay() {
        // Without a player or a source nothing is requested and no message is posted.
        if (getCloudVideo() == null || videoUrl == null) {
            return;
        }
        // A paused clip resumes where it stopped instead of restarting; delegate sets PLAYING and
        // posts 10102 when the resume succeeds.
        if (playState == CloudPlayState.STATE_PAUSED) {
            getCloudVideo().resumeVideo(delegate(CloudPlayState.STATE_PLAYING, 10102));
            return;
        }
        // The first callback reports the start: 10102 with 0 on success, or with 1 and the error
        // code on failure. The second reports the end: COMPLETED and 10101 on success, IDLE and
        // 10104 on failure.
        getCloudVideo().playVideo(videoUrl, startTime, null, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                playState = CloudPlayState.STATE_PLAYING;
                mHandler.sendMessage(MessageBuilder.build(10102, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                mHandler.sendMessage(MessageBuilder.build(10102, 1, errCode));
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                playState = CloudPlayState.STATE_COMPLETED;
                mHandler.sendMessage(MessageBuilder.build(10101, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                playState = CloudPlayState.STATE_IDLE;
                mHandler.sendMessage(MessageBuilder.build(10104, 1, errCode));
            }
        });
    }

    @Override
    public void pausePlay() {
        // Pausing is only asked while PLAYING; in any other state nothing is sent and no message
        // is posted.
        if (getCloudVideo() != null && playState == CloudPlayState.STATE_PLAYING) {
            getCloudVideo().pauseVideo(delegate(CloudPlayState.STATE_PAUSED, 10103));
        }
    }

    @Override
    public void setDownloadInfo(String url, int startTime, String storagePathDir) {
        // Stored only for the next connectPlay, which uses it once.
        downloadUrl = url;
        downloadStartTime = startTime;
        downloadDir = storagePathDir;
    }

    /** Downloads the clip whose download info is set; with none set, plays the clip. */
    @Override
    public void connectPlay() {
        if (downloadUrl == null) {
            startPlay();
            return;
        }
        String url = downloadUrl;
        // The URL is cleared before the request, so a later connectPlay plays the clip unless
        // setDownloadInfo is called again.
        downloadUrl = null;
        // The file is named after the current time in milliseconds with ".mp4", which gives each
        // download in a different millisecond its own name.
        getCloudVideo().startVideoMessageDownload(url, downloadStartTime, null, downloadDir,
                System.currentTimeMillis() + ".mp4", new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        // First callback: the start of the download, 10106 with 0 or with 1 and
                        // the error code. Second callback: success posts 10108 with the player's
                        // data string, failure posts 10109 with the error code.
                        mHandler.sendMessage(MessageBuilder.build(10106, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        mHandler.sendMessage(MessageBuilder.build(10106, 1, errCode));
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        mHandler.sendMessage(MessageBuilder.build(10108, 0, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        mHandler.sendMessage(MessageBuilder.build(10109, 1, errCode));
                    }
                });
    }

    @Override
    public CloudPlayState getCloudPlayState() {
        return playState;
    }

    @Override
    public boolean isPlayStarted() {
        return playState == CloudPlayState.STATE_PLAYING || playState == CloudPlayState.STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return playState == CloudPlayState.STATE_PLAYING;
    }

    /** The clip stays as the user left it (paused when the screen went away). */
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Only a started clip is stopped. The state is then reset and the listener dropped before
        // the parent releases its resources.
        if (getCloudVideo() != null && isPlayStarted()) {
            getCloudVideo().stopVideo(null);
        }
        playState = CloudPlayState.STATE_IDLE;
        iotcListener = null;
        super.onDestroy();
    }

    /**
     * Shared by resume (PLAYING, 10102) and pause (PAUSED, 10103). On success it sets the state
     * and posts what with 0; on failure it posts what with 1 and the error code, leaving the state
     * as it was.
     */
    private OperationDelegateCallBack delegate(CloudPlayState state, int what) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playState = state;
                mHandler.sendMessage(MessageBuilder.build(what, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(what, 1, errCode));
            }
        };
    }
}
