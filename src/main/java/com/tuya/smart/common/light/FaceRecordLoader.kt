/*
 * Sends face-recognition requests for one device through FaceBusiness for the current family id:
 * paging face records, renaming a face and deleting faces. Successful responses are passed to
 * resultSuccess with a numeric code, and failure callbacks do nothing. Paged records accumulate in
 * faceRecords while offset counts how many have arrived, so each later loadFaceRecords call asks
 * for the next page of 30.
 */
package com.tuya.smart.common.light

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceRecordLoader : CameraDeviceModel {
    constructor(context: Context, devId: String, handler: SafeHandler) : super(context, devId, handler)

    private val faceBusiness = FaceBusiness()

    private val faceRecords: MutableList<FaceRecordAllBean> = ArrayList()

    /**
     * Count of records received so far; it is the start of the next page request and is never
     * reset.
     */
    private var offset = 0

    fun loadFaceRecords(id: String) {
        faceBusiness.queryRecordsByFaceId(
            FamilyServiceHolder.getFamilyId(), id, offset + 0, 30,
            object : Business.ResultListener<JSONObject?> {
                override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, msg: String?) {
                    // A parse failure is logged and becomes null, so no result callback fires for
                    // that response.
                    val list: MutableList<FaceRecordAllBean>? = try {
                        JSON.parseArray(result?.getString("datas"), FaceRecordAllBean::class.java)?.apply {
                            offset += size
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    list?.let {
                        faceRecords.addAll(it)
                        // Code 100 when offset is a multiple of 30 and above 30, e.g. 60 after two
                        // full pages; otherwise 101, e.g. 30 after the first full page or 45 after
                        // a short one.
                        if (offset % 30 == 0 && offset > 30) {
                            resultSuccess(100, faceRecords)
                        } else {
                            resultSuccess(101, faceRecords)
                        }
                    }
                }

                override fun onFailure(bizResponse: BusinessResponse?, result: JSONObject?, msg: String?) {
                }
            })
    }

    fun updateFaceName(name: String, id: String) {
        faceBusiness.renameAcquaintanceFace(FamilyServiceHolder.getFamilyId(), name, id,
            object : Business.ResultListener<Boolean> {
                override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, msg: String?) {
                    // Reports the name that was sent, not the server's Boolean result, under
                    // KEY_FACE_NAME_SUCCESS.
                    resultSuccess(KEY_FACE_NAME_SUCCESS, name)
                }

                override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, msg: String?) {
                }
            })
    }

    fun deleteFaces(faceIds: String) {
        faceBusiness.deleteRecords(FamilyServiceHolder.getFamilyId(), faceIds, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, msg: String?) {
                resultSuccess(KEY_FACE_DELETE_SUCCESS, 0)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, msg: String?) {

            }
        })
    }

    companion object {
        const val KEY_FACE_NAME_SUCCESS = 102
        const val KEY_FACE_DELETE_SUCCESS = 103
    }
}
