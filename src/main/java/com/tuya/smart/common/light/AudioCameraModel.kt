/*
 * Wraps the cloud-video model with audio playback control. Each play, pause, resume and stop call
 * is forwarded to cloudVideo, and its result is posted to mHandler with arg1 0 on success (obj is
 * the callback's arg) or 1 on failure (obj is the error code). The listener attached in onResume
 * stores each progress report in pageNum. playAudio then uses pageNum as its start position, so
 * playback continues from the last report until resetAudioProgress clears it. When cloudVideo is
 * null, every call does nothing and posts no message.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack
import com.tuya.smart.ipc.messagecenter.model.ICameraAudioModel
import java.util.HashMap

class AudioCameraModel(context: Context?, devId: String, mHandler: SafeHandler?) : CloudVideoModel(context, devId, mHandler), ICameraAudioModel {
    /**
     * Created once per model, so each onResume registers this same instance with cloudVideo.
     */
    private val audioListener: AudioBufferListener = AudioBufferListener()

    /**
     * 监听音频播放进度。
     */
    inner class AudioBufferListener : AbsP2pCameraListener() {
        // Reports with both progress and duration at 0 are dropped, so they neither move the
        // resume position nor reach the handler. Otherwise progress 4000 with duration 12000 sets
        // pageNum to 4000, passes 12000 to onIndexChanged and posts 10100 with a two-entry map of
        // both values.
        override fun onReceiveAudioBufferData(frameInfo: Int, nAVACStamp: Int, type: Int, timestamp: Long, progress: Long, duration: Long) {
            if (progress == 0L && duration == 0L) return
            pageNum = progress.toInt()
            onIndexChanged(duration.toInt())
            val map = HashMap<String, Any>(2)
            map["progress"] = progress
            map["duration"] = duration
            // Throws if mHandler is null, as every handler send in this class does.
            mHandler!!.sendMessage(MessageBuilder.obtain(10100, 0, map))
        }
    }

    /**
     * Makes the next playAudio start from position 0 instead of the last reported progress.
     */
    override fun resetAudioProgress() {
        pageNum = 0
    }

    /**
     * Posts 11004; pauseAudio and resumeAudio follow the same pattern with 11002 and 11003.
     */
    override fun stopAudio() {
        cloudVideo?.stopAudio(object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11004, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11004, 1, error))
            }
        })
    }

    override fun pauseAudio() {
        cloudVideo?.pauseAudio(object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11002, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11002, 1, error))
            }
        })
    }

    override fun resumeAudio() {
        cloudVideo?.resumeAudio(object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11003, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11003, 1, error))
            }
        })
    }

    /**
     * Attaches the progress listener; until this runs, this class posts no 10100 progress
     * messages.
     */
    override fun onResume() {
        cloudVideo?.registorOnP2PCameraListener(audioListener)
    }

    /**
     * Starts from pageNum. The first callback posts 11001 for the start result. The second handles
     * the end of playback and posts 10104, with arg1 set as for the other calls.
     */
    override fun playAudio(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(audioUrl, this.pageNum, encryptKey, object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11001, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11001, 1, error))
            }
        }, object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                // Audio is closed on both end outcomes before the end message is sent.
                cloudVideo?.audioClose()
                //处理音频播放结束消息
                mHandler!!.sendMessage(MessageBuilder.obtain(10104, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                cloudVideo?.audioClose()
                //处理音频播放结束消息
                mHandler!!.sendMessage(MessageBuilder.obtain(10104, 1, error))
            }
        })
    }

    /**
     * Same as playAudio, but starts at the caller's position and leaves pageNum unchanged until
     * the listener reports progress.
     */
    override fun playAudioAtPosition(audioUrl: String, encryptKey: String, position: Int) {
        cloudVideo?.playAudio(audioUrl, position, encryptKey, object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11001, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                mHandler!!.sendMessage(MessageBuilder.obtain(11001, 1, error))
            }
        }, object : OperationCallBack {
            override fun onSuccess(type: Int, step: Int, `arg`: String?, extra: Any?) {
                cloudVideo?.audioClose()
                //处理音频播放结束消息
                mHandler!!.sendMessage(MessageBuilder.obtain(10104, 0, `arg`))
            }

            override fun onFailure(code: Int, step: Int, error: Int, extra: Any?) {
                cloudVideo?.audioClose()
                //处理音频播放结束消息
                mHandler!!.sendMessage(MessageBuilder.obtain(10104, 1, error))
            }
        })
    }
}
