/*
 * Drives a one-file viewer over mMediaList. Deleting the shown file goes through
 * LocalPhotoVideoModel, and its callback moves position forward and shows the next entry, or sends
 * the view back when the list has no next entry.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView

class AlbumContentPresenter(context: Context, private val view: IAlbumContentView, // 当前回放视频地址
                            var currentMedia: MediaBean?, var mMediaList: MutableList<MediaBean>, var position: Int) : BasePresenter() {

    private val albumModel: LocalPhotoVideoModel = LocalPhotoVideoModel(context, mHandler)

    private fun moveToNext(): MediaBean? {
        var cache: MediaBean? = null
        // At the last index nothing follows and position stays the same; e.g. with size 3,
        // position 1 moves to 2 and returns that entry, while position 2 returns null.
        if (mMediaList.size - 1 != position) {
            cache = mMediaList[++position]
        }
        return cache
    }

    fun deleteCurrentFile() {
        val path = currentMedia!!.path!!
        albumModel.deleteMediaFile(path, object : AlbumTools.AlbumDeleteCallback {
            override fun onDeleteResult(success: Boolean) {
                if (!success) {
                    // The failure message is built but not reported.
                    val message = "delete fail, path: " + currentMedia!!.path!!
                }
                // This runs whether or not the delete succeeded.
                currentMedia = moveToNext()
                currentMedia?.let { view.changeFile(it) }
                if (currentMedia == null) {
                    view.back(true)
                }
            }

        })
    }

    companion object
}
