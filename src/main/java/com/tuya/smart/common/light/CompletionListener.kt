/*
 * Adapts a Kotlin lambda to MediaPlayer.OnCompletionListener and forwards each completion, along
 * with the possibly null player, to the callback.
 */
package com.tuya.smart.common.light

import android.media.MediaPlayer

class CompletionListener(val callback: (mp: MediaPlayer?)->Unit) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        callback.invoke(mp)
    }
}
