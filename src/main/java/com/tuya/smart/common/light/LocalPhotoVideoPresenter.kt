/*
 * Presenter for a device's local photo and video album. The model loads media for devId and
 * reports back through the handler. handleMessage stores that list and passes it to the view. The
 * same list is later checked for selections and edited in place on delete, so the view is always
 * handed the presenter's own list.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import android.widget.Toast
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView

class LocalPhotoVideoPresenter(
    private val context: Context,
    private val view: ILocalPhotoOrVideoView,
    private val devId: String
) : BasePresenter() {
    /**
     * mHandler comes from BasePresenter, and the model's load results arrive as messages in
     * handleMessage.
     */
    private val mediaModel = LocalPhotoVideoModel(context, mHandler)
    private var mediaList: ArrayList<IMediaBean>? = null

    init {
        mediaModel.loadAlbum(devId)
    }

    fun reloadMedia() {
        mediaModel.loadAlbum(devId)
    }

    fun hasSelectedItems(): Boolean {
        // Only MediaBean entries can be selected, and a null list before the first load counts as
        // nothing selected.
        mediaList?.forEach { if (it is MediaBean && it.isSelect) return true }
        return false
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg!!.what) {
            MSG_UPDATE_DATA -> {
                // Each successful load replaces the whole list, and a null payload clears it
                // without updating the view.
                mediaList = (msg.obj as Result).obj as ArrayList<IMediaBean>?
                mediaList?.let { view.updateData(it) }
            }
            MSG_UPDATE_DATA_FAILURE -> {
                val result = msg.obj as Result
                val data = result.obj
                val text = "handleMessage: $data"
                Toast.makeText(context, data.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        return super.handleMessage(msg)
    }

    /**
     * Removes selected MediaBean entries and asks the model to delete their paths. It then drops
     * any MediaTimeBean header that is last or is followed by another header. For example, [T1, M1
     * selected, T2, M2] becomes [T1, T2, M2]. T1 is now followed by T2, so it is dropped, leaving
     * [T2, M2].
     */
    fun deleteSelected() {
        mediaList?.run {
            val mediaBeans = ArrayList<IMediaBean>()
            val selected: MutableList<String> = ArrayList()
            val itr: MutableIterator<IMediaBean> = iterator()
            while (itr.hasNext()) {
                val media: IMediaBean = itr.next()
                if (media is MediaBean) {
                    if (media.isSelect) {
                        media.path?.let { selected.add(it) }
                        itr.remove()
                    }
                }
            }
            mediaModel.deleteMedia(selected)
            for (i in 0 until size) {
                if (this[i] is MediaTimeBean) {
                    if (i == size - 1 || this[i + 1] is MediaTimeBean) {
                        mediaBeans.add(this[i])
                        continue
                    }
                }
            }
            removeAll(mediaBeans)
            view.updateData(this)
        }

    }

    companion object {
        private const val MSG_UPDATE_DATA = 100
        private const val MSG_UPDATE_DATA_FAILURE = 101
    }

}
