/*
 * Presenter that forwards photo deletion to a DeviceDeletionModel built with the presenter's
 * handler, and closes the view when a matching handler message arrives.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.messagecenter.view.ICameraPhotoView

class CameraPhotoPresenter(context: Context, view: ICameraPhotoView) : BasePresenter(context) {
    private var photoManager: DeviceDeletionModel? = null
    private var view: ICameraPhotoView? = null
    override fun onDestroy() {
        if (photoManager != null) {
            photoManager!!.onDestroy()
        }
        super.onDestroy()
    }

    fun deletePhotos(ids: String) {
        if (photoManager != null) {
            photoManager!!.deleteDevices(ids)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Only what 11005 with arg1 0 finishes the activity, and every message still goes to the
        // base handler.
        if (msg.what == 11005 && msg.arg1 == 0) {
            if (view != null) {
                view!!.finishActivity()
            }
        }
        return super.handleMessage(msg)
    }

    init {
        this.view = view
        // The model is given the presenter's mHandler, and it is destroyed again in onDestroy
        // before the base presenter.
        photoManager = DeviceDeletionModel(context, mHandler)
    }
}
