/*
 * Fetches face-recognition data through a FaceBusiness instance, keyed by the device id for
 * service status and by FamilyServiceHolder's family id otherwise, and reports each successful
 * reply by calling resultSuccess with an integer code and a payload. The codes are 100 for the
 * unconfirmed count, 101 or 106 for the face list, 102 for service status, and 105 and 104 after
 * the two id-list requests. FaceDetectPresenter.handleMessage switches on these same numbers. The
 * requests are independent of one another, and the only state they share is the faceItems list
 * that loadFaceList refills.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import java.util.ArrayList

class FaceDataModel(context: Context, devId: String, handler: SafeHandler) : CameraDeviceModel(context, devId, handler) {

    private val business = FaceBusiness()
    /**
     * Reused across loadFaceList calls: this same instance is cleared, refilled and passed on each
     * success, so a receiver still holding it will see the contents of later reloads.
     */
    private val faceItems: ArrayList<FaceDetectItem>

    init {
        faceItems = ArrayList()
    }

    fun loadServiceState() {
        business.getFaceServiceStatus(deviceBean.devId, object : Business.ResultListener<FaceServiceStatueBean> {
            override fun onSuccess(businessResponse: BusinessResponse?, storageBean: FaceServiceStatueBean?, s: String?) {
                // The status bean is passed on under code 102 exactly as received, even when it is
                // null.
                resultSuccess(102, storageBean)
            }

            override fun onFailure(bizResponse: BusinessResponse?, faceServiceStatueBean: FaceServiceStatueBean?, errorMsg: String?) {

            }
        })
    }

    /**
     * 加载服务端人脸列表
     */
    fun loadFaceList(type: Int) {
        business.getAcquaintanceFaces(0, FamilyServiceHolder.getFamilyId(), object : Business.ResultListener<ArrayList<AquaintanceFaceBean>> {
            override fun onSuccess(businessResponse: BusinessResponse?, storageBean: java.util.ArrayList<AquaintanceFaceBean>?, s: String?) {
                // Clearing before refilling means a null or empty reply yields an empty list
                // rather than stale items from the previous load.
                faceItems.clear()
                if (storageBean != null) {
                    for (faceBean in storageBean) {
                        faceItems.add(toFaceDetectItem(faceBean))
                    }
                }
                // Type 0 reports code 101 and any other value reports 106. The presenter calls
                // loadFaceList(0) for the plain list and loadFaceList(1) when merging.
                if (type == 0) {
                    resultSuccess(101, faceItems)
                } else {
                    resultSuccess(106, faceItems)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, faceBeans: java.util.ArrayList<AquaintanceFaceBean>?, errorMsg: String?) {

            }
        })
    }

    /**
     * @param faceIds List<faceId>
     */
    fun deleteFacesRemote(faceIds: String) {
        // faceIds is the bracketed string built by FaceDetectPresenter.buildSelectedIds, for
        // example "[3,7]". It is sent to mergeAcquaintanceFaces, and success reports code 105 with
        // 0 whatever Boolean comes back.
        business.mergeAcquaintanceFaces(FamilyServiceHolder.getFamilyId(), faceIds, object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse?, storageBean: Boolean?, s: String?) {
                resultSuccess(105, Integer.valueOf(0))
            }

            override fun onFailure(bizResponse: BusinessResponse?, aBoolean: Boolean?, errorMsg: String?) {

            }

        })
    }


    /**
     * @param faceIds List<faceId>
     */
    fun removeFacesRemote(faceIds: String) {
        // Sends the same kind of id string to deleteAcquaintanceFaces; success reports code 104
        // with 0 regardless of the Boolean reply.
        business.deleteAcquaintanceFaces(FamilyServiceHolder.getFamilyId(), faceIds, object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse?, storageBean: Boolean?, s: String?) {
                resultSuccess(104, Integer.valueOf(0))
            }

            override fun onFailure(bizResponse: BusinessResponse?, aBoolean: Boolean?, errorMsg: String?) {

            }

        })
    }

    /**
     * 加载未知人脸数量
     */
    fun loadFaceCount() {
        business.getUnconfirmedCount(FamilyServiceHolder.getFamilyId(), object : Business.ResultListener<JSONObject> {
            override fun onSuccess(businessResponse: BusinessResponse?, storageBean: JSONObject?, s: String?) {
                var integer: Int? = null
                // If the JSON is null or has no numeric count, integer stays null and nothing is
                // reported; a reply of {"count":3} reports code 100 with 3.
                integer = storageBean?.getInteger("count")
                if (integer != null) {
                    resultSuccess(100, integer)

                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, jsonObject: JSONObject?, errorMsg: String?) {

            }
        })
    }

    /**
     * Copies name, path, id, type and encryption from the bean, and starts every item in
     * STATUS.UNDERMINED.
     */
    private fun toFaceDetectItem(aquaintanceFaceBean: AquaintanceFaceBean): FaceDetectItem {
        return FaceDetectItem(aquaintanceFaceBean.getName(),
                aquaintanceFaceBean.getPath(), FaceDetectItem.STATUS.UNDERMINED, aquaintanceFaceBean.getId(), aquaintanceFaceBean.getType(), aquaintanceFaceBean.getEncryption())
    }
}
