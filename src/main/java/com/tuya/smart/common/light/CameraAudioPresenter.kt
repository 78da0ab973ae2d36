/*
 * Controls playback of one encrypted audio clip for a device. Commands go to AudioCameraModel,
 * which reports back as messages on mHandler; handleMessage turns those into the isPaused and
 * isPlaying flags and view updates. play picks restart, pause or resume from those flags, so the
 * flags only change once the model's message arrives. Lifecycle calls are forwarded to the model.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.tuya.smart.ipc.messagecenter.model.ICameraAudioModel
import com.tuya.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioPresenter : CameraAudioPresenterBase {
    private var isPaused: Boolean = false
    private var isPlaying: Boolean = false
    private var view: ICameraAudioView? = null
    private var model: ICameraAudioModel? = null
    private var audioUrl: String? = null
    private var encryptKey: String? = null

    constructor(context: Context, devId: String, view: ICameraAudioView, url: String, encryptKey: String) : super(context) {
        this.view = view
        this.audioUrl = url
        this.encryptKey = encryptKey
        model = AudioCameraModel(context, devId, mHandler)
    }

    fun playAudio(audioUrl: String, key: String) {
        model?.playAudio(audioUrl, key)
    }

    fun stopAudio() {
        model?.stopAudio()
    }

    fun startAudio() {
        model?.resumeAudio()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10099 -> {
                // The lambda names are the reverse of their values; the call still passes audioUrl
                // first and encryptKey second, and runs only when both are set.
                audioUrl?.let { key ->
                    encryptKey?.let { url ->
                        playAudio(key, url)
                    }
                }
            }

            10100 -> {
                view?.updatePlayProgress(msg.obj as Map<String, Long>)
            }

            10104 -> {
                isPaused = true
                isPlaying = false
                // When arg1 is 0, the model's stored progress is also rewound before the view
                // shows the pause.
                msg.arg1?.let {
                    if (it == 0) {
                        model?.resetAudioProgress()
                    }
                }
                view?.showAudioPause()
            }

            11005 -> {
                msg.arg1?.let {
                    if (it == 0) {
                        view?.finishActivity()
                    }
                }
            }

            // A non-zero arg1 clears isPlaying but leaves isPaused as it was.
            11001 -> msg.arg1?.let {
                if (it == 0) {
                    isPaused = false
                    isPlaying = true
                    view?.showAudioPlaying()
                } else {
                    isPlaying = false
                    view?.showAudioPause()
                }
            }

            11002 -> msg.arg1?.let {
                if (it == 0) {
                    isPlaying = false
                    view?.showAudioPause()
                }
            }

            11003 -> msg.arg1?.let {
                if (it == 0) {
                    isPaused = false
                    isPlaying = true
                    view?.showAudioPlaying()
                }
            }
        }

        // Every message, matched or not, still reaches the base handler.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        model?.onDestroy()
    }

    fun onPause() {
        model?.onPause()
        pausePlayback()
    }

    fun onResume() {
        model?.onResume()
    }

    /**
     * For example, after a 10104 pause isPaused is true, so this restarts with the given url and
     * key; while playing it pauses; with neither flag set it resumes.
     */
    fun play(audioUrl: String, encryptKey: String) {
        if (isPaused) {
            playAudio(audioUrl, encryptKey)
        } else if (isPlaying) {
            pausePlayback()
        } else {
            startAudio()
        }
    }

    fun setAudioSource(audioSource: String?){
        if (audioSource != null) {
            model?.setAudioSource(audioSource)
        }
    }

    fun pausePlayback() {
        model?.pauseAudio()
    }

    fun seekTo(progress: Int) {
        // Does nothing unless both the stored url and the stored key are set.
        val url = audioUrl ?: return
        val key = encryptKey ?: return
        model?.playAudioAtPosition(url, key, progress)
    }
}
