/*
 * Wraps an AlbumTools instance as the model for local photos and videos. Album loading and file
 * deletion are handed to AlbumTools, and its callbacks come back here and are forwarded through
 * resultSuccess, with code 100 for loaded album entries and 101 for error text.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.model.IPhotoAndVideoModel
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools

class LocalPhotoVideoModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler),
    IPhotoAndVideoModel, AlbumTools.AlbumCallback {
    private val albumTools = AlbumTools()
    private var imageList: MutableList<MediaBean> = ArrayList()
    private var videoList: MutableList<MediaBean> = ArrayList()

    init {
        // Registers this model as the callback target, so AlbumTools results reach onAlbumLoaded
        // and onError below.
        albumTools.setAlbumCallback(this)
    }


    fun deleteMediaFile(path: String, albumDeleteCallback: AlbumTools.AlbumDeleteCallback?) {
        albumTools.deleteFile(
            path, albumDeleteCallback
        )
    }

    override fun onDestroy() {
        videoList.clear()
        imageList.clear()
    }

    override fun onError(error: String?) {
        // Null or empty error text is dropped, so no result is sent for it.
        if (!TextUtils.isEmpty(error)) {
            resultSuccess(101, error)
        }
    }

    override fun onAlbumLoaded(catalogTimeBeans: List<IMediaBean>) {
        resultSuccess(100, catalogTimeBeans)
    }

    fun deleteMedia(paths: MutableList<String>) {
        albumTools.deleteFiles(paths)
    }

    fun loadAlbum(devId: String) {
        albumTools.loadAlbum(devId)
    }

}
