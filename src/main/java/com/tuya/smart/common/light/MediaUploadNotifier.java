// Tells the React Native page how a video upload goes: event "batchUploadProgress" with the task id, state and progress.
package com.tuya.smart.common.light;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

/**
 * States as the upload tasks send them: 0 done, 1 in progress, 2 failed, 3 cancelled. The event
 * carries batchTaskId, state, progress (percent), the video's URI, and for a finished upload its file
 * id; a failed one also carries error {code, message}.
 */
public class MediaUploadNotifier {

    public static final String EVENT = "batchUploadProgress";

    public void notifyProgress(ReactContext context, VideoBean videoBean, int state) {
        send(context, videoBean, state);
    }

    public void notifyUploadState(ReactContext context, VideoBean videoBean, int state) {
        send(context, videoBean, state);
    }

    private void send(ReactContext context, VideoBean videoBean, int state) {
        if (context == null || videoBean == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("batchTaskId", videoBean.getTaskId());
        params.putInt("state", state);
        params.putInt("progress", videoBean.getProgress());
        params.putString("videoUri", videoBean.getVideoUri());
        if (state == 0) {
            params.putDouble("fileId", videoBean.getFileId());
        }
        if (state == 2 && videoBean.getError() != null) {
            WritableMap error = Arguments.createMap();
            error.putString("code", videoBean.getError().getErrorCode());
            error.putString("message", videoBean.getError().getErrorMsg());
            params.putMap("error", error);
        }
        ReactEventEmitter.INSTANCE.emitEvent(context, EVENT, params);
    }
}
