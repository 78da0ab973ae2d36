/*
 * Stops one row's video view when the adapter's executor runs it.
 */
package com.tuya.smart.homearmed.camera.adapter

class StopVideoTask(private val holder: CameraViewHolder) : Runnable {
    override fun run() {
        holder.mcvCameraVideo.onStop()
    }
}
