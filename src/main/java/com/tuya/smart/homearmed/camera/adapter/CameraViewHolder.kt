/*
 * Holds the views of one camera row, looked up once when the row is inflated so binds reuse them.
 * The adapter switches between the cover, the video view and the play icon by visibility.
 */
package com.tuya.smart.homearmed.camera.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.homearmed.camera.proxy.widget.HomeSecurityMultiCameraVideoView
import com.tuya.smart.security.camera.R

class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Shows the cover while video is hidden; also clickable for onCoverClick.
     */
    val sdvCameraBackground: SimpleDraweeView = view.findViewById(R.id.iv_video)
    val mcvCameraVideo: HomeSecurityMultiCameraVideoView = view.findViewById(R.id.mcv_video)
    val ivPlay: ImageView = view.findViewById(R.id.iv_play)
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val viewGoPanel: View = view.findViewById(R.id.view_go_panel)
}
