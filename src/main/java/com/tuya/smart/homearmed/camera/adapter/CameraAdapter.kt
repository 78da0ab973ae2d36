/*
 * Binds camera devices to RecyclerView rows, each showing a cover image, a play icon and an inline
 * video view. Full binds set names, covers and click handlers. Partial binds with "start", "pause"
 * or "cancel" payloads switch a row between live video and its static cover. On pause the cover is
 * reloaded from the video view's snapshot or a cached file, evicted from Fresco's cache and stored
 * back on the list item. Detaching a row pauses its video and hands the stop step to an executor.
 */
package com.tuya.smart.homearmed.camera.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.task.TuyaExecutor
import com.tuya.smart.homearmed.camera.proxy.bean.HomeSecurityMutilCamera
import com.tuya.smart.homearmed.camera.proxy.widget.HomeSecurityMultiCameraVideoView
import com.tuya.smart.homearmed.data.bean.DeviceWrapperBean
import com.tuya.smart.security.camera.R

import java.io.File
import java.util.HashMap

class CameraAdapter(var cameras: List<DeviceWrapperBean> = mutableListOf()) :
    RecyclerView.Adapter<CameraViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Captured in onCreateViewHolder so getCoverUrl can find the files directory.
     */
    private var mContext: Context? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Returns the cover image of the camera: the file reported by the video view,
     * or else the cached "/Camera/" snapshot in the app's files directory.
     */
    private fun getCoverUrl(key: String, mcvCameraVideo: HomeSecurityMultiCameraVideoView): Uri? {
        var uri: Uri? = null
        val coverUrl = mcvCameraVideo.getCover(key)
        if (coverUrl.isNullOrEmpty()) {
            // The preference holds a JSON map from device key to a number; a missing map or key
            // gives 0.
            val coverMapJson = PreferencesUtil.getString("cacheCameraCovers")
            val dateTime = if (coverMapJson.isNullOrEmpty()) 0L else (JSON.parseObject(
                coverMapJson,
                HashMap::class.java
            ) as HashMap<String, Long>)[key] ?: 0L
            // With key "abc" and stored value 1700 this gives <filesDir>/Camera/abc1700.png.
            val filePath =
                mContext?.filesDir?.absolutePath + "/Camera/" + key + dateTime + ".png"
            val file = File(filePath)
            // Null when the file is missing, so the row shows no cover.
            uri = if (file.exists()) Uri.fromFile(file) else null
        } else {
            val file = File(coverUrl)
            uri = if (file.exists()) Uri.fromFile(file) else null
        }
        return uri
    }

    /**
     * Sets up the idle row; each click lambda captures the position it was bound with.
     */
    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        holder.tvName.text = cameras[position].deviceBean.name
        holder.sdvCameraBackground.setImageURI(cameras[position].coverUrl, null)
        holder.sdvCameraBackground.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            mOnItemClickListener?.onCoverClick(position)
        }
        holder.mcvCameraVideo.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            mOnItemClickListener?.onVideoClick(position)
        }
        holder.viewGoPanel.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            mOnItemClickListener?.onGoPanelClick(cameras[position].deviceBean)
        }
    }

    /**
     * A non-empty payload list updates only the video state instead of rebinding the whole row.
     */
    override fun onBindViewHolder(
        holder: CameraViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        val devId = cameras[position].deviceBean.devId
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                // Payloads apply in order; values other than the three below are ignored.
                when (payload.toString()) {
                    "cancel" -> {
                        // Acts only while video is showing, so a repeated cancel changes nothing;
                        // unlike pause, it leaves the cover and stream untouched.
                        if (holder.ivPlay.visibility != VISIBLE) {
                            holder.ivPlay.visibility = VISIBLE
                            holder.mcvCameraVideo.visibility = GONE
                        }
                    }
                    "pause" -> {
                        if (holder.ivPlay.visibility != VISIBLE) {
                            holder.ivPlay.visibility = VISIBLE
                            val mcvCameraVideo = holder.mcvCameraVideo
                            val coverUrl = getCoverUrl(devId, mcvCameraVideo)
                            if (coverUrl != null) {
                                // Eviction lets Fresco reload the file when a new snapshot sits at
                                // the same URI.
                                Fresco.getImagePipeline().evictFromCache(coverUrl)
                            }
                            // Stored on the item so later full binds show the same cover.
                            cameras[position].coverUrl = coverUrl
                            holder.sdvCameraBackground.setImageURI(coverUrl, null)
                            mcvCameraVideo.visibility = GONE
                            // Pause then stop, the same teardown order used on detach.
                            mcvCameraVideo.onPause()
                            mcvCameraVideo.onStop()
                        }

                    }
                    "start" -> {
                        val mutilCamera = HomeSecurityMutilCamera()
                        mutilCamera.deviceBean = cameras[position].deviceBean
                        // The adapter position doubles as the channel id.
                        mutilCamera.channelId = position
                        mutilCamera.desplayOrder = cameras[position].deviceBean.displayOrder
                        // Unsupported devices open the device panel instead of playing; continue
                        // moves on to the next payload.
                        if (mutilCamera.isNotSupport) {
                            mOnItemClickListener?.onGoPanelClick(mutilCamera.deviceBean)
                            continue
                        }
                        holder.ivPlay.visibility = GONE
                        val mcvCameraVideo = holder.mcvCameraVideo
                        mcvCameraVideo.initData(mutilCamera)
                        mcvCameraVideo.visibility = VISIBLE
                        // Fetching is prepared before onResume is called on the video view.
                        mcvCameraVideo.prepareFetchData()
                        mcvCameraVideo.onResume()
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        mContext = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.armed_camera_item_camera, parent, false)
        return CameraViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return cameras.size
    }

    /**
     * Returns a row leaving the screen to its idle look so a recycled view does not keep showing
     * video.
     */
    override fun onViewDetachedFromWindow(holder: CameraViewHolder) {
        holder.ivPlay.visibility = VISIBLE
        val mcvCameraVideo = holder.mcvCameraVideo
        // Only an initiated video view is paused and stopped.
        if (mcvCameraVideo.isViewInitiated) {
            mcvCameraVideo.visibility = GONE
            mcvCameraVideo.onPause()
            // onPause runs here directly, while onStop is passed to the executor wrapped in
            // StopVideoTask.
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(StopVideoTask(holder))
        }
        super.onViewDetachedFromWindow(holder)
    }
}
