package com.tuya.smart.ipc.ap.model

import com.tuya.smart.ipc.ap.bean.APBean

/** ICameraAPModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
interface ICameraAPModel {
    var modelName: String

    fun sendApConfig(apBean: APBean)

    fun queryApStatus()

    fun isApEnabled(): Boolean?

    fun getApBean(): APBean?
}
