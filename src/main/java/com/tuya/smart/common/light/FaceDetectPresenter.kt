/*
 * Connects the face-recognition screen to three models built with the presenter's mHandler: camera
 * recognition state, device info and face data. View actions call the model methods. handleMessage
 * switches on msg.what, using the codes FaceDataModel passes to resultSuccess, and forwards the
 * unwrapped Result.obj to IFaceDetectView. Faces the user selects are sent to the server as a
 * bracketed id string built from the view's list, and the view list is updated in the same call.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Message
import androidx.appcompat.app.AlertDialog
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.recognition.R
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.tuya.smart.ipc.recognition.model.CameraFaceDetectModel
import com.tuya.smart.ipc.recognition.view.IFaceDetectView
import com.tuya.smart.ipc.recognition.widget.ShowResultDialog
import java.util.ArrayList
import java.util.Locale

class FaceDetectPresenter(
    private val mContext: Context,
    private val activity: Activity,
    private val mView: IFaceDetectView,
    deviceId: String
) : BasePresenter() {

    private val cameraModel: CameraFaceDetectModel
    private val deviceInfoModel: DeviceInfoModel2
    private val faceDataModel: FaceDataModel

    init {

        cameraModel = CameraFaceDetectModel(mContext, mHandler, deviceId)
        deviceInfoModel = DeviceInfoModel2(mContext, deviceId, mHandler)
        faceDataModel = FaceDataModel(mContext, deviceId, mHandler)
    }

    /**
     * Both values are read from cameraModel on every access; nothing is cached in the presenter.
     */
    val isRecognitionRunning: Boolean
        get() = cameraModel.isRecognitionRunning()

    val recognitionState: CameraFaceDetectModel.AIRecognitionState
        get() = cameraModel.recognitionState

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // unconfirmed face count
            100 -> {
                // Each case expects msg.obj to be a Result whose obj has the type cast here; any
                // other payload throws ClassCastException.
                val familyIds = msg.obj as Result
                showAddFaceListDialog(familyIds.obj as Int)
            }
            101 -> {
                val res = msg.obj as Result
                mView.updateFaceList(res.obj as MutableList<FaceDetectItem>)
            }
            102 -> {
                val res = msg.obj as Result
                mView.updateServiceState(res.obj as FaceServiceStatueBean)
            }
            // Code 106 comes from loadFaceListForMerge, so this list goes to finishMerge instead
            // of updateFaceList.
            106 -> {
                val res = msg.obj as Result
                mView.finishMerge(res.obj as MutableList<FaceDetectItem>)
            }
            105 -> {
                // Shows the result dialog and has DismissTimer close it about 2000 ms later; the
                // 1000 ms ticks do nothing.
                val resultDialog = ShowResultDialog(activity, R.style.face_detect_dialog)
                val countDownTimer = com.tuya.smart.common.light.FaceDetectPresenter.DismissTimer(2000L, 1000L, resultDialog)
                resultDialog.show()
                countDownTimer.start()
                mView.finishTransform()
            }
            // open the service page with the device and home parameters appended
            3102 -> {
                // msg.obj is the base URL, and the query string is appended to it. Both instanceId
                // and deviceId take deviceInfoModel.uuid. With base u, uuid 9 and an English
                // locale the result is
                // u?instanceId=9&deviceId=9&lang=en&serveType=ai_vision&homeId= followed by the
                // family id.
                val tuyaUrlParams = msg.obj as String
                val s = deviceInfoModel.uuid
                val uuid = deviceInfoModel.uuid
                val language = Locale.getDefault()
                val token = "?instanceId=" + s + "&deviceId=" + uuid + "&lang=" + language.language + "&serveType=ai_vision&homeId=" + FamilyServiceHolder.getFamilyId()
                UrlRouter.execute(AppInfoUtils.getContext(), tuyaUrlParams + token)
            }
        }
        // Every message, whether handled above or not, is still passed on to BasePresenter.
        return super.handleMessage(msg)
    }

    fun startAddFaceActivity(activity: Activity) {
        val intent = Intent(activity, FaceRecognitionAddFaceActivity::class.java)
        ActivityNavigator.startActivityForResult(activity, intent, 200, 0, false)
    }

    fun setRecognitionEnabled(enabled: Boolean) {
        cameraModel.setRecognitionEnabled(enabled)
    }

    /**
     * 加载人脸列表
     */
    fun loadFaceList() {
        faceDataModel.loadFaceList(0)
    }

    /**
     * 加载人脸列表
     */
    fun loadFaceListForMerge() {
        faceDataModel.loadFaceList(1)
    }

    /**
     * 加载未知人脸数量
     */
    fun loadFaceCount() {
        faceDataModel.loadFaceCount()
    }

    /**
     * 加载AI图象识别的状态
     */
    fun loadServiceState() {
        faceDataModel.loadServiceState()
    }

    fun refreshDeviceInfo() {
        deviceInfoModel.refreshDeviceInfo()
    }

    /**
     * 构建选中的ID列表
     * @param list 所有的人脸列表
     */
    private fun buildSelectedIds(list: List<FaceDetectItem>): String {
        // Produces a bracketed list of the selected ids only. Items with ids 3 (selected), 5 (not
        // selected) and 7 (selected) give "[3,7]", and no selection gives "[]".
        val b = StringBuilder()
        b.append('[')
        for (faceItem in list) {
            if (faceItem.isSelect) {
                // A length of 1 means only the opening bracket has been written, so the first id
                // gets no leading comma.
                if (b.length == 1) {
                    b.append(faceItem.id)
                } else {
                    b.append(',').append(faceItem.id)
                }
            }
        }
        b.append(']')
        return b.toString()
    }

    /**
     * @param list 所有的人脸列表
     */
    fun deleteSelectedFaces(list: List<FaceDetectItem>) {
        val deleteIds = buildSelectedIds(list)
        faceDataModel.deleteFacesRemote(deleteIds)
    }

    /**
     * @param list 所有的人脸列表
     */
    fun removeFaces(list: List<FaceDetectItem>) {
        // The remote request is sent first, and the view is updated straight away without waiting
        // for its result.
        faceDataModel.removeFacesRemote(buildSelectedIds(list))
        // Collects the items that are not selected; this list is what mView.deleteFace receives.
        val needRemove = ArrayList<FaceDetectItem>()
        for (faceItem in list) {
            if (!faceItem.isSelect) {
                needRemove.add(faceItem)
            }
        }
        mView.deleteFace(needRemove)
    }

    private fun showAddFaceListDialog(pendingAuth: Int) {
        mView.showAddFaceListDialog(pendingAuth)
    }

    companion object

    /**
     * A CountDownTimer that dismisses the given dialog when the countdown ends and ignores the
     * ticks. With 2000 and 1000, the dialog closes after about two seconds.
     */
    class DismissTimer(millisInFuture: Long, countDownInterval: Long, private val dialog: AlertDialog) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            dialog.dismiss()
        }

    }
}
